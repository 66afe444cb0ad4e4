/*
 * Static helpers for the browser's tabs, each a Tabs$TABS_DATA entry in the activity's tabs list
 * that holds one WebView. openTab either builds and configures a new WebView or reuses a given
 * one, marks it as the only unpinned entry, attaches it between header and footer and refreshes
 * the tab counter. hideTab detaches a view and, when killing, also drops its entry and tears the
 * view down. openNewTab and closeCurrentTab pair the two, and closeCurrentTab picks
 * pendingTabIndex or else the tab to the right, then the left. findTabData rewrites index on the
 * entries it scans, so callers read index right after the call; the file also holds small file,
 * dialog and URL helpers.
 */
package brivelin.app.lee.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.main.R;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import web.WebRequest;

abstract public class TabUtils {
    /**
     * A null parentWv means a new tab. With background true the tab is still added to rootLayout
     * and the list, but aa.webView stays on the old view.
     */
    public static WebView openTab(WvqwertActivityQw aa, WebView parentWv, boolean background) {
        ArrayList<Tabs$TABS_DATA> tabs = aa.tabs;
        // flag every tab; the opened tab is unflagged below
        int count = tabs.size();
        for (int r = 0; r < count; r++) {
            tabs.get(r).pinned = true;
        }
        // create active tab and hide current tab
        WebView wv = (parentWv == null)? null : parentWv;

        // True only for a brand-new WebView, and only such a view gets the settings and listeners
        // below.
        boolean modified = (parentWv == null);
        if(modified) {
            wv = new WebView(aa);
            WebSettings settings = wv.getSettings();

            // The first WebView's own user agent becomes the default, and WebRequest.userAgent
            // copies it unless already set; every new tab then uses that shared value.
            if (WebRequest.defaultUserAgent == null) WebRequest.defaultUserAgent = settings.getUserAgentString();
            if(WebRequest.userAgent == null) WebRequest.userAgent = WebRequest.defaultUserAgent;
            settings.setUserAgentString(WebRequest.userAgent);

            // Pages in this tab can call aa.tabsManager through the name MYFBJS; hideTab removes
            // it again under the same name.
            wv.addJavascriptInterface(aa.tabsManager, "MYFBJS");
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // Mixed content is allowed only if WvqwertActivityQw.menuOpen is set when the tab is
            // created; later changes to the flag do not reach existing tabs.
            if(WvqwertActivityQw.menuOpen) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setDatabaseEnabled(true);
            settings.setCacheMode(settings.LOAD_DEFAULT);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // Multiple windows are enabled only when scrollThreshold is positive.
            settings.setSupportMultipleWindows(WvqwertActivityQw.scrollThreshold > 0);
            WebChromeClient webChromeClient = new BrowserChromeClient();
            ((BrowserChromeClient)webChromeClient).activity = aa;
            wv.setWebChromeClient(webChromeClient);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);

            WebViewClient webViewClient = new BrowserWebViewClient(0);
            ((BrowserWebViewClient)webViewClient).activity = aa;
            wv.setWebViewClient(webViewClient);

            wv.setDownloadListener(aa.navListener);

            // The scroll and touch listeners are attached only when pendingReload is set at
            // creation.
            if(WvqwertActivityQw.pendingReload) {
                wv.setOnScrollChangeListener(aa.touchListener);
                wv.setOnTouchListener(aa.scrollListener);
            }
        }

        if(background == false)
            aa.webView = wv;

        // fetch tab data
        Tabs$TABS_DATA tabData = findTabData(wv, aa);
        if(tabData == null) {
            tabData = new Tabs$TABS_DATA();
            tabData.webView = wv;
            tabs.add(tabData);
        }

        // open tab
        tabData.pinned = false;

