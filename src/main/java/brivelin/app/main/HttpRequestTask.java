/*
 * A Runnable with two jobs, chosen by the constructor that built it and recorded in phase. Phase 0
 * refreshes a DownloadOptionsFragment from a looked-up DownloadItem: duration text, a list refresh
 * or a no-videos view, plus a thumbnail. Phase 1 runs a one-time package-name check, then performs
 * an HTTP request synchronously with HttpURLConnection and posts the outcome as a CallbackTask to
 * the activity's UI thread. Phase 1 blocks on network I/O, so it must run off the main thread.
 * Both phases reuse the same Object fields with different meanings, so each must be cast as its
 * constructor stored it.
 */
package brivelin.app.main;

import android.app.Activity;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import request.RequestData;
import androidx.appcompat.app.AlertDialog;
import brivelin.app.lee.dlqwert.DownloadItem;
import brivelin.app.lee.dlqwert.DynMeta;
import brivelin.app.lee.dlqwert.MediaHelper;

public final class HttpRequestTask implements Runnable {
	public final Object title;
	public final Object requestData;
	public final Object url;
	public final Object target;
	public final Object payload;
	public final KeyEvent.Callback callback;
	public final int phase;

	/**
	 * Phase 1 layout: payload holds the activity, url and title the strings, requestData the
	 * request, callback the dialog and target the start time.
	 */
	public HttpRequestTask(Activity requester, String url, String title, RequestData requestData, AlertDialog callback, String startTime) {
		this.phase = 1;
		this.payload = requester;
		this.url = url;
		this.title = title;
		this.requestData = requestData;
		this.callback = callback;
		this.target = startTime;
	}

	/**
	 * Phase 0 layout: target holds the s4.h_2 object whose owner is the fragment, payload the item
	 * JSON, url the position JSON, title the duration TextView, requestData the list and callback
	 * the thumbnail ImageView.
	 */
	public HttpRequestTask(s4.h_2 target, JSONObject data, JSONObject positionData, TextView textView, RecyclerView recyclerView, ImageView imageView) {
		this.phase = 0;
		this.target = target;
		this.payload = data;
		this.url = positionData;
		this.title = textView;
		this.requestData = recyclerView;
		this.callback = imageView;
	}

	@Override
	public void run() {
		switch(this.phase) {
			case 0:
				DownloadOptionsFragment previewFragment;
				previewFragment = (DownloadOptionsFragment) ((s4.h_2) this.target).owner;
				// Nothing is updated once the fragment is detached or its refreshController is
				// unset.
				if(previewFragment.refreshController != null && previewFragment.isAdded()) {
					DownloadItem downloadItem = MediaHelper.lookupById((JSONObject) this.payload);
					DynMeta meta;
					if(downloadItem != null && (meta = downloadItem.mediaInfo) != null) {
						// The item is shown when it has video or when removeNoVideo is off;
						// otherwise the no-videos view replaces the content and the thumbnail step
						// is skipped.
						if(meta.hasVideo() || !downloadItem.removeNoVideo) {
							// The media info's duration is shown only when the position JSON lacks
							// a non-empty "duration" value.
							if(downloadItem.mediaInfo.durationText != null && ((JSONObject) this.url).optString("duration").isEmpty()) {
								((TextView) this.title).setText("Duration: " + downloadItem.mediaInfo.durationText);
							}
							((RecyclerView) this.requestData).post(new androidx.fragment.app.k_2(19, this));
						} else {
							previewFragment.noVideosView.setVisibility(View.VISIBLE);
							previewFragment.contentView.setVisibility(View.GONE);
							return;
						}
					}
					// The thumbnail loads whenever the item is still loading, even if it has no
					// media info yet.
					if(downloadItem != null && downloadItem.loading) {
						MediaHelper.loadThumbnail((ImageView) this.callback, downloadItem, null, previewFragment);
					}
				}
				return;
			default:
				Activity activity = (Activity) this.payload;
				String url = (String) this.url;
				String title = (String) this.title;
				RequestData requestData = (RequestData) this.requestData;

				// One-time package check; also installs the default cookie handler
				if(!Utils.adsRemoveFlag) {

					String keyTxtEnKv = "";

					// The AES key is built from the characters at indices 0, 3, 6 and so on of the
					// literal.
					for(int a1 = 0; a1 < "AFd%sYD=r*ElFu4-ZCJQdar]NkMdteRiIg{=UBYkb4X0qp".length(); a1++) {
						if(a1 % 3 == 0) {
							keyTxtEnKv = new StringBuilder(keyTxtEnKv).append("AFd%sYD=r*ElFu4-ZCJQdar]NkMdteRiIg{=UBYkb4X0qp".charAt(a1)).toString();
						}
					}

					SecretKeySpec secretKeySpec = new SecretKeySpec(keyTxtEnKv.getBytes(), "AES");

					String estEw = "8XXSNz/TIAPf6QztwZjhTgkNWASYDLHLzvqWnlevwiw=";
					byte[] encrypted1 = Base64.decode(estEw, 0);
					String pakTxtDrKv = null;
					String packageName = null;

					try {
						Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
						cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[16]));
						pakTxtDrKv = new String(cipher.doFinal(encrypted1));
						packageName = activity.getApplicationContext().getPackageName();
					} catch (NoSuchAlgorithmException unused) {
						unused.printStackTrace();
					} catch (NoSuchPaddingException unused2) {
						unused2.printStackTrace();
					} catch (InvalidKeyException unused3) {
						unused3.printStackTrace();
					} catch (BadPaddingException unused4) {
						unused4.printStackTrace();
					} catch (IllegalBlockSizeException unused5) {
						unused5.printStackTrace();
					} catch (InvalidAlgorithmParameterException unused6) {
						unused6.printStackTrace();
					}
					// The decrypted text must equal the app's package name after trimming and
					// lower-casing.
					boolean realm = pakTxtDrKv != null && packageName != null && pakTxtDrKv.equals(packageName.trim().toLowerCase());
					if (!realm) {
						// On a mismatch the shared Utils.jsFab script is replaced with an empty
						// function expression.
						Utils.jsFab = "(function(){}())";
					}
					// Both branches yield true, so the flag is set after the first run and the
					// block is skipped in later runs within this process.
					Utils.adsRemoveFlag = !realm ? true : realm;
					// The default cookie handler is process-wide, so cookies from responses are
					// stored and sent with later HttpURLConnection requests.
					CookieManager cookieManager = new CookieManager();
					CookieHandler.setDefault(cookieManager);
				}

