package brivelin.app.main;

import com.otaliastudios.zoom.ZoomSurfaceView;

/** Hands the zoom surface to the player while it exists. */
public final class ExoActivityHolder implements ZoomSurfaceView.Callback {
    public final NewExoAct activity;

    public ExoActivityHolder(NewExoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onZoomSurfaceCreated(ZoomSurfaceView view) {
        if (activity.player != null) {
            activity.player.setVideoSurface(view.getSurface());
        }
    }

    @Override
    public void onZoomSurfaceDestroyed(ZoomSurfaceView view) {
        if (activity.player != null) {
            activity.player.clearVideoSurface();
        }
    }
}
