/*
 * Holds zoom state for a ZoomSurfaceView and an overlay view, with delayed tasks for animate,
 * settle, reset and reveal. resetZoom snaps back to minimum zoom and re-schedules the reset task.
 */
package brivelin.app.main;

import android.view.View;

import com.otaliastudios.zoom.ZoomSurfaceView;

public final class ZoomState {
    public View overlay;
    public ZoomSurfaceView zoomView;
    public DelayedControlsTask animateRunnable;
    public DelayedControlsTask settleRunnable;
    public DelayedControlsTask resetRunnable;
    public DelayedControlsTask revealRunnable;
    public float startZoom;
    public float targetZoom;
    public boolean resetting;
    public boolean animating;
    public float focusX;
    public float focusY;
    public int state;

    public final boolean isZoomedIn() {
        ZoomSurfaceView zoomView = this.zoomView;
        zoomView.getZoom();
        // The small margin above 1 keeps rounding noise at the base zoom from counting as zoomed
        // in.
        return zoomView.getZoom() > 1.00001f;
    }

    /** Asks the zoom surface for a new layout after the video size changed. */
    public final void updateLayout() {
        zoomView.requestLayout();
    }

    /** True while the zoom surface has not been measured yet. */
    public final boolean isLayoutPending() {
        return zoomView.getWidth() == 0 || zoomView.getHeight() == 0;
    }

    public final void resetZoom() {
        this.resetting = false;
        ZoomSurfaceView zoomView = this.zoomView;
        DelayedControlsTask runnable = this.resetRunnable;
        // Removing the earlier callback first keeps at most one reset task queued, so repeated
        // resets restart its 350 ms delay instead of stacking.
        zoomView.removeCallbacks(runnable);
        float minZoom = zoomView.getMinZoom();
        // The false argument makes the return to minimum zoom immediate rather than animated.
        zoomView.zoomTo(minZoom, false);
        zoomView.postDelayed(runnable, 350L);
    }
}