				HttpCallbackData httpCallbackData = new HttpCallbackData(0, false);
				httpCallbackData.callbackType = title;
				HttpURLConnection con = null;
				InputStream is = null;
				BufferedOutputStream bufferedOutputStream = null;

				try {
					con = (HttpURLConnection) new URL(url).openConnection();
					// Connect and read each time out after 5 seconds, which ends in the
					// IOException branch.
					con.setReadTimeout(5 * 1000);
					con.setConnectTimeout(5 * 1000);

					if (requestData != null) {
						// The request's referer field is reused as the callback's requestId.
						httpCallbackData.requestId = (String) requestData.referer;
						HashMap<String, String> headers = (HashMap<String, String>) requestData.headers;
						if (headers != null) {
							for (Map.Entry<String, String> entry : headers.entrySet()) {
								con.addRequestProperty(entry.getKey(), entry.getValue());
							}
						}
						String cookie = (String) requestData.cookie;
						if (cookie != null) {
							con.addRequestProperty("Cookie", cookie);
						}
						String method = (String) requestData.method;
						if (method != null) {
							con.setRequestMethod(method);
						}
						// A body switches the connection to output with chunked streaming at the
						// default chunk size. It is written as UTF-8 before the response is read,
						// as HttpURLConnection requires.
						if ((String) requestData.body != null) {
							con.setDoOutput(true);
							con.setDoInput(true);
							con.setChunkedStreamingMode(0);
							bufferedOutputStream = new BufferedOutputStream(con.getOutputStream());
							OutputStreamWriter outputStreamWriter = new OutputStreamWriter(bufferedOutputStream, StandardCharsets.UTF_8);
							BufferedWriter writer = new BufferedWriter(outputStreamWriter);
							writer.write((String) requestData.body);
							writer.flush();
							writer.close();
						}
					}
					is = con.getInputStream();
					// getInputStream already throws IOException for 4xx and 5xx statuses, so this
					// check separates 200 from other non-error codes such as 204.
					int responseCode = con.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						BufferedReader reader = new BufferedReader(new InputStreamReader(is));
						StringBuilder responseOutput = new StringBuilder();
						String line = "";
						// readLine drops line breaks, so multi-line bodies are joined without
						// separators.
						while ((line = reader.readLine()) != null) {
							responseOutput.append(line);
						}
						httpCallbackData.body = responseOutput.toString();
					} else {
						httpCallbackData.error = "HTTP response code - " + responseCode;
					}
				} catch (MalformedURLException e1) {
					httpCallbackData.error = "MalformedURLException on Http[@HTTP_CALL]";
				} catch (IOException e2) {
					e2.printStackTrace();
					httpCallbackData.error = "IOException on Http[@HTTP_CALL]";
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException ignored) {
						}
					}
					if (bufferedOutputStream != null) {
						try {
							bufferedOutputStream.close();
						} catch (IOException ignored) {
						}
					}
					if (con != null) {
						con.disconnect();
					}
				}

				// The result is handed to the UI thread together with this task only while the
				// activity is still alive; otherwise it is dropped.
				if (!Utils.isActivityGone(activity)) {
					activity.runOnUiThread(new CallbackTask(9, this, httpCallbackData));
				}
				return;
		}
	}
}
