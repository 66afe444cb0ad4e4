package androidx.fragment.app;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.regex.Pattern;

import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.main.AdInitListener;
import brivelin.app.main.AppHelper;
import brivelin.app.main.DownloadClickListener;
import brivelin.app.main.DownloadOptionsFragment;
import brivelin.app.main.ExoPlayerListener;
import brivelin.app.main.HttpRequestTask;
import brivelin.app.main.JsInterfaceTask;
import brivelin.app.main.Launcher;
import brivelin.app.main.MainActivity;
import brivelin.app.main.NewExoAct;
import brivelin.app.main.QualityOptionsAdapter;
import brivelin.app.main.RemoteHttpTask;
import brivelin.app.main.VideoListFragment;
import app.task.UiActionRunnable;

/**
 * App Runnable that R8 merged under a library name: one constructor takes the kind, run() switches
 * on it and casts the owner object back to the class that built it.
 */
public final class k_2 implements Runnable {
    public final int kind;
    public final Object owner;

    public k_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 16: {
                // The ads SDK finished initialising: load the app-open ad.
                AdInitListener listener = (AdInitListener) owner;
                listener.owner.loadAd(listener.context);
                return;
            }
            case 18: {
                // A quality was picked while auto-select is on: start the download with it.
                QualityOptionsAdapter adapter = (QualityOptionsAdapter) owner;
                DownloadOptionsFragment fragment = adapter.clickListener;
                if (fragment != null && fragment.downloadButton != null) {
                    fragment.downloadButton.performClick();
                }
                return;
            }
            case 19: {
                // The media info was refreshed: redraw the preview list.
                RecyclerView list = (RecyclerView) ((HttpRequestTask) owner).requestData;
                if (list.getAdapter() != null) {
                    list.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            case 20: {
                // The click delay is over: the download button takes clicks again.
                DownloadOptionsFragment fragment = (DownloadOptionsFragment) ((DownloadClickListener) owner).holder.owner;
                fragment.downloadButton.setTag(null);
                return;
            }
            case 21: {
                // The downloads changed: redraw the video list.
                VideoListFragment fragment = (VideoListFragment) owner;
                RecyclerView list = fragment.videoList;
                if (list != null && list.getAdapter() != null) {
                    list.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            case 22: {
                // load_on_temp: open the url in the hidden web view.
                JsInterfaceTask task = (JsInterfaceTask) owner;
                task.host.activity.tempWebView.loadUrl(task.payload);
                return;
            }
            case 23: {
                // load_on_temp_js: run the script in the hidden web view.
                JsInterfaceTask task = (JsInterfaceTask) owner;
                WvqwertActivityQw.runJavascript(task.host.activity.tempWebView, task.payload);
                return;
            }
            case 24: {
                // load_on_temp(content, index): load the content in the main web view.
                UiActionRunnable task = (UiActionRunnable) owner;
                WvqwertActivityQw activity = ((brivelin.app.main.JsBridge) task.target).activity;
                activity.webView.loadUrl((String) task.payload);
                return;
            }
            case 25:
            case 26: {
                // The bridge's http()/http_headers() result is stored under its data key: tell the
                // page's parser script where to find it.
                RemoteHttpTask task = (RemoteHttpTask) owner;
                String jsParser = AppHelper.jsParser;
                if (jsParser != null && task.target.activity.webView != null) {
                    String arg = "{\"task_id\":\"" + (kind == 25 ? "http" : "http_headers") + "\",\"data_id\":\"" + task.dataKey + "\"}";
                    WvqwertActivityQw.runJavascript(task.target.activity.webView,
                            jsParser.replaceFirst(Pattern.quote("<|lee_replace|>"), arg));
                }
                return;
            }
            case 27: {
                // The splash time is over: open the main screen.
                Launcher launcher = (Launcher) owner;
                launcher.startActivity(new Intent(launcher, MainActivity.class));
                launcher.finish();
                return;
            }
            case 28: {
                // Retry playback after an error.
                NewExoAct activity = ((ExoPlayerListener) owner).activity;
                activity.player.prepare();
                activity.player.setPlayWhenReady(true);
                return;
            }
            default:
                return;
        }
    }
}
