package brivelin.app.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * The player's tap layer (papp_id_exo_touch): one tap shows or hides the controls, two or more
 * quick taps on the left or right half rewind or forward. Also holds the auto-hide timer.
 */
public final class ExoSeekTouchListener implements View.OnTouchListener {
    public final NewExoAct activity;
    public final Handler hideHandler = new Handler(Looper.getMainLooper());
    // Hides the controls (DelayedAction default), ends a seek gesture (2), toggles after one tap (1).
    public final DelayedAction hideTask = new DelayedAction(this, 3);
    public final DelayedAction showControlsTask = new DelayedAction(this, 2);
    public final DelayedAction tapTask = new DelayedAction(this, 1);
    public final View controller;
    public final View topBar;
    public final View forwardContainer;
    public final View rewindContainer;
    public int centerX;
    // -1: no tap pending; 0: one tap waiting for a second; above 0: taps of a seek gesture.
    public int tapCount = -1;
    public long seekTarget = -1L;
    public boolean wasPlaying;

    public ExoSeekTouchListener(NewExoAct activity) {
        this.activity = activity;
        this.controller = activity.findViewById(R.id.papp_ui_exo_controller);
        this.topBar = activity.findViewById(R.id.papp_id_exo_back_cont);
        this.forwardContainer = activity.findViewById(R.id.papp_id_exo_ff_cont);
        this.rewindContainer = activity.findViewById(R.id.papp_id_exo_fr_cont);
        this.centerX = activity.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public static void showControls(NewExoAct activity) {
        ExoSeekTouchListener listener = activity.gestureHandler;
        listener.controller.setVisibility(View.VISIBLE);
        listener.topBar.setVisibility(View.VISIBLE);
    }

    public static void hideControls(NewExoAct activity) {
        ExoSeekTouchListener listener = activity.gestureHandler;
        listener.controller.setVisibility(View.INVISIBLE);
        listener.topBar.setVisibility(View.INVISIBLE);
    }

    public static void hideSystemUi(Activity activity) {
        SystemUiHelper.hideSystemUi(activity);
    }

    public boolean isControllerVisible() {
        return controller.getVisibility() == View.VISIBLE;
    }

    public void cancelHideOverlay() {
        hideHandler.removeCallbacks(hideTask);
    }

    public void resetTapCount() {
        tapCount = -1;
    }

    /** direction 1 rewinds and 2 forwards by 10 s; the first tap of a gesture starts from the current position. */
    public void seek(int direction) {
        if (activity.player == null) {
            return;
        }
        if (tapCount <= 1) {
            wasPlaying = activity.player.isPlaying();
            activity.player.setPlayWhenReady(false);
            seekTarget = activity.player.getCurrentPosition();
        }
        long duration = activity.player.getDuration();
        seekTarget = direction == 2 ? seekTarget + 10000L : seekTarget - 10000L;
        if (seekTarget < 0) {
            seekTarget = 0;
        } else if (duration > 0 && seekTarget > duration) {
            seekTarget = duration;
        }
        forwardContainer.setVisibility(direction == 2 ? View.VISIBLE : View.GONE);
        rewindContainer.setVisibility(direction == 1 ? View.VISIBLE : View.GONE);
        cancelHideOverlay();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (tapCount < 0) {
            // First tap: wait for a second one before toggling the controls.
            tapCount = 0;
            view.removeCallbacks(tapTask);
            view.postDelayed(tapTask, 300L);
        } else {
            // Further taps seek to the tapped side; the gesture ends 400 ms after the last tap.
            tapCount++;
            view.removeCallbacks(showControlsTask);
            view.postDelayed(showControlsTask, 400L);
            seek(event.getX() < centerX ? 1 : 2);
        }
        return true;
    }
}
