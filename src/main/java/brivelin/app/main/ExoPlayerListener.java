package brivelin.app.main;

import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import androidx.media3.common.PlaybackException;

import com.otaliastudios.zoom.ZoomSurfaceView;

public final class ExoPlayerListener implements o1.l0_2 {
  public final NewExoAct activity;
  public ExoPlayerListener(NewExoAct activity) {
    this.activity = activity;
  }
  @Override
  public final void onPlayerError(PlaybackException error) {
    NewExoAct activity = this.activity;
    // flags counts playback errors; three retries run 100 ms apart, the fourth error gives up and
    // passes the file to j0.a_2.d, and later errors do nothing.
    activity.flags = activity.flags + 1;
    if (activity.flags == 4) {
      error.printStackTrace();
      ((ImageButton) activity.controlsHelper.playPauseButton).setImageResource(
          R.drawable.paap_ic_action_play);
      j0.a_2.d(
          activity, activity.mediaFile, false, null, activity.mimeType,
          activity.mediaUri);
    } else if (activity.flags < 4) {
      // play delayed after 100ms
      activity.playerView.postDelayed(new androidx.fragment.app.k_2(28, this), 100L);
    }
  }
  @Override
  public final void onVideoSizeChanged(o1.b1_2 videoSize) {
    NewExoAct activity = this.activity;
    ZoomController zoomController = activity.zoomController;
    if (zoomController != null) {
      x1.a0_2 player = activity.player;
      SurfaceRevealTask revealTask = zoomController.revealRunnable;
      zoomController.updateLayout();
      boolean pending = zoomController.isLayoutPending();
      ZoomSurfaceView surfaceView = zoomController.surfaceView;
      // While a layout is pending, the size is applied again 250 ms later through CallbackTask.
      if (pending) {
        // wait for view change to update layout
        surfaceView.postDelayed(new CallbackTask(18, zoomController, videoSize), 250L);
      } else {
        float width = videoSize.a;
        float height = videoSize.b;
        surfaceView.k = true;
        id.h_2 engine = surfaceView.a;
        // The engine is resized only when the content size really differs, which avoids needless
        // relayouts.
        if (engine.c() != width || engine.b() != height) {
          engine.f(width, height);
          surfaceView.a();
        }
      }
      // A reveal queued earlier is removed first so that at most one stays queued.
      surfaceView.removeCallbacks(revealTask);
      player.f0();
      o1.r_2 format = player.V;
      // The surface shows at once only if the format has width and height above 1; otherwise the
      // reveal waits 250 ms.
      if (format != null && format.v_3 > 1 && format.u > 1) {
        surfaceView.setVisibility(View.VISIBLE);
      } else {
        surfaceView.postDelayed(revealTask, 250L);
      }
    }
    // Width gets field b and height gets field a, the reverse of the pair passed to engine.f
    // above.
    activity.videoWidth = videoSize.b;
    activity.videoHeight = videoSize.a;
  }
  @Override
  public final void onIsPlayingChanged(boolean isPlaying) {
    NewExoAct activity = this.activity;
    activity.seekRunnableHolder.setPlaying(isPlaying);
    if (Build.VERSION.SDK_INT >= 26) {
      if (activity.receiverHolder != null) {
        // PiP actions are rebuilt so the play or pause button matches the new state.
        if (activity.isInPictureInPictureMode()) {
          activity.setPictureInPictureParams(
              activity.buildPipParams(activity.receiverHolder.buildMediaActions()));
        } 
      } 
    } 
    if (!isPlaying) {
      if (activity.playerView.getKeepScreenOn()) {
        activity.playerView.setKeepScreenOn(false);
      } 
      ((ImageButton) activity
          .controlsHelper
          .playPauseButton)
          .setImageResource(R.drawable.paap_ic_action_play);
    } else {
      activity.pipRequested = false;
      if (!activity.playerView.getKeepScreenOn()) {
        activity.playerView.setKeepScreenOn(true);
      } 
      ((ImageButton) activity
          .controlsHelper
          .playPauseButton)
          .setImageResource(R.drawable.paap_ic_action_pause);
    } 
  }
  @Override
  public final void onPlaybackStateChanged(int state) {
    // 3 = ready
    if (state == 3) {
      NewExoAct activity = this.activity;
      SeekBarTouchListener seekController = activity.seekController;
      // When the player is ready after a seek, a target that changed meanwhile is sought next; -1
      // marks no ready position.
      if (seekController.seekPending) {
        seekController.readyPosition = seekController.seekPosition;
        if (seekController.targetPosition == seekController.seekPosition) {
          seekController.seekPending = false;
        } else {
          seekController.readyPosition = -1;
          if (seekController.targetPosition >= 0) {
            seekController.seekPosition = seekController.targetPosition;
            seekController.activity.player.L(seekController.targetPosition);
          } 
        } 
      } else {
        // -3 marks a wait for buffering, handled once and then reset to -1.
        if (seekController.readyPosition == -3) {
          seekController.readyPosition = -1;
          seekController.onBufferingDone();
        } 
      } 
    } 
  }
}
