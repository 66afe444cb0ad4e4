/*
 * Reacts to ExoPlayer events for the NewExoAct screen and writes the results back into that
 * activity's fields. Playback errors are counted to decide between retrying and handing the file
 * to another app. Video size changes resize the zoomable surface and reveal it once the format has
 * a real size. Play-state changes toggle keep-screen-on, the play/pause icon and the PiP actions.
 * The ready state finishes seeks that the seek bar controller left pending.
 */
package brivelin.app.main;

import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import com.otaliastudios.zoom.ZoomSurfaceView;

import app.files.FileUtils;

public final class ExoPlayerListener implements Player.Listener {
  public final NewExoAct activity;
  public ExoPlayerListener(NewExoAct activity) {
    this.activity = activity;
  }
  @Override
  public final void onPlayerError(PlaybackException error) {
    NewExoAct activity = this.activity;
    // flags counts playback errors; three retries run 100 ms apart, the fourth error gives up and
    // passes the file to FileUtils.openOrShare, and later errors do nothing.
    activity.flags = activity.flags + 1;
    if (activity.flags == 4) {
      error.printStackTrace();
      ((ImageButton) activity.controlsHelper.state).setImageResource(
          R.drawable.paap_ic_action_play);
      // After the player gives up, the file, its mime type and its Uri go to
      // FileUtils.openOrShare.
      FileUtils.openOrShare(
          activity, activity.mediaFile, false, null, activity.mimeType,
          activity.mediaUri);
    } else if (activity.flags < 4) {
      // play delayed after 100ms
      activity.playerView.postDelayed(new androidx.fragment.app.k_2(28, this), 100L);
    }
  }
  @Override
  public final void onVideoSizeChanged(VideoSize videoSize) {
    NewExoAct activity = this.activity;
    ZoomState zoomController = activity.zoomController;
    if (zoomController != null) {
      ExoPlayer player = activity.player;
      DelayedControlsTask revealTask = zoomController.revealRunnable;
      // If the layout is still pending after updateLayout, the content size is applied 250 ms
      // later through CallbackTask mode 18. Otherwise it is applied at once.
      zoomController.updateLayout();
      boolean pending = zoomController.isLayoutPending();
      ZoomSurfaceView surfaceView = zoomController.zoomView;
      if (pending) {
        // wait for view change to update layout
        surfaceView.postDelayed(new CallbackTask(18, zoomController, videoSize), 250L);
      } else {
        float width = videoSize.width;
        float height = videoSize.height;
        surfaceView.setContentSize(width, height);
      }
      // Any earlier reveal task is removed first, so at most one is queued.
      surfaceView.removeCallbacks(revealTask);
      Format format = player.getVideoFormat();
      // The surface is shown only when the format's width and height both exceed 1. For example, a
      // missing format or a 1x1 format queues the reveal task for 250 ms later instead.
      if (format != null && format.width > 1 && format.height > 1) {
        surfaceView.setVisibility(View.VISIBLE);
      } else {
        surfaceView.postDelayed(revealTask, 250L);
      }
    }
    // The size is stored even when there is no zoom controller.
    activity.videoWidth = videoSize.width;
    activity.videoHeight = videoSize.height;
  }
  @Override
  public final void onIsPlayingChanged(boolean isPlaying) {
    NewExoAct activity = this.activity;
    activity.seekRunnableHolder.updateProgress(isPlaying);
    // PiP params exist from API 26 onwards. They are rebuilt only while in PiP mode and when a
    // receiver was registered, so the PiP buttons match the new play state.
    if (Build.VERSION.SDK_INT >= 26) {
      if (activity.receiverHolder != null) {
        if (activity.isInPictureInPictureMode()) {
          activity.setPictureInPictureParams(
              activity.buildPipParams(activity.receiverHolder.buildMediaActions()));
        } 
      } 
    } 
    if (!isPlaying) {
      // keep-screen-on is changed only when it differs, so the screen may sleep while paused and
      // stays on during playback.
      if (activity.playerView.getKeepScreenOn()) {
        activity.playerView.setKeepScreenOn(false);
      } 
      ((ImageButton) activity
          .controlsHelper
          .state)
          .setImageResource(R.drawable.paap_ic_action_play);
    } else {
      // Starting playback clears pipRequested.
      activity.pipRequested = false;
      if (!activity.playerView.getKeepScreenOn()) {
        activity.playerView.setKeepScreenOn(true);
      } 
      ((ImageButton) activity
          .controlsHelper
          .state)
          .setImageResource(R.drawable.paap_ic_action_pause);
    } 
  }
  @Override
  public final void onPlaybackStateChanged(int state) {
    // 3 = ready
    if (state == 3) {
      NewExoAct activity = this.activity;
      SeekBarTouchListener seekController = activity.seekController;
      // While dragging, the target takes the last sought position. If no newer position is
      // pending, the drag ends. Otherwise the newer position is sought and recorded. For example,
      // with last at 5000 and pending at 8000, the player seeks to 8000; at the next ready event
      // last equals pending and dragging becomes false.
      if (seekController.dragging) {
        seekController.targetSeekMs = seekController.lastSeekMs;
        if (seekController.pendingSeekMs == seekController.lastSeekMs) {
          seekController.dragging = false;
        } else {
          seekController.targetSeekMs = -1;
          if (seekController.pendingSeekMs >= 0) {
            seekController.lastSeekMs = seekController.pendingSeekMs;
            seekController.activity.player.seekTo(seekController.pendingSeekMs);
          } 
        } 
      } else {
        // -3 marks a seek waiting for the ready state. It is reset to -1 before commitSeek runs,
        // so the commit happens once.
        if (seekController.targetSeekMs == -3) {
          seekController.targetSeekMs = -1;
          seekController.commitSeek();
        } 
      } 
    } 
  }
}
