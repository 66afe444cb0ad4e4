/*
 * Relays ExoPlayer events to the convert screen. Play/pause changes refresh the progress loop, the
 * play icon, screen-on and playhead visibility. The ready state fills the controller's
 * resumePosition and lets the PlaybackTracker issue its next seek or start playing. The ended
 * state rewinds to the job's start, and errors are shown in a dialog.
 */
package app.convert;

import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import brivelin.app.main.R;

public final class PlayerEventListener implements Player.Listener {

  public final PlayerController controller;
  public final ConvertFragment fragment;

  public PlayerEventListener(PlayerController controller, ConvertFragment fragment) {
    this.controller = controller;
    this.fragment = fragment;
  }

  @Override
  public void onIsPlayingChanged(boolean isPlaying) {
    PlayerController output = controller;
    ImageView playImg = output.playPauseImage;
    // Called on both transitions, so the playhead catches up at once and the one-second loop
    // starts or ends with playback.
    PlayerController.updateProgress(output);
    ConvertFragment input = fragment;
    if (isPlaying) {
      output.ended = false;
      input.playerView.setKeepScreenOn(true);
      playImg.setImageResource(R.drawable.hvid_ic_action_pause);
      input.playhead.setVisibility(View.VISIBLE);
    } else {
      input.playerView.setKeepScreenOn(false);
      playImg.setImageResource(R.drawable.hvid_ic_action_play);
    }
  }

  @Override
  public void onPlaybackStateChanged(int playbackState) {
    PlayerController output = controller;
    ExoPlayer player = output.player;
    // 3 is Player.STATE_READY. A positive resumePosition is kept; otherwise it takes the job's
    // durationMs, and if that is not positive, the player's duration clamped at 0, since an
    // unknown duration is negative.
    if (playbackState == 3) {
      if (output.resumePosition <= 0
          && (output.resumePosition =
                  ((ConvertJob) player.getCurrentMediaItem().localConfiguration.tag).durationMs)
              <= 0) {
        output.resumePosition = Math.max(0, player.getDuration());
      }
      PlaybackTracker trackerSeek = output.playbackState;
      // Clearing started lets the tracker's next seekTo go through. A deferred play takes
      // precedence over a pending seek, and a paused drag catches up only when the position has
      // moved since the last seek.
      trackerSeek.started = false;
      if (trackerSeek.pendingPlay) {
        trackerSeek.pendingPlay = false;
        trackerSeek.startPlayback();
      } else if (trackerSeek.dragging) {
        if (trackerSeek.paused
            && trackerSeek.position != trackerSeek.lastPosition) {
          trackerSeek.lastPosition = trackerSeek.position;
          trackerSeek.player.seekTo(trackerSeek.position);
        }
      }
    }
    // 4 is Player.STATE_ENDED: playback stops and rewinds to the job's start, or to 0 with no job,
    // ready to play again.
    if (playbackState == 4) {
      player.setPlayWhenReady(false);
      ConvertJob job = (ConvertJob) player.getCurrentMediaItem().localConfiguration.tag;
      player.seekTo(job != null ? job.getStartTime() : 0L);
      output.ended = true;
      fragment.setPlaying(false);
    }
  }

  @Override
  public void onPlayerError(PlaybackException error) {
    error.printStackTrace();
    MediaUtils.showErrorDialog(fragment.activity, "Error", error.getMessage());
  }

}
