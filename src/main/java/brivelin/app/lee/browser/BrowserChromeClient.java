package brivelin.app.lee.browser;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Progress, full-screen video (not for the hosts of dis_full_sites) and pages opened in a new
 * window (a new tab, at most max_window tabs).
 */
public final class BrowserChromeClient extends WebChromeClient {
    // config dis_full_sites
    public static ArrayList hostWhitelist;

    public WvqwertActivityQw activity;
    public View customView;
    public CustomViewCallback customViewCallback;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (view == activity.webView) {
            activity.progressBar.setProgress(Math.max(newProgress, 5));
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        String host = activity.webView.getUrl() == null ? null : Uri.parse(activity.webView.getUrl()).getHost();
        if (customView != null || (host != null && hostWhitelist != null && hostWhitelist.contains(host))) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        activity.fullscreenMode = true;
        ((FrameLayout) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (customView == null)
            return;
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        activity.fullscreenMode = false;
        customViewCallback.onCustomViewHidden();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WvqwertActivityQw aa = activity;
        if (aa.tabs.size() >= WvqwertActivityQw.scrollThreshold)
            return false;
        // Closing the new tab goes back to the tab that opened it.
        Tabs$TABS_DATA parent = TabUtils.findTabData(view, aa);
        int parentIndex = parent == null ? -1 : parent.index;
        TabUtils.hideTab(aa, aa.webView, false);
        WebView wv = TabUtils.openTab(aa, null, false);
        aa.pendingTabIndex = parentIndex;
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(wv);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (window == activity.webView)
            TabUtils.closeCurrentTab(activity);
    }
}
