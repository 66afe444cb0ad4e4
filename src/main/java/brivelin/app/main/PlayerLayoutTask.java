/*
 * Runs one of two player tasks. Kind 0 refreshes state that depends on layout: it posts a
 * CallbackTask of type 15 to set the seek handle bounds, refreshes progress with the current
 * play-when-ready flag and centres gestures at half the screen width. Any other kind resumes
 * playback when the player view has window focus and no picture-in-picture request is pending.
 */
package brivelin.app.main;

import android.content.res.Resources;
import android.view.View;

public final class PlayerLayoutTask implements Runnable {
	public final int kind;
	public final NewExoAct activity;

	public PlayerLayoutTask(NewExoAct act, int type) {
        this.activity = act;
		this.kind = type;
    }

	@Override
	public final void run() {
		if(kind == 0) {

			NewExoAct player = activity;
            SeekBarTouchListener h = player.seekController;
            if(h != null) {
				View track = h.seekTrack;
				CallbackTask task = new CallbackTask(15, h, player);
				// Posted on the track view's queue, so the bounds are computed in a later pass
				// rather than inline.
				track.post(task);
            }
            PlaybackHelper g = player.seekRunnableHolder;
            if(g != null) {
                androidx.media3.exoplayer.ExoPlayer ex = player.player;
				// With no player, progress is refreshed as if paused.
				boolean isPlaying = ex != null ? ex.getPlayWhenReady() : false;
				g.updateProgress(isPlaying);
            }
            ExoSeekTouchListener v = player.gestureHandler;
            if(v != null) {
                Resources r = v.activity.getResources();
				v.centerX = (r).getDisplayMetrics().widthPixels / 2;
            }
		} else {
			NewExoAct player = activity;
			if(player.playerView != null && player.player != null && !player.pipRequested && player.playerView.hasWindowFocus()) {
				int state = player.player.getPlaybackState();
				// States 1 and 4 are Media3's IDLE and ENDED, where play-when-ready alone would
				// not resume playback.
				if(state != 1 && state != 4) {
					player.player.setPlayWhenReady(true);
				}
			}
		}
	}
}
