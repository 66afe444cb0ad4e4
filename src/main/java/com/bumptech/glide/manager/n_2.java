package com.bumptech.glide.manager;

import android.webkit.WebView;

/**
 * App Runnable under a library name (kind 4, the only kind used): destroys a closed tab's
 * WebView, clearing its cache first (disk files too when the flag is set).
 */
public final class n_2 implements Runnable {
    public final WebView webView;
    public final boolean flag;
    public final int kind;

    public n_2(WebView webView, boolean flag, int kind) {
        this.webView = webView;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        webView.clearCache(flag);
        webView.destroy();
    }
}
