/*
 * On any touch of the watched view, it runs the same delayed scheduling as ScrollChangeListener,
 * sharing the activity's taskScheduled flag. It returns false, so the touch is not consumed and
 * the view still handles it normally.
 */
package brivelin.app.lee.browser;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final WvqwertActivityQw activity;

    public TouchListener(WvqwertActivityQw wa) {
        this.activity = wa;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        WvqwertActivityQw wa = this.activity;
        DelayedBrowserTask listener = wa.tabOpenListener;
        if (!wa.taskScheduled) {
            wa.taskScheduled = true;
            wa.webView.removeCallbacks(listener);
            wa.webView.postDelayed(listener, WvqwertActivityQw.animDuration);
        }
        return false;
    }
}
