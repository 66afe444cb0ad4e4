/*
 * Runs a deferred player-control step for ExoSeekTouchListener, using the state it shares there.
 * Action 0 resets the tap counter; 1 handles a single tap by toggling the controls; 2 ends a
 * forward or rewind seek; any other value hides visible controls.
 */
package brivelin.app.main;

import android.view.View;

public final class DelayedAction implements Runnable {

    public final int action;
    public final ExoSeekTouchListener controls;

    public DelayedAction(ExoSeekTouchListener controls, int action) {
        this.action = action;
        this.controls = controls;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // A tapCount of -1 marks that no tap sequence is pending.
                controls.tapCount = -1;
                break;
            }
            case 1: {
                // A tapCount above 0 means further taps arrived, so the single-tap toggle is
                // skipped.
                if (controls.tapCount <= 0) {
                    controls.tapCount = -1;
                    controls.cancelHideOverlay();
                    if (controls.isControllerVisible()) {
                        ExoSeekTouchListener.hideControls(controls.activity);
                    } else {
                        ExoSeekTouchListener.showControls(controls.activity);
                        // Controls shown here are hidden again 4 seconds later by hideTask.
                        controls.hideHandler.postDelayed(controls.hideTask, 4000L);
                    }
                }
                break;
            }
            case 2: { //forward / rewind done

                NewExoAct activity = controls.activity;

                controls.tapCount = -1;
                // Auto-hide is scheduled again after 4 seconds, once the seek has finished.
                controls.hideHandler.postDelayed(controls.hideTask, 4000L);

                controls.forwardContainer.setVisibility(View.GONE);
                controls.rewindContainer.setVisibility(View.GONE);

                // A negative seekTarget means no seek was chosen, so the position is left as it
                // is.
                if (controls.seekTarget >= 0) {
                    activity.player.seekTo(controls.seekTarget);
                }

                if (controls.wasPlaying) {
                    // Playback is toggled only when wasPlaying was set for this seek.
                    activity.controlsHelper.togglePlayback();
                }
                break;
            }
            default: {
                if (controls.isControllerVisible()) {
                    ExoSeekTouchListener.hideControls(controls.activity);
                }
            }
        }
    }
}
