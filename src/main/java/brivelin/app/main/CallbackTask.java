/*
 * Runs one of many small callbacks chosen by type, for the browser, ads, video player, downloads,
 * local HTTP serving and purchases. Each case casts target and argument to the types it needs, so
 * the caller must pair the type code with matching objects or a ClassCastException is thrown. Any
 * unlisted type falls through to the default case, which sizes a zoom view to a video. Case 6
 * creates a case-5 task that points back to itself, so case 5 reaches the holder and activity
 * through that outer task. AnalyticsLogger objects are also used as plain result pairs: a string
 * in firebaseAnalytics and a byte count in lastAppStart.
 */
package brivelin.app.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.internal.ads.i9;
import com.google.android.gms.internal.ads.r5_2;
import com.google.android.gms.internal.ads.InterstitialLoadResult;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.otaliastudios.zoom.ZoomSurfaceView;

import brivelin.app.lee.browser.WvqwertActivityQw;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.regex.Pattern;

public final class CallbackTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public CallbackTask(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }


    /**
     * Takes the same three values in a different order; flag is ignored.
     */
    public CallbackTask(Object argument, Object target,int type,boolean flag) {
        this.type = type;
        this.argument= argument;
        this.target= target;
    }
    @Override
    public final void run() {
        int i;
        switch (type) {
            case 7:
                {
                WvqwertActivityQw activity = (WvqwertActivityQw) argument;
                // Loads the URL string kept in the fragment's hasDelay field into the browser's
                // WebView.
                activity.webView.loadUrl(((AdFragment) (target)).hasDelay);
            }
                break;
            case 10:
                MainActivity activity = (MainActivity) argument;
                if (!AppHelper.isActivityGone(activity)) {
                    // Yields 1 only when the consent status is 3 (obtained).
                    int auth = ((com.google.android.ump.ConsentInformation) ((versions.ComponentAdapter) target).delegate).getConsentStatus() == 3 ? 1 : 0;
                    AdManager adManager = AdManager.instance;
                    if (adManager != null && adManager.inmobiAd != null) {
                        // Passes true, meaning no consent, for every status except 3, and only
                        // when an InMobi ad slot exists.
                        InMobiSdk.updateGDPRConsent(InterstitialAdState.buildConsentJson(activity, !(auth==1)));
                    }
                }
                break;
            case 16:
                ((ZoomState) target).state += ((View) argument).getHeight();
                break;
            case 17:
                ((ZoomState) target).state += ((NewExoAct) argument).gestureHandler.controller.getHeight();
                break;
            case 8:
                androidx.media3.common.MediaItem sdm = androidx.media3.common.MediaItem.fromUri(Uri.parse((String) argument));
                androidx.media3.exoplayer.ExoPlayer player = (androidx.media3.exoplayer.ExoPlayer) target;
                player.setMediaItem(sdm);
                // prepare() is needed after setMediaItem for the player to start loading the new
                // source.
                player.prepare();
                break;
            case 11:
                // Skipped once the activity is finishing or destroyed, so a late callback does not
                // touch a dead UI.
                if (!AppHelper.isActivityGone((MainActivity) argument)) ((View) target).setVisibility(View.VISIBLE);
                break;
            case 0:
                AdManager instance = (AdManager) target;
                Activity activity5 = (Activity) argument;
                RewardedAdHolder rewarded = instance.admobAd;
                if (rewarded != null) {
                    long time = rewarded.lastLoadTime;
                    // A cached AdMob ad with no load time, or one that isAdFresh rejects, is
                    // dropped so it gets reloaded.
                    if (time == 0L || !AppOpenAdManager.isAdFresh(time)) {
                        rewarded.interstitialAd = null;
                    }
                    // Loads only when a placement is set, no ad is held and no load is in flight;
                    // the 15 s timer task is scheduled before the load and the timer is passed to
                    // the result callback.
                    if (rewarded.placement != null && rewarded.interstitialAd == null && !rewarded.interstitialLoading) {
                        rewarded.interstitialLoading = true;
                        Timer timer2 = new Timer();
                        timer2.schedule(new ResetFlagTask(rewarded, 0), 15000L);
                        com.google.android.gms.ads.AdRequest build = new com.google.android.gms.ads.AdRequest.Builder().build();
                        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity5, rewarded.placement, build, new InterstitialLoadResult(rewarded, timer2));
                    }
                }
                InterstitialHolder interstitial = instance.facebookAd;
                if (interstitial != null && interstitial.placementId != null && !interstitial.loading) {
                    InterstitialAd ad = interstitial.ad;
                    // Facebook ads are reloaded when missing, not yet loaded or invalidated; the
                    // old ad is destroyed before being replaced.
                    if (ad == null || !ad.isAdLoaded() || interstitial.ad.isAdInvalidated()) {
                        interstitial.loading = true;
                        Timer timer3 = new Timer();
                        timer3.schedule(new ResetTimerTask(interstitial, 0), 15000L);
                        InterstitialAd ad2 = interstitial.ad;
                        if (ad2 != null) {
                            ad2.destroy();
                        }
                        InterstitialAd ad3 = new InterstitialAd(activity5, interstitial.placementId);
                        interstitial.ad = ad3;
                        InterstitialListener listener = new InterstitialListener(interstitial, instance, activity5, timer3);
                        ad3.loadAd(ad3.buildLoadAdConfig().withAdListener(listener).build());
                    }
                }
                InterstitialAdState interstitialAdState = instance.inmobiAd;
                if (interstitialAdState != null && interstitialAdState.isShowing) {
                    long placementId = interstitialAdState.lastDisplayTime;
                    // The lastDisplayTime field is used as the InMobi placement id; values below 1
                    // skip loading.
                    if (!interstitialAdState.isLoaded && placementId >= 1L && !interstitialAdState.isLoading) {
                        interstitialAdState.isLoading = true;
                        Timer timer = new Timer();
                        timer.schedule(new SwitchTimerTask(1, interstitialAdState), 15000L);
                        interstitialAdState.interstitial = new InMobiInterstitial(activity5, placementId, new InterstitialAdListener2(interstitialAdState, timer, instance, activity5));
                        interstitialAdState.interstitial.load();
                    }
                }
                break;
            case 14:
                String savedPath = (String) argument;
                DownloadRunnable jsTask = (DownloadRunnable) target;
                WvqwertActivityQw activity3 = jsTask.host.activity;
                String encoded = null;
                String path = savedPath;
                if (path != null) {
                    // Uri.encode leaves single quotes as they are, so they become %27 to keep the
                    // JS string closed; "/a b'c" becomes '%2Fa%20b%27c'.
                    encoded = "'" + Uri.encode(path).replace("'", "%27") + "'";
                }
                // A null path yields the call window.ph_fn_saved() with no argument.
                if (encoded == null) encoded = "";
                String script = "(function(){window.ph_fn_saved(" + encoded + ")}())";
                WvqwertActivityQw.runJavascript(activity3.webView, script);
                break;
            case 1:
                PurchaseManager purchaseManager = (PurchaseManager) argument;
                androidx.appcompat.app.AlertDialog alertDialog1 = purchaseManager.progressDialog;
                if (alertDialog1 != null) {
                    alertDialog1.dismiss();
                    // The field is cleared so a later dismissal does not act on this dialog again.
                    purchaseManager.progressDialog = null;
                }
                PurchaseManager.launchPurchaseFlow((androidx.appcompat.app.AppCompatActivity) target);
                break;
            case 2:
                DownloadOptionsFragment fragment = (DownloadOptionsFragment) target;
                WvqwertActivityQw activity22 = (WvqwertActivityQw) argument;
                if (fragment.videoUrl != null) {
                    // videoUrl holds a script to run in the page; without it, videoJson is posted
                    // to the shared error LiveData.
                    WvqwertActivityQw.runJavascript(activity22.webView, fragment.videoUrl);
                } else {
                    DownloadViewModel.shared
                            .error.setValue(fragment.videoJson);
                }
                break;
            case 9:
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ((HttpRequestTask) target).callback;
                dialog.dismiss();
                Activity activity32 = (Activity) ((HttpRequestTask) target).payload;
                HttpCallbackData data = (HttpCallbackData) argument;
                // A non-null activity that is gone skips the result handling; a null activity
                // still goes on to the branches below.
                if (activity32 != null && AppHelper.isActivityGone(activity32)) {
                } else {
                    String dError = (String) data.error;
                    if (dError != null) {
                        AppHelper.showCustomDialog(activity32, "Error", dError);
                    } else {
                        String cb = (String) data.callbackType;
                        // Throws NullPointerException at once when callbackType is null.
                        cb.getClass();
                        if (cb.equals("http_cb_main")) {
                            // The static loadPending flag lets remote config be applied only once
                            // per process, whichever response arrives first.
                            if (activity32 instanceof MainActivity && !MainActivity.loadPending) {
                                MainActivity.loadPending = true;
                                AppHelper.applyRemoteConfig((MainActivity) activity32, (String) data.body);
                            }
                        } else if (cb.equals("http_cb_web")) {
                            String jsParser = AppHelper.jsParser;
                            if (jsParser != null && (activity32 instanceof WvqwertActivityQw)) {
                                WvqwertActivityQw activity6 = (WvqwertActivityQw) activity32;
                                if (activity6.webView != null) {
                                    String id2 = String.valueOf(Math.random());
                                    // The body is kept in DATA_HOLDER under a random key, and only
                                    // the ids go into the script, so the page can fetch the body
                                    // by res_id.
                                    JsBridge.DATA_HOLDER.put(id2, (String) data.body);
                                    String params = "{req_id:\"" + (String) data.requestId + "\",res_id:\"" + id2 + "\"}";
                                    // Pattern.quote makes the marker literal; only its first
                                    // occurrence in the jsParser template is replaced.
                                    String script2 = jsParser.replaceFirst(Pattern.quote("<|lee_replace|>"), params);
                                    WvqwertActivityQw.runJavascript(activity6.webView, script2);
                                }
                            }
                        }
                    }
                }
                // The task's own message, when set, is shown after the branches above; an error
                // swaps it for a generic text.
                String dMsg = (String) ((HttpRequestTask) target).target;
                if (dMsg != null) {
                    String message = (String) data.error;
                    String message2 = message != null ? "Error: Some error occured..." : dMsg;
                    AppHelper.showCustomDialog(activity32, "Message", message2);
                }
                break;
            case 6:
                ItemViewHolder2 holder = (ItemViewHolder2) target;
                // The probe runs on the calling thread; only the UI update is posted to the UI
                // thread.
                AnalyticsLogger fileInfo = AppHelper.probeFileSize(holder.fileName,holder.metadata);
                Activity activity2 = (Activity) argument;
                if (!AppHelper.isActivityGone(activity2) && holder.selected) {
                    // Passing this lets case 5 read the holder from target and the activity from
                    // argument.
                    activity2.runOnUiThread(new CallbackTask(5, (Object) this, (Object) fileInfo));
                }
                break;
            case 5:
                ItemViewHolder2 holder2 = (ItemViewHolder2) ((CallbackTask) target).target;
                holder2.progressBar.setVisibility(View.GONE);
                AnalyticsLogger fileInfo2 = (AnalyticsLogger) argument;
                // A non-null string shows the action button instead of the size; otherwise
                // lastAppStart is formatted as a file size.
                if ((String) fileInfo2.firebaseAnalytics != null) {
                    holder2.actionButton.setVisibility(View.VISIBLE);
                } else {
                    String sizeString = Formatter.formatFileSize((Activity) ((CallbackTask) target).argument, fileInfo2.lastAppStart);
                    String text = "File Size: " + sizeString;
                    holder2.titleView.setText(text);
                }
                break;
            case 3:
                i9 i9b = (i9) target;
                QualityOptionsAdapter adapter22 = (QualityOptionsAdapter) i9b.c;
                ElapsedTimer t2 = (ElapsedTimer) i9b.e;
                AnalyticsLogger result2 = (AnalyticsLogger) argument;
                i = ((String) result2.firebaseAnalytics) != null ? 1 : 0;
                t2.accumulate(i == 1, result2.lastAppStart);
                // When this entry's purchase is acknowledged, the same result is also added to
                // every listed timer whose owner is not yet acknowledged.
                if (((PendingPurchase) i9b.b).acknowledged) {
                    for (ElapsedTimer t : (ArrayList<ElapsedTimer>) i9b.f_2) {
                        if (!t.owner.acknowledged) {
                            t.accumulate(i == 1, result2.lastAppStart);
                            // Timers with id -1 are updated but not published to the adapter.
                            if (t.id != -1) {
                                ElapsedTimer.publish(adapter22, t);
                            }
                        }
                    }
                }
                if (t2.id != -1) {
                    ElapsedTimer.publish(adapter22, t2);
                }
                break;
            case 4:
                r5_2 p6 = (r5_2) target;
                ElapsedTimer t = (ElapsedTimer) p6.e;
                AnalyticsLogger result = (AnalyticsLogger) argument;
                i = ((String) result.firebaseAnalytics) != null ? 1 : 0;
                // Single-timer form of case 3: always published, whatever its id.
                t.accumulate(i == 1, result.lastAppStart);
                ElapsedTimer.publish((QualityOptionsAdapter) p6.c, t);
                break;
            case 13:
                String message = (String) argument;
                TaskRunnable f = (TaskRunnable) target;
                Context context = (Context) f.target;
                TextView textView2 = (TextView) f.message;
                // Mode 1 is a preview that reports reclaimable space; other modes close the dialog
                // and report the outcome of the cleanup.
                if (f.mode == 1) {
                    ((LinearLayout) f.bytes).setVisibility(View.GONE);
                    textView2.setText(message + " of space can be freed up");
                    textView2.setVisibility(View.VISIBLE);
                } else {
                    ((AlertDialog) f.extra).dismiss();
                    // A null message means success; the freed amount is read from the tag of the
                    // payload view.
                    if (message == null) {
                        AppHelper.showCustomDialog(context, "SUCCESS", (String) ((View) f.payload).getTag() + " of space successfully freed.");
                    } else {
                        AppHelper.showCustomDialog(context, "ERROR", message);
                    }
                }
                break;
            case 15:
                NewExoAct player2 = (NewExoAct) argument;
                SeekBarTouchListener h3 = (SeekBarTouchListener) target;
                View drag = player2.dragView;
                // Offsets by half the handle width so the handle's centre lines up with the
                // container edges; left 40, right 440 and width 20 give minX 30, maxX 430 and
                // trackWidth 400.
                int halfDragWidth = drag.getWidth() / 2;
                View seekContainer = h3.seekContainer;
                h3.minX = seekContainer.getLeft() - halfDragWidth;
                h3.maxX = seekContainer.getRight() - halfDragWidth;
                h3.trackWidth = h3.maxX - h3.minX;
                // Moves the handle to the start of the track; a zero handle width puts minX
                // exactly on the container's left edge.
                drag.setX(h3.minX);
                View seekTrack = h3.seekTrack;
                int l3 = seekTrack.getLeft();
                int r3 = seekTrack.getRight();
                int w = seekTrack.getWidth();
                break;
            case 12:
                com.sun.net.httpserver.HttpExchange session = (com.sun.net.httpserver.HttpExchange) argument;
                Uri uri = Uri.parse(session.getRequestURI().toString());
                // Only the file query parameter is used, as an asset path; a missing parameter or
                // an asset that fails to open gets a 404.
                String path2 = uri.getQueryParameter("file");
                long written = 0;
                if (path2 != null) {
                    AssetManager manager = ((HttpMyService) ((handlers.ServiceRequestHandler) target).owner).getAssets();
                    InputStream fis = null;
                    try {
                        fis = manager.open(path2);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    if (fis != null) {
                        try {
                            // available() is taken as the full asset length and is also sent as
                            // the Content-Length.
                            int length = fis.available();
                            String mimeType = app.files.FileUtils.getMimeType(path2);
                            if (mimeType == null) {
                                mimeType = "application/octet-stream";
                            }
                            HttpFileServer.addStreamHeaders(session.getResponseHeaders(), mimeType, (long) length);
                            session.sendResponseHeaders(200, (long) length);
                            OutputStream output = session.getResponseBody();
                            // Buffers are at most 100 KiB and shrink to the bytes left; length
                            // 250000 reads 102400, 102400, then 45200. Length 0 gives an empty
                            // buffer whose read returns 0, ending the loop.
                            byte[] data2 = new byte[(int) Math.min((long) 100 * 1024, length)];
                            while (true) {
                                int read = fis.read(data2);
                                if (read <= 0) {
                                    break;
                                }
                                output.write(data2, 0, read);
                                written += read;
                                // Stops once the declared length is written, even if the stream
                                // has more data.
                                if (written >= length) {
                                    break;
                                }
                                data2 = new byte[(int) Math.min((long) 100 * 1024, length - written)];
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            HttpFileServer.respondWithBytes(session, 400, "Error: Missed request maybe?", "text/plain");
                        }
                    } else {
                        HttpFileServer.respondWithBytes(session, 404, "Error: Unknown error[local]", "text/plain");
                    }
                } else {
                    HttpFileServer.respondWithBytes(session, 404, "Error: Unknown error[local]", "text/plain");
                }
                break;
                default:
                ZoomSurfaceView zoomView = ((ZoomState) target).zoomView;
                androidx.media3.common.VideoSize pair = (androidx.media3.common.VideoSize) argument;
                float v1 = pair.width;
                float v12 = pair.height;
                com.otaliastudios.zoom.ZoomEngine engine = zoomView.getEngine();
                // Calls setContentSize only when the video size differs from the current content
                // size, so repeated callbacks with the same size leave the zoom unchanged.
                if ((engine.getContentWidth() != v1) || (engine.getContentHeight() != v12)) {
                    engine.setContentSize(v1, v12, true);
                }
                break;
        }
    }
}