        // The margins keep the WebView between the header and the bottom action bar.
        int headerHeight = aa.getResources().getDimensionPixelSize(R.dimen.header);
        int footerHeight = aa.getResources().getDimensionPixelSize(R.dimen.cxwbv_actionBarSize);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.MATCH_PARENT);
        layoutParams.topMargin = headerHeight;
        layoutParams.bottomMargin = footerHeight;
        // A view that already has a parent is not added again, since addView throws for such a
        // child; new views go at index 1 of rootLayout.
        if (wv.getParent() == null)
            aa.rootLayout.addView(wv, 1, layoutParams);

        // Only a reopened tab restores state. Its URL comes from the WebView, or from the stored
        // tab URL when the view has none, and becomes homeUrl and the address bar text.
        if(parentWv != null) {
            parentWv.onResume();
            String url = parentWv.getUrl();
            if(url == null || url.trim().isEmpty()) url = tabData.url;
            if(url != null) {
                aa.homeUrl = url;
                aa.addressBar.setText(url);
            }
            // For a tab that is not kept alive, the reload icon is reset and the progress bar
            // hidden.
            if(tabData.keepAlive == false) {
                aa.navBarViews.reloadButton.setImageDrawable(aa.navBarViews.reloadIcon);
                aa.progressBar.setVisibility(View.GONE);
            }
            aa.taskScheduled = false;
            int mainMode = BrowserWebViewClient.MAIN_MODE;
            // Any earlier tabOpenListener post on the current view is removed first, so only one
            // stays pending, and taskScheduled is set while it waits. aa.webView is the reopened
            // view only when background is false.
            if (WvqwertActivityQw.pendingClear) {
                Runnable runnable = aa.tabOpenListener;
                aa.taskScheduled = true;
                aa.webView.removeCallbacks(runnable);
                aa.webView.postDelayed(runnable, WvqwertActivityQw.animDuration);
            }
        }

        // show total number of tabs
        int sz = tabs.size();
        // Shows the count when there are two or more tabs and + for a single tab; three tabs show
        // 3 along with the close button.
        aa.tabsButton.setText((sz > 1)? String.valueOf(sz) : "+");
        aa.tabCloseButton.setVisibility((sz > 1)? View.VISIBLE : View.GONE);

        return wv;
    }

    public static void deleteRecursively(File file) {
        // A missing folder (getExternalCacheDir may give null) is skipped.
        if (file == null) return;
        if (file.isDirectory()) {
            // Children are removed first because File.delete cannot remove a non-empty folder.
            // listFiles gives null on an I/O error, and then only the folder itself is tried.
            File[] listfile = file.listFiles();
            if (listfile != null)
                for (File f : listfile) {
                    if (f.isDirectory()){
                        // call recursively until no any folder
                        deleteRecursively(f);
                    } else {
                        f.delete();
                    }
                }
        }
        file.delete();
    }

    public static void openNewTab(WvqwertActivityQw aa) {
        // Resetting pendingTabIndex stops a later close from switching to a stale index.
        aa.pendingTabIndex = -1;
        WebView cv = aa.webView;
        // hide current tab
        TabUtils.hideTab(aa, cv, false);
        // The old tab stays in the list, paused, while a new view becomes current; TabRunnable is
        // posted on the new view, so it runs after this call returns.
        WebView wv = TabUtils.openTab(aa, null, false);
        wv.post(new TabRunnable(aa, wv));
    }

    public static void hideTab(WvqwertActivityQw aa, WebView wv, boolean killView) {
        // fetch tab data
        Tabs$TABS_DATA tabData = findTabData(wv, aa);
        // True only when the entry is found and not kept alive; the value is handed to the delayed
        // runnable below.
        boolean cacheMode = (tabData != null && !tabData.keepAlive);
        wv.stopLoading();
        // Pending refresh and tab-open posts are removed so they cannot fire on a view that is no
        // longer shown.
        wv.removeCallbacks(aa.refreshListener);
        wv.removeCallbacks(aa.tabOpenListener);
        // detach the tab's view
        aa.rootLayout.removeView(wv);
        if(killView) {
            ArrayList<Tabs$TABS_DATA> tabs = aa.tabs;
            // The entry is removed before teardown, so the counter below already counts one tab
            // fewer.
            tabs.remove(tabData);
            wv.setWebViewClient(null);
            wv.setWebChromeClient(null);
            wv.setDownloadListener(null);
            wv.setOnScrollChangeListener(null);
            wv.setOnTouchListener(null);

            // The script bridge is removed and JavaScript turned off before about:blank loads, so
            // the blank page loads with neither.
            wv.removeJavascriptInterface("MYFBJS");
            wv.getSettings().setJavaScriptEnabled(false);
            wv.loadUrl("about:blank");
            wv.destroyDrawingCache();
            wv.removeAllViews();
            wv.clearHistory();
            wv.onPause();
            Runnable runnable = new com.bumptech.glide.manager.n_2(wv, cacheMode, 4);
            // Posted on the page root: the tab was just detached, and a detached view holds its
            // posts until it is attached again, which a closed tab never is.
            aa.rootLayout.postDelayed(runnable, WvqwertActivityQw.popupDelayMs);
        }
        // A killed view was already paused above; a kept tab is paused here as well.
        if(killView == false)
            wv.onPause();
        // show total number of tabs
        ArrayList<Tabs$TABS_DATA> tabs = aa.tabs;
        int sz = tabs.size();
        aa.tabsButton.setText((sz > 1)? String.valueOf(sz) : "+");
        aa.tabCloseButton.setVisibility((sz > 1)? View.VISIBLE : View.GONE);
    }

    public static void showDialog(Context ctx, String title, String message, EditText textField) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated without a parent because the AlertDialog attaches the view itself.
        final View dialogLayout = inflater.inflate(R.layout.wvqwert_custom_dia_qw, null);

        TextView titleHolder = (TextView) dialogLayout.findViewById(R.id.cxwbv_cust_title);
        TextView bodyHolder = (TextView) dialogLayout.findViewById(R.id.cxwbv_cust_text);

        titleHolder.setText(title);
        bodyHolder.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
            .setView(dialogLayout);

        // Ok is the only button, and its listener receives the text field.
        builder.setPositiveButton("Ok", new DialogClickListener(textField, 0));

        builder.create().show();
    }

    public static boolean isHttpsUrl(final String text, boolean ignoreCase) {
        if (text == null)
            return false;
        String httpsUri = Pattern.quote("https") + ".*";
        if(ignoreCase)
            httpsUri = "(?i)" + httpsUri;
        return text.matches(httpsUri);
    }

    public static Tabs$TABS_DATA findTabData(WebView wv, WvqwertActivityQw aa) {
        Tabs$TABS_DATA tabData = null;
        ArrayList<Tabs$TABS_DATA> tabs = aa.tabs;
        int sz = tabs.size();
        for(int r = 0; r < sz; r++) {
            Tabs$TABS_DATA tabData2 = tabs.get(r);
            // Every entry scanned up to and including the match has its index reset; entries after
            // the match keep their old value, so only the returned entry's index is current.
            tabData2.index = -1;
            if(wv != null && wv.equals(tabData2.webView)) {
                tabData = tabData2;
                tabData2.index = r;
                break;
            }
        }
        return tabData;
    }

    public static boolean closeCurrentTab(WvqwertActivityQw aa) {
        boolean tabClosed = false;

        ArrayList<Tabs$TABS_DATA> tabs = aa.tabs;
        if (tabs.size() > 1) {
            WebView wv = null;

            // A pending index is used once and then cleared; it is ignored when it is out of range
            // or points at the current tab.
            if (aa.pendingTabIndex >= 0) {
                if (aa.pendingTabIndex < tabs.size()) {
                    wv = tabs.get(aa.pendingTabIndex).webView;
                    if (aa.webView.equals(wv)) wv = null;
                }
                aa.pendingTabIndex = -1;
            }

            if (wv == null) {
                Tabs$TABS_DATA ctd = findTabData(aa.webView, aa);
                if (ctd != null && ctd.index >= 0) {
                    // The fallback is the tab to the right, else the one to the left: with three
                    // tabs and the current tab at index 2, index 1 is chosen.
                    if (ctd.index + 1 < tabs.size()) wv = tabs.get(ctd.index + 1).webView;
                    else if (ctd.index - 1 >= 0) wv = tabs.get(ctd.index - 1).webView;
                }
            }

            // The current tab is killed before the target is reopened, and true is returned only
            // when a switch happened.
            if (wv != null && !aa.webView.equals(wv)) {
                TabUtils.hideTab(aa, aa.webView, true);
                TabUtils.openTab(aa, wv, false);
                tabClosed = true;
            }
        }

        return tabClosed;
    }
}
