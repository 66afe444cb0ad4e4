/*
 * Runs a deferred action on the browser activity, chosen by kind. Kind 3 stops the tempWebView and
 * queues kind 2, which injects BrowserWebViewClient.pageScript into that view, so the script runs
 * after the stop. Kind 4 injects a cached script into the main WebView, and the other kinds load a
 * page, reveal the games menu item or load homeUrl.
 */
package brivelin.app.lee.browser;

import android.view.MenuItem;

import brivelin.app.main.AppHelper;
import brivelin.app.main.R;

public final class DelayedBrowserTask implements Runnable {
    public final int kind;
    public final WvqwertActivityQw activity;

    public DelayedBrowserTask(WvqwertActivityQw activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                activity.tempWebView.loadUrl("https://m.facebook.com");
                break;
            }
            case 1: {
                MenuItem menuItem = activity.bottomNav.getMenu().findItem(R.id.games_tab);
                menuItem.setVisible(true);
                break;
            }
            case 2: {
                String fnCall = BrowserWebViewClient.pageScript;
                WvqwertActivityQw.runJavascript(activity.tempWebView, fnCall);
                break;
            }
            case 3: {
                // tempLoad is set even when the activity is already gone.
                activity.tempLoad = true;
                if(AppHelper.isActivityGone(activity) == false) {
                    activity.tempWebView.stopLoading();
                    Runnable runnable = new DelayedBrowserTask(activity, 2);
                    activity.tempWebView.post(runnable);
                }
                break;
            }
            case 4: {
                // Cleared whether or not the script below runs.
                activity.taskScheduled = false;
                String fnCall = AppHelper.jsFab;
                if(AppHelper.isActivityGone(activity) == false &&
                        fnCall != null && activity.webView != null) {
                    // The rewritten AppHelper.jsFab text is built once and cached in pendingUrl.
                    // The first replace inserts auto into the opening function's parameter list,
                    // and the second replaces the closing )); with 'auto'));.
                    if(activity.pendingUrl == null)
                        activity.pendingUrl = fnCall.replaceFirst("^\\(function\\(", "(function(auto")
                                .replaceFirst("\\)\\);$", "'auto'));");
                    WvqwertActivityQw.runJavascript(activity.webView,
                            activity.pendingUrl);
                }
                break;
            }
            default: {
                activity.loadUrlWithAgent(activity.homeUrl);
                break;
            }
        }
    }
}
