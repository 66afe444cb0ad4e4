package brivelin.app.lee.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.task.TaskRunnable;
import web.WebRequest;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * Client of a tab (mode 0: progress, address, lock, star, history and the config's page scripts)
 * or of the hidden temp WebView (mode 1: its own scripts and blocked URLs).
 */
public final class BrowserWebViewClient extends WebViewClient {
    public static final int MAIN_MODE = 0;

    // config temp_user_agent, temp_js_enable, temp_block_image, temp_js_onload, temp_js_onstart,
    // js_main_run, temp_block_arr
    public static String extraScript;
    public static boolean loadAllowed = true;
    public static boolean scriptsReady;
    public static String pageScript;
    public static String lateScript;
    public static boolean injectExtra;
    public static ArrayList<String> blockedUrls;

    public final int mode;
    public WvqwertActivityQw activity;

    public BrowserWebViewClient(int mode) {
        this.mode = mode;
    }

    /**
     * Hands the URL to another app; "intent:" URLs are parsed as intents.
     */
    public static void launchExternal(Context ctx, String url) {
        try {
            Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setComponent(null);
            intent.setSelector(null);
            if (url.startsWith("intent:"))
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(ctx, "No app found to open this link", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.matches("(?i)^(https?|about|data|blob|javascript):.*"))
            return false;
        if (mode == MAIN_MODE)
            launchExternal(activity, url);
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (mode != MAIN_MODE) {
            ArrayList<String> blocked = blockedUrls;
            if (blocked != null)
                for (String part : blocked)
                    if (url.contains(part))
                        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        } else if (WvqwertActivityQw.pendingClear) {
            // auto_js_intercept: the page script is told of each request.
            view.post(new TaskRunnable(url, request, view));
        }
        return null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WvqwertActivityQw aa = activity;
        if (mode != MAIN_MODE) {
            WvqwertActivityQw.runJavascript(view, lateScript);
            return;
        }
        Tabs$TABS_DATA tab = TabUtils.findTabData(view, aa);
        if (tab != null)
            tab.url = url;
        if (view != aa.webView)
            return;
        aa.progressBar.setVisibility(View.VISIBLE);
        aa.lockIcon.setVisibility(TabUtils.isHttpsUrl(url, true) ? View.VISIBLE : View.GONE);
        if (!aa.isEditingUrl())
            aa.addressBar.setText(url);
        ToolbarButtons nb = aa.navBarViews;
        if (nb != null) {
            nb.reloadButton.setImageDrawable(nb.stopIcon);
            nb.setStarred(SuggestionHelper.bookmarkMap.containsKey(SuggestionHelper.hashKey(url)));
        }
        WvqwertActivityQw.runJavascript(view, WebRequest.jsOnStart);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WvqwertActivityQw aa = activity;
        if (mode != MAIN_MODE) {
            view.removeCallbacks(aa.refreshListener);
            view.post(aa.refreshListener);
            return;
        }
        Tabs$TABS_DATA tab = TabUtils.findTabData(view, aa);
        if (tab != null) {
            tab.url = url;
            tab.title = view.getTitle();
            tab.loaded = true;
        }
        SuggestionHelper.addHistory(aa, url, view.getTitle());
        WvqwertActivityQw.runJavascript(view, WebRequest.jsOnLoad);
        if (view != aa.webView)
            return;
        aa.progressBar.setVisibility(View.GONE);
        ToolbarButtons nb = aa.navBarViews;
        if (nb != null)
            nb.reloadButton.setImageDrawable(nb.reloadIcon);
    }
}
