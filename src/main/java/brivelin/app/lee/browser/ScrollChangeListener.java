/*
 * On each scroll change it posts the activity's tabOpenListener on the WebView after animDuration,
 * guarded by the taskScheduled flag it shares with TouchListener. The flag stays true until
 * something else resets it, so later scrolls post nothing until then.
 */
package brivelin.app.lee.browser;

import android.view.View;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final WvqwertActivityQw activity;

    public ScrollChangeListener(WvqwertActivityQw activity) {
        this.activity = activity;
    }

    // Schedules the delayed task once until it has run.
    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        WvqwertActivityQw a = this.activity;
        DelayedBrowserTask task = a.tabOpenListener;
        if (!a.taskScheduled) {
            a.taskScheduled = true;
            // Removing first keeps at most one pending copy of the task in the WebView's queue.
            a.webView.removeCallbacks(task);
            a.webView.postDelayed(task, WvqwertActivityQw.animDuration);
        }
    }
}
