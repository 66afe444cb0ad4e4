// Library roles moved unchanged out of src/main/java/app/shared/MultiHolder.kt (they do not compile against the published libraries; never compiled).
import android.app.Activity
import android.content.ClipDescription
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.a0_2
import com.google.android.gms.ads.internal.util.client.zzf
import com.google.android.gms.ads.internal.util.client.zzl
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nonagon.signalgeneration.zzbc
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.c4_2
import com.google.android.gms.internal.ads.dx
import com.google.android.gms.internal.ads.q8
import com.google.android.gms.internal.ads.r5_2
import com.google.android.gms.internal.ads.zzblg
import com.google.android.gms.internal.ads.zzdid
import com.google.android.gms.internal.ads.zzdlb
import com.google.android.gms.internal.ads.zzhbf
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.mlkit_code_scanner.zzoz
import com.google.android.gms.measurement.internal.zzgm
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzji
import com.google.android.gms.measurement.internal.zzjl
import com.google.android.gms.measurement.internal.zzjs
import com.google.android.gms.measurement.internal.zzpg
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.codescanner.internal.GmsBarcodeScanningDelegateActivity
import app.files.ui.TrimBounds
import barcode.BarcodeResult
import snackbar.BaseSnackbar
import callbacks.ResultListener
import collectors.GuardedCollector
import compat.CompatContent
import compat.CompatHolder
import contentinfo.PlatformContentInfo
import encoders.JsonEncoderConfig
import encoders.JsonObjectEncoder
import factories.ValueFactory
import flows.DataCollector
import flows.DataFlow
import keys.DigestUpdater
import loaders.AssetSourceFactory
import loaders.DataLoader
import loaders.LoaderCache
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.UriLoader
import menus.MenuCallback
import menus.MenuModel
import observers.StateObserver
import pairs.ValuePair
import reflection.DialogUtils
import results.ResultCallback
import results.ResultData
import scanner.ScanResultDispatcher
import suppliers.ValueSupplier
import toolbars.ToolbarMenuListener
import ui.CompatDelegate
import webkit.WebViewFactoryAdapter
import wrappers.KindHolder
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.coroutineContext
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
class MultiHolder : MenuCallback, FfmpegArgs, ResultListener, ActionModeCallback, CompatContent, zzblg,
    zzhbf, DigestUpdater, zzgm, WebViewFactoryAdapter, DataFlow, LoaderFactory, AssetSourceFactory, ResultCallback, OnSuccessListener<Any?>,
    OnFailureListener, OnCanceledListener, ValueFactory, ValueSupplier {
    /**
     * Kinds 20, 24 and 28 get a cache, a one-count latch or an 8-byte buffer; every other kind
     * starts with an empty insertion-ordered set.
     */
    constructor(kind: Int) { this.kind = kind; this.target = initialTarget(kind) }
    constructor(owner: zzjs, scion: zzic) { kind = 15; target = scion }
    constructor(context: Context) { kind = 13; target = TrimBounds(context, 1) }
    /**
     * Below API 25 the platform content type is unavailable, so the compat holder carries the same
     * three values instead.
     */
    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) { kind = 17; target = if (Build.VERSION.SDK_INT >= 25) PlatformContentInfo(uri, description, linkUri) else CompatHolder(uri, description, linkUri, 17, false) }
    constructor(block: suspend DataCollector.() -> Unit) { kind = 18; target = block }

    companion object {
        private fun initialTarget(kind: Int): Any? = when (kind) {
            20 -> LoaderCache(500L)
            24 -> CountDownLatch(1)
            28 -> ByteBuffer.allocate(8)
            else -> LinkedHashSet<Any>()
        }

        @JvmStatic fun ofSingleChar(str: String?): MultiHolder {
            // Only a string of exactly one character maps to a state; null, empty or longer input
            // falls back to UNINITIALIZED.
            val state = if (TextUtils.isEmpty(str) || str!!.length > 1) zzji.UNINITIALIZED else zzjl.e(str!![0])
            return MultiHolder(14, state)
        }
    }

    override fun a(appId: String?, params: Bundle?, eventName: String?) {
        val empty = TextUtils.isEmpty(appId)
        val service = target as zzpg
        // Without an app id the event is dropped and only logged; nothing is posted to the worker.
        if (empty) {
            val scion = service.l
            if (scion != null) {
                val log = scion.f_2
                zzic.m(log)
                log.f.b(eventName, "AppId not known when logging event")
            }
            return
        }
        // The event is handed to the service's executor, so logging happens asynchronously after
        // this returns.
        service.e().w(r5_2(this, appId, eventName, params, 22, false))
    }

    override fun updateDigest(bytes: ByteArray, value: Any?, digest: MessageDigest) {
        val number = value as Long?
        digest.update(bytes)
        // The shared 8-byte buffer is reused, so it is locked and rewound to 0 before each write;
        // otherwise putLong would overflow after one call or interleave with another thread. A
        // null value throws.
        val buf = target as ByteBuffer
        synchronized(buf) {
            (buf as Buffer).position(0)
            digest.update(buf.putLong(number!!).array())
        }
    }

    override suspend fun collect(collector: DataCollector) {
        val safeCollector = GuardedCollector(collector, coroutineContext)
        // The guarded collector is always released in finally, even when the block throws or is
        // cancelled.
        try {
            (target as suspend DataCollector.() -> Unit)(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface? {
        return DialogUtils.castTo(WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)) as WebViewProviderBoundaryInterface?
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface? {
        return DialogUtils.castTo(ProfileStoreBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).profileStore) as ProfileStoreBoundaryInterface?
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        return DialogUtils.castTo(StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface?
    }

    override fun notifyDelegate(result: Any?) {
        val signals: zzdid = target as zzdlb
        val signal = result as zzbc
        // Writes to the shared signal sink are serialized on the sink itself; reportError locks
        // the same object.
        synchronized(signals) { signals.i0(dx(29, signal)) }
    }

    override fun onScanResult(result: Any?) {
        val activity: Activity = target as GmsBarcodeScanningDelegateActivity
        val activityResult = result as ResultData
        val data = activityResult.data
        // A result code of -1 is RESULT_OK; only then, with the barcode extra present, is the
        // payload parsed.
        if (activityResult.resultCode == -1 && data != null && data.hasExtra("extra_barcode_result")) {
            val bytes = data.getByteArrayExtra("extra_barcode_result")
            Preconditions.i(bytes)
            val creator: Parcelable.Creator<zzoz> = zzoz.CREATOR
            Preconditions.i(creator)
            // The bytes are unmarshalled into a fresh parcel and rewound to 0 before reading; the
            // parcel is recycled once the object is created.
            val parcel = Parcel.obtain()
            parcel.unmarshall(bytes!!, 0, bytes.size)
            parcel.setDataPosition(0)
            val parcelable: SafeParcelable = creator.createFromParcel(parcel)
            parcel.recycle()
            val barcodeScanResult = parcelable as zzoz
            ScanResultDispatcher.deliver(BarcodeResult(
                KindHolder(16, barcodeScanResult)), 0)
        } else {
            ScanResultDispatcher.deliver(null,
                if (data != null) data.getIntExtra("extra_error_code", 13) else 13)
        }
        // The delegate activity finishes in every case, after the result is delivered.
        activity.finish()
    }

    override fun createPair(): Any? {
        val source = target as c4_2
        return ValuePair(source.c as p3_2, source.d as CompatHolder)
    }


    override fun get(): Any? = target

    /**
     * Success, failure and cancel all release the same latch, so a waiter wakes on any outcome.
     */
    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun dispatchMenuItem(menu: MenuModel, menuItem: MenuItem): Boolean {
        val listener = (target as ActionMenuView).A
        if (listener != null) {
            // The listener is expected to be another holder whose target is the toolbar.
            val toolbar = (listener as MultiHolder).target as Toolbar
            val iterator = (toolbar.G.c as CopyOnWriteArrayList<*>).iterator()
            while (iterator.hasNext()) {
                val provider = iterator.next() as a0_2
                // Any provider that consumes the item stops dispatch before the window callback
                // sees it.
                if (provider.a.o()) {
                    return true
                }
            }
            val itemListener = toolbar.I
            if (itemListener != null && ((itemListener as ToolbarMenuListener).delegate as CompatDelegate).windowCallback.onMenuItemSelected(0, menuItem)) {
                return true
            }
        }
        return false
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun supportedFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun buildLoader(registry: LoaderRegistry): DataLoader {
        return when (kind) {
            // Kind 19 reads from assets; every other kind reads resources through a Uri-to-stream
            // loader taken from the registry.
            19 -> UriLoader(0, target as AssetManager, this)
            else -> UriLoader(target as Resources, registry.build(Uri::class.java, InputStream::class.java))
        }
    }

    fun isLoggable(): Boolean {
        val log = (target as zzic).f_2
        zzic.m(log)
        // Level 3 is Log.DEBUG.
        return Log.isLoggable(log.x(), 3)
    }

    override fun forwardMenuUpdate(menu: MenuModel) {
        val callback = (target as ActionMenuView).v
        if (callback != null) {
            callback.forwardMenuUpdate(menu)
        }
    }

    fun hideView(view: View) {
        // The view is hidden only while still attached; the dismiss event is dispatched either
        // way.
        if (view.parent != null) {
            view.setVisibility(View.GONE)
        }
        (target as BaseSnackbar).dispatchDismiss(0)
    }

    fun setImageScaleType(scaleType: ImageView.ScaleType?) {
        val delegate = (target as NativeAdView).b
        // A null delegate or scale type makes the call a no-op; remote failures are logged, not
        // thrown.
        if (delegate != null && scaleType != null) {
            try {
                delegate.zzdC(ObjectWrapper(scaleType))
            } catch (e: RemoteException) {
                zzo.zzg("Unable to call setMediaViewImageScaleType on delegate", e)
            }
        }
    }

    @Throws(IOException::class)
    override fun writeParams(writer: JsonWriter) {
        val unused = zzl.b
        writer.name("params").beginObject()
        val body = target as ByteArray
        val length = body.size
        // Flag 0 is Base64.DEFAULT, which wraps lines with newlines.
        val encoded = Base64.encodeToString(body, 0)
        // Bodies under 10000 bytes are inlined as Base64; larger ones are replaced by a digest of
        // the encoded text, omitted if that digest is null. The raw length is always written, e.g.
        // 12000 bytes gives only bodydigest and bodylength 12000.
        if (length < 10000) {
            writer.name("body").value(encoded)
        } else {
            val digest = zzf.zzg(encoded)
            if (digest != null) {
                writer.name("bodydigest").value(digest)
            }
        }
        writer.name("bodylength").value(length.toLong())
        writer.endObject()
    }

    fun serialize(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as JsonEncoderConfig
            val encoder = JsonObjectEncoder(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
            encoder.add(value)
            encoder.close()
            // close finishes the JSON structure; flush pushes buffered text into the StringWriter
            // before it is read.
            encoder.jsonWriter.flush()
        } catch (e: IOException) {
            // returns whatever was written so far
        }
        return writer.toString()
    }

    override fun openAsset(manager: AssetManager, path: String): com.bumptech.glide.load.data.d_2 {
        return com.bumptech.glide.load.data.j_2(manager, path, 1)
    }

    override fun reportError(error: Throwable) {
        val signals: zzdid = target as zzdlb
        val message = error.message
        synchronized(signals) { signals.i0(q8(message, 5)) }
    }

    /**
     * Synchronized on this holder, so removals from the observer set do not race other
     * synchronized access on it.
     */
    @Synchronized
    fun removeListener(observer: StateObserver) {
        (target as LinkedHashSet<Any?>).remove(observer)
    }
// Imports of src/main/java/app/shared/MultiHolder.kt that named library internals or classes under other names, taken out of the file (never compiled):
import actionmode.ActionModeCallback
import actionmode.ActionModeHandle
import ui.AlertBuilder
