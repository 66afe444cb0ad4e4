package brivelin.app.lee.browser;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import login.FbLoginHelper;

/**
 * A tap on the top banner's first text (kind 0) hides the banner and loads its payload URL; a tap
 * on the second (kind 1) only hides it.
 */
public final class LoadUrlClickListener implements View.OnClickListener {
    public final FbLoginHelper banner;
    public final int kind;

    public LoadUrlClickListener(FbLoginHelper banner, int kind) {
        this.banner = banner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        FbLoginHelper banner = this.banner;
        WebView webView = banner.webView;
        banner.container.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        params.topMargin = banner.headerHeight;
        webView.setLayoutParams(params);
        if (kind == 0 && banner.payload != null)
            webView.loadUrl(banner.payload);
    }
}
