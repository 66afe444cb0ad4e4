/*
 * Turns touches on a player's seek bar or drag handle into seeks on the activity's ExoPlayer. Down
 * reads the duration lazily, shows the controls, resets the seek state and, unless preview seeking
 * is disabled, pauses playback. Move places the handle inside minX..maxX, maps that position to a
 * time, shows it, and does at most one preview seek per gesture. Up settles the seek through
 * commitSeek, or marks targetSeekMs as -3, and schedules the overlay to hide. The value -1 in
 * durationMs, pendingSeekMs, targetSeekMs and lastSeekMs means not set.
 */
package brivelin.app.main;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.SeekParameters;

public final class SeekBarTouchListener implements View.OnTouchListener {
    public long targetSeekMs;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public long durationMs;
    public NewExoAct activity;
    public boolean dragging;
    public long pendingSeekMs;
    public boolean touching;
    public boolean timeVisible;
    public TextView timeLabel;
    public long lastSeekMs;
    public float lastTouchX;
    public int minX;
    public int maxX;
    public int trackWidth;
    public View seekContainer;
    public View seekTrack;
    public View seekHandle;
    /**
     * Media longer than this many milliseconds (32 s) uses the faster keyframe seeking while
     * dragging.
     */
    public static long fastSeekThresholdMs = 32000L;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View seektimecont=timeLabel;
        NewExoAct activity = this.activity;
        View layoutParams=activity.dragView;
        boolean isDragHandle=view.getId() == R.id.papp_id_exo_drag;

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The duration is read on the first touch. If the player is missing or reports
            // C.TIME_UNSET, the touch is refused and the read is tried again on the next touch.
            if ((this.durationMs == -1L)) {
                ExoPlayer player = this.activity.player;
                if (player == null) {
                    return false;
                }
                this.durationMs = player.getDuration();
                if ((this.durationMs == C.TIME_UNSET)) {
                    this.durationMs = -1L;
                    return false;
                }
            }
            this.activity.gestureHandler.cancelHideOverlay();
            if (!this.activity.gestureHandler.isControllerVisible()) {
                ExoSeekTouchListener.showControls(this.activity);
            }
            this.dragging = false;
            this.pendingSeekMs = -1L;
            this.touching = true;
            this.lastTouchX = event.getX();
            this.targetSeekMs = -1L;
            this.lastSeekMs = -1L;
            if (!this.activity.previewSeekDisabled) {
                this.activity.player.setPlayWhenReady(false);
                // CLOSEST_SYNC seeks to the nearest keyframe, which is faster but less exact.
                // commitSeek switches back to EXACT for the final position.
                if (this.durationMs > fastSeekThresholdMs) {
                    this.activity.player.setSeekParameters(SeekParameters.CLOSEST_SYNC);
                }
            }
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!this.activity.gestureHandler.isControllerVisible()) {
                this.activity.gestureHandler.cancelHideOverlay();
                ExoSeekTouchListener.showControls(this.activity);
            }
            // For the drag handle, lastTouchX keeps the down position, so the handle follows the
            // finger's offset from where it was grabbed. For the track, lastTouchX is updated on
            // every move.
            float x = event.getX() - this.lastTouchX;
            float newX = layoutParams.getX() + x;
            if (!(isDragHandle)) {
                if (!this.dragging) {
                    // On the first move over the track, the handle jumps to the finger position
                    // plus half the handle's width, rounded.
                    newX = ((float) Math.round(((float) layoutParams.getWidth()) / 2.0f)) + event.getX();
                }
                this.lastTouchX = event.getX();
            }
            // The handle is clamped to minX..maxX, so the computed time stays within the track's
            // range.
            if ((newX < ((float) this.minX))) {
                newX = (float) this.minX;
            } else if ((newX > ((float) this.maxX))) {
                newX = (float) this.maxX;
            }

            if ((newX != layoutParams.getX())) {
                // The time is the handle's offset over the track width times the duration. For
                // example, minX 20, newX 220, trackWidth 400 and duration 60000 give 200/400*60000
                // = 30000 ms.
                this.pendingSeekMs = (long) Math.round(((newX - ((float) this.minX)) / (((float) this.trackWidth) * 1.0f)) * ((float) this.durationMs));

                String formatElapsedTime = AppHelper.formatElapsedTime(this.activity.formatBuilder, this.activity.formatter, this.pendingSeekMs);
                if (!this.timeVisible) {
                    this.timeVisible = true;
                    seektimecont.setVisibility(View.VISIBLE);
                }


                ((TextView) seektimecont).setText(formatElapsedTime);
                // Only the first move of a gesture seeks the player, as a preview. Later moves
                // update only the labels and the handle position.
                if (!this.dragging) {
                    this.dragging = true;
                    if (!this.activity.previewSeekDisabled) {
                        this.targetSeekMs = -1L;
                        if ((this.pendingSeekMs>= 0)) {
                            this.lastSeekMs = this.pendingSeekMs;
                            this.activity.player.seekTo(this.pendingSeekMs);
                        }
                    }
                }
                this.currentTimeText.setText(formatElapsedTime);
                ((View) layoutParams).setX(newX);
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            this.dragging = false;
            this.touching = false;
            // A tap on the bar container without any move takes the time from the touch x alone.
            // For example, x 100 on a 400-wide track of 60000 ms gives 15000.
            if (((this.pendingSeekMs == -1)&&(view.getId()==R.id.papp_id_exo_seekbar_cont))) {
                this.pendingSeekMs = (long) Math.round((event.getX() / (((float) this.trackWidth) * 1.0f)) * ((float) this.durationMs));
            }
            // When no preview seek took place, both values are -1 and the seek is committed now.
            // After a preview seek they differ, so commitSeek is not called here and targetSeekMs
            // is set to -3 instead.
            if ((this.lastSeekMs == this.targetSeekMs)) {
                this.commitSeek();
            } else {
                this.targetSeekMs = -3L;

            }
            this.timeVisible = false;
            seektimecont.setVisibility(View.GONE);


            ExoSeekTouchListener exoGestureHandler = this.activity.gestureHandler;
            // The controls are scheduled to hide 4 seconds after the finger lifts.
            exoGestureHandler.hideHandler.postDelayed(exoGestureHandler.hideTask, 4000L);
            return true;
        }
        return false;
    }

    /**
     * An exact seek is issued only when a target exists and differs from the current position.
     * Playback then resumes in every case, and all three seek markers are reset to -1.
     */
    public final void commitSeek() {
        NewExoAct activity = this.activity;
        if ((this.pendingSeekMs >= 0)) {
            long currentPosition = activity.player.getCurrentPosition();
            if ((this.pendingSeekMs != currentPosition)) {
                activity.player.setSeekParameters(SeekParameters.EXACT);
                activity.player.seekTo(this.pendingSeekMs);
            }
        }
        activity.player.setPlayWhenReady(true);
        this.pendingSeekMs = -1L;
        this.lastSeekMs = -1L;
        this.targetSeekMs = -1L;
    }

}
