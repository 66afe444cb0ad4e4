/*
 * Packs many unrelated small roles into one object. The kind fixed at construction decides how the
 * untyped data payload and the int size are read, and each method casts data to the one type its
 * role needs. In the buffer roles, size counts the used elements of a char[] or long[] that grows
 * by doubling. In the int[] slot store, size is a bitmask of filled slots, and in the
 * variable-length integer readers it adds up the bytes consumed. Elsewhere size is a value handed
 * onward: compression quality, an adapter mode, a JSON code, a billing operation selector or a
 * callback argument.
 */
package billing.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.JsonWriter;
import android.view.View;

import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.qe_2;
import com.google.android.gms.internal.ads.zzafg;
import com.google.android.gms.internal.ads.zzawl;
import com.google.android.gms.internal.ads.zzawp;
import com.google.android.gms.internal.ads.zzeju;
import com.google.android.gms.internal.ads.zzejw;
import com.google.android.gms.internal.ads.zzes;
import com.google.android.gms.internal.ads.zzfjt;
import com.google.android.gms.internal.ads.zzfkz;
import com.google.android.gms.internal.ads.zzfps;
import com.google.android.gms.internal.ads.zzfrg;
import com.google.android.gms.internal.ads.zzfro;
import com.google.android.gms.internal.ads.zzfyl;
import com.google.android.gms.internal.ads.zzfym;
import com.google.android.gms.internal.ads.zzhbf;
import com.google.android.gms.internal.ads.zzidl;
import com.google.android.gms.internal.measurement.zzvm;
import com.google.android.gms.internal.play_billing.l2_2;
import com.google.android.gms.internal.play_billing.m2_2;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzq;
import com.google.android.gms.internal.play_billing.zzr;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import extractor.ExtractorComponent;
import extractor.ExtractorInput;

import app.util.Format;
import app.util.MediaItem;

import options.Options;

import resource.Resource;

public final class MultiTypeHolder implements codec.AdapterFactory, transcode.Transcoder, zzhbf, Continuation, app.download.ResultCallback, support.ViewCommand, ExtractorComponent, json.JsonWritable {
	/**
	 * Fixed at construction; toString treats 10 as a brand list and 11 as char text, and the
	 * byte-marker constructor switches on it to choose the first payload.
	 */
	public final int kind;
	public Object data;
	/**
	 * Role-specific int: element count, slot bitmask, bytes consumed, or a quality, mode or code
	 * passed onward.
	 */
	public int size;

	/**
	 * Kind 15 starts as a one-element list holding null with size 1, and any kind not listed
	 * becomes a JPEG transcoder at quality 100.
	 */
	public MultiTypeHolder(int kind, byte marker) {
		this.kind = kind;
		switch (kind) {
			case 15:
				this.data = Collections.singletonList((Object) null);
				this.size = 1;
				break;
			case 8:
				this.data = new media.ParsableBytes(8);
				break;
			case 4:
				this.data = new zzes(8);
				break;
			case 16:
				this.data = new int[10];
				break;
			default:
				this.data = Bitmap.CompressFormat.JPEG;
				this.size = 100;
		}
	}

	/**
	 * Builds the JSON role: kind is forced to 14, and the first argument becomes the code that
	 * writeJson writes.
	 */
	public MultiTypeHolder(int kind, Map map) {
		this.kind = 14;
		this.size = kind;
		this.data = map;
	}

	/**
	 * Builds the long list with the argument as its first capacity and size 0.
	 */
	public MultiTypeHolder(int kind) {
		this.kind = 18;
		this.data = new long[kind];
	}

	public MultiTypeHolder(char d, int kind) {
		this.kind = kind;
	}

	public MultiTypeHolder(int kind, Object data) {
		this.kind = kind;
		this.data = data;
		size = 0;
	}

	public MultiTypeHolder(int size, int kind, Object data) {
		this.kind = kind;
		this.data = data;
		this.size = size;
	}

	/**
	 * Builds kind 10 for toString, with the int argument as the major brand and the array as the
	 * compatible brands. The array is copied, so later changes by the caller don't show, and null
	 * or empty input shares IntArray.EMPTY.
	 */
	public MultiTypeHolder(int[] array, int kind) {
		this.kind = 10;
		collect.IntArray values;
		this.size = kind;
		if (array != null && (kind = array.length) != 0) {
			values = new collect.IntArray(java.util.Arrays.copyOf(array, array.length));
		} else {
			values = collect.IntArray.EMPTY;
		}
		this.data = values;
	}

