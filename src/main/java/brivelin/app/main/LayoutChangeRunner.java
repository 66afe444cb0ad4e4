/*
 * Reruns a DispatchRunnable after each layout change of the watched view. Any pending copy is
 * removed before posting, so a burst of layout passes queues it only once.
 */
package brivelin.app.main;

import android.view.View;

public final class LayoutChangeRunner implements View.OnLayoutChangeListener {
    public final View view;
    public final DispatchRunnable runnable;

    public LayoutChangeRunner(View view, DispatchRunnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.view.removeCallbacks(this.runnable);
        this.view.post(this.runnable);
    }
}
