package brivelin.app.main;

import android.view.View;

/**
 * ZoomState's posted steps: 0 after a zoom reset, 1 shows the zoom-out button while zoomed, 2 ends
 * an animation, 3 shows the zoom surface once the video has a size.
 */
public final class DelayedControlsTask implements Runnable {
    public final ZoomState state;
    public final int kind;

    public DelayedControlsTask(ZoomState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (!state.isZoomedIn()) {
                    state.overlay.setVisibility(View.GONE);
                }
                break;
            case 1:
                state.overlay.setVisibility(state.isZoomedIn() ? View.VISIBLE : View.GONE);
                break;
            case 2:
                state.animating = false;
                break;
            default:
                state.zoomView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