	/**
	 * Grows the char[] when capacity+extraCapacity reaches its length, to at least twice capacity.
	 * For example size 10 with 5 more chars and length 12 gives 15, which is raised to 20. Because
	 * the test is <=, a buffer that would be exactly full is also grown.
	 */
	public void ensureCharCapacity(int capacity, int extraCapacity) {
		int newCapacity = capacity + extraCapacity;
		char[] buffer = (char[]) this.data;
		if (buffer.length <= newCapacity) {

			if (newCapacity < capacity * 2) {
				newCapacity = capacity * 2;
			}
			this.data = Arrays.copyOf(buffer, newCapacity);
		}
	}

	public void appendString(String s) {
		// A null string throws NullPointerException before any state changes, and an empty string
		// returns without touching the buffer.
		s.getClass();
		int length = s.length();
		if (length == 0) {
			return;
		}
		ensureCharCapacity(size, length);
		char[] buffer = (char[]) this.data;
		// Copies at the old size and only then advances size, so size marks the end of the text
		// that toString reads for kind 11.
		s.getChars(0, s.length(), buffer, this.size);
		this.size += length;
	}

	@Override
	public codec.CodecAdapter createAdapter(codec.TransferCallback tc) throws IOException {
		// Here size is the mode and data a Context: mode 1 takes the asynchronous path, and any
		// mode other than 0 or 1 gets the synchronous factory.
		int trackType = size;
		// Track type 0 uses the asynchronous adapter from API 31, or from API 28 on Amazon TV devices
		if (trackType != 1 && (trackType != 0 || (Build.VERSION.SDK_INT < 31 && !(((Context) this.data) != null && Build.VERSION.SDK_INT >= 28 && ((Context) this.data).getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen"))))) {
			return new adapter.SyncAdapterFactory(3).createAdapter(tc);
		}
		// The track type for the log line and both thread suppliers comes from the format's sample
		// MIME type, not from size.
		int trackType2 = MediaItem.getTrackType(((Format) tc.format).sampleMimeType);
		media.Logger2.log("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type ".concat(media.MediaUtil.trackTypeName(trackType2)));
		com.bumptech.glide.manager.o_2 factory = new com.bumptech.glide.manager.o_2(new codec.ThreadSupplier(trackType2, 0), new codec.ThreadSupplier(trackType2, 1));
		factory.b = true;
		return factory.b(tc);
	}

	/**
	 * Slot 7 counts only once setIntAt has put bit 7 (128) into size; otherwise 0xFFFF (65535) is
	 * returned.
	 */
	public int readFlaggedValue() {
		if ((size & 128) != 0) {
			return ((int[]) data)[7];
		}
		return 0xFFFF;
	}

	@Override
	public void onFailure(Throwable th) {
		zzt.zzh().d("BufferingUrlPinger.attributionReportingManager", th);
	}

	@Override
	public void onSuccess(Object muted) {
		zzfkz zzfkz = (zzfkz) data;
		String str = (String) muted;
		int i = size;
		zzfjt zzfjt = zzfkz.a;
		// When zzfjt.i0 is set, a zzejw built from size and the String result goes to zzfrg's
		// zzeju; otherwise the result goes to zzfkz.c with zzfjt.x0 and zzfkz.e.
		if (zzfjt.i0) {
			zzfrg zzfrg = zzfkz.d;
			String str2 = zzfkz.b.b;
			zzfrg.getClass();
			zzejw zzejw = new zzejw(i, zzt.zzk().a(), str2, str);
			zzeju zzeju = zzfrg.a;
			zzeju.getClass();
			zzeju.a(new qe_2(4, zzeju, zzejw));
			return;
		}
		zzfro zzfro = zzfkz.c;
		zzfps zzfps = zzfkz.e;
		String str3 = zzfjt.x0;
		zzfro.b(str, str3, zzfps, null);
	}

	/**
	 * Stores value and sets bit index in size. A negative or too-large index changes nothing; for
	 * example setIntAt(7, 42) sets bit 128.
	 */
	public void setIntAt(int index, int value) {
		if (index >= 0) {
			int[] ints = (int[]) data;
			if (index < ints.length) {
				size |= 1 << index;
				((int[]) data)[index] = value;
				return;
			}
		}
		return;
	}

	public void requestBillingOverride(zzr zzr) {
		// data is a MediaSource2, and size picks the operation: 2 launch billing flow, 3
		// acknowledge purchase, 6 start connection, 7 query product details, and any other value
		// the SKU details query.
		MediaSource2 MediaSource2 = (MediaSource2) this.data;
		int i = size;
		try {
			if (MediaSource2.overrideService != null) {
				MediaSource2.overrideService.getBillingOverride(MediaSource2.context.getPackageName(),
						i != 2
						? i != 3
						? i != 6 ? i != 7 ? "QUERY_SKU_DETAILS_ASYNC" : "QUERY_PRODUCT_DETAILS_ASYNC" : "START_CONNECTION"
						: "ACKNOWLEDGE_PURCHASE" : "LAUNCH_BILLING_FLOW", new ResultWrapper(zzr));
			} else {
				// A missing override service throws NullPointerException here, so it lands in the
				// same catch as a failing service call.
				throw null;
			}
		} catch (Exception e) {
			MediaSource2.logFailure(107, 28, BillingResults.OVERRIDE_ERROR);
			zze.g("BillingClientTesting", "An error occurred while retrieving billing override.", e);
			// zzr.d is set on any failure; if zzr.b exists and zzq.f.C returns true, zzq.c runs
			// and zzr's a, b and c fields are cleared.
			zzr.d = true;
			m2_2 SettingsDialogHolder = zzr.b;
			if (SettingsDialogHolder != null) {
				l2_2 l2_2 = SettingsDialogHolder.b;
				l2_2.getClass();
				if (zzq.f.C(l2_2, null, 0)) {
					zzq.c(l2_2);
					zzr.a = null;
					zzr.b = null;
					zzr.c = null;
				}
			}
		}
	}

	@Override
	public boolean perform(View v) {
		((BottomSheetBehavior) data).C(size);
		return true;
	}

	@Override
	public void writeJson(JsonWriter jsonWriter) throws IOException {
		int i = size;
		Map map = (Map) data;
		Object obj = zzl.b;
		// A name is written first, so the writer must already be inside an object; size 404, for
		// example, gives "params":{"firstline":{"code":404},...} with the map handed to zzl.a.
		jsonWriter.name("params").beginObject();
		JsonWriter beginObject = jsonWriter.name("firstline").beginObject();
		beginObject.name("code").value((long) i);
		beginObject.endObject();
		zzl.a(jsonWriter, map);
		jsonWriter.endObject();
	}

	public void appendLong(long v) {
		// Doubles the capacity when full; size 4 in a long[4], for example, grows to long[8]
		// before the fifth value is stored.
		if (this.size == ((long[]) this.data).length) {
			this.data = Arrays.copyOf((long[]) this.data, size * 2);
		}
		((long[]) this.data)[this.size++] = v;
	}

	@Override
	public ListenableFuture call() {
		return ((zzvm) data).b(size);
	}

	@Override
	public Object then(Task task) {
		// When task.m() is false, Boolean.FALSE is returned without reading data; otherwise size
		// goes into the new zzfyl's c field.
		if (task.m()) {
			int i = size;
			zzidl zzidl = (zzawl) data;
			zzfym zzfym = (zzfym) task.j();
			byte[] i3 = ((zzawp) zzidl.n()).i();
			zzfym.getClass();
			zzfyl zzfyl = new zzfyl(zzfym, i3);
			zzfyl.c = i;
			zzfyl.a();
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Override
	public Resource transcode(Resource resource, Options options) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		Bitmap bitmap = (android.graphics.Bitmap) resource.get();
		// data is the compress format and size the quality, JPEG and 100 by default.
		Bitmap.CompressFormat format = (Bitmap.CompressFormat) data;
		bitmap.compress(format, size, os);
		// The input is recycled only after compress has read the bitmap; the result holds just the
		// encoded bytes.
		resource.recycle();
		return new app.resource.image.ImageResource(os.toByteArray());
	}

	public void appendLongs(long[] values) {
		// Grows to the larger of double the length and the exact need. For example size 3 in a
		// long[4] plus 6 values needs 9, and doubling gives 8, so 9 slots are made.
		int requiredCapacity = size + values.length;
		long[] buffer = (long[]) data;
		if (requiredCapacity > buffer.length) {

			int newCapacity = buffer.length * 2;
			if (newCapacity < requiredCapacity) {
				newCapacity = requiredCapacity;
			}
			this.data = Arrays.copyOf(buffer, newCapacity);
		}
		System.arraycopy(values, 0, data, size, values.length);
		// size changes only after the copy succeeds.
		this.size = requiredCapacity;
	}

	public void releaseCharBuffer() {
		pool.CharArrayPool cache = pool.CharArrayPool.INSTANCE;
		char[] buffer = (char[]) this.data;
		cache.getClass();
		buffer.getClass();
		// The buffer joins the pool under its lock only while the pooled total stays below
		// PoolLimits.maxChars; otherwise it is not added.
		synchronized (cache) {
			int i = cache.totalChars;
			if (buffer.length + i < pool.PoolLimits.maxChars) {
				cache.totalChars = i + buffer.length;
				cache.arrays.addLast(buffer);
			}
		}
	}

	/**
	 * The count of leading zero bits in the first byte (a[0]) gives the number of extra bytes, and
	 * the marker bit is masked off before they are appended big-endian. First bytes 0x41 then 0x23
	 * give mask 64, one extra byte, and 0x0123 = 291, with size +2. A zero first byte returns
	 * Long.MIN_VALUE and leaves size unchanged.
	 */
	public long readVarIntFromStream(zzafg og) {
		int i = 0;
		og.l(((zzes) data).a, 0, 1, false);
		int length = ((zzes) data).a[0] & 255;
		// A non-zero byte ends the mask loop within eight steps, so at most seven extra bytes fill
		// the 8-byte buffer.
		if (length != 0) {
			int mask = 128;
			int j = 0;
			int i2;
			while (true) {
				i2 = j + 1;
				if ((length & mask) != 0) {
					break;
				}
				mask >>= 1;
				j = i2;
			}
			int i3 = (mask ^ -1) & length;
			og.l(((zzes) data).a, 1, j, false);
			while (i < j) {
				byte[] bArr = ((zzes) data).a;
				i++;
				i3 = ((bArr[i] & 255) + (i3 << 8));
			}
			this.size += i2;
			return (long) i3;
		}
		return Long.MIN_VALUE;
	}

	public long getLong(int index) {
		// Checks against size, not capacity. A bad index passes the message with size to
		// IndexErrors.report, and 0 is returned.
		if (index < 0 || index >= this.size) {
			StringBuilder sb = text.FilterFormatter.newBuilder(index, "Invalid index ", ", size is ");
			errors.IndexErrors.report(this.size, sb);
			return 0L;
		}
		return ((long[]) this.data)[index];
	}

	/**
	 * Decodes the same way as readVarIntFromStream. A first byte of 0x81, for example, has its top
	 * bit set, so it reads no extra bytes, gives value 1 and adds 1 to size.
	 */
	public long readVarInt(ExtractorInput input) {
		media.ParsableBytes bytes = (media.ParsableBytes) data;
		int readVarIntFromStream = 0;
		input.readFully(bytes.data, 0, 1, false);
		int readVarIntFromStream2 = bytes.data[0] & 255;
		if (readVarIntFromStream2 != 0) {
			int mask = 128;
			int extraBytes = 0;
			while ((readVarIntFromStream2 & mask) == 0) {
				mask >>= 1;
				extraBytes++;
			}
			int readVarIntFromStream3 = (mask ^ -1) & readVarIntFromStream2;
			input.readFully(bytes.data, 1, extraBytes, false);
			while (readVarIntFromStream < extraBytes) {
				byte[] bArr2 = bytes.data;
				readVarIntFromStream++;
				readVarIntFromStream3 = (readVarIntFromStream3 << 8) + (bArr2[readVarIntFromStream] & 255);
			}
			this.size += extraBytes + 1;
			return readVarIntFromStream3;
		}
		return Long.MIN_VALUE;
	}

	@Override
	public String toString() {
		// Kind 10 shows size and each compatible brand as four-character codes; kind 11 shows the
		// first size chars.
		switch (kind) {
			case 10:
				ArrayList arrayList = new ArrayList(((collect.IntArray) data).length);
				for (int i = 0; i < ((collect.IntArray) data).length; i++) {
					com.bumptech.glide.d_2.t(i, ((collect.IntArray) data).length);
					arrayList.add(media.MediaUtil.fourCcToString(((collect.IntArray) data).values[i]));
				}
				return "UnsupportedBrands{major=" + media.MediaUtil.fourCcToString(size) + ", compatible=" + arrayList + "}";
			case 11:
				return new String((char[]) data, 0, size);
			default:
				return super.toString();
		}
	}
}
