package brivelin.app.lee.browser;

import android.webkit.JavascriptInterface;

import app.task.TaskRunnable;

/**
 * The hidden temp WebView's bridge (window.TEMPJS): its page script hands data to the main page
 * through the shared data holder and the config's js_parser.
 */
public final class JsBridge {
    public WvqwertActivityQw activity;

    @JavascriptInterface
    public void setData(String key, String value) {
        if (key == null || value == null) return;
        brivelin.app.main.JsBridge.DATA_HOLDER.put(key, value);
    }

    @JavascriptInterface
    public void js_parser(String task_id, String data_id) {
        activity.runOnUiThread(new TaskRunnable(23, this, task_id, data_id));
    }
}
