package brivelin.app.lee.browser;

import android.webkit.WebView;

/**
 * Runs once a new blank tab is shown: opens the address editor for it.
 */
public final class TabRunnable implements Runnable {
    public final WvqwertActivityQw activity;
    public final WebView webView;

    public TabRunnable(WvqwertActivityQw activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final void run() {
        if (webView == activity.webView && !activity.isEditingUrl())
            activity.addres_bar_click(activity.addressBar);
    }
}
