/*
 * Coalesces seek requests during a scrub. The first seekTo of a drag runs startAction, pauses
 * playback and may switch to key-frame seeking. Later calls only record the target while a seek is
 * outstanding; PlayerEventListener clears started when the player is ready and then issues the
 * latest position. startPlayback resumes from the recorded position once dragging is false.
 */
package app.convert;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.SeekParameters;

public final class PlaybackTracker {
  public DragEndAction endAction;
  public ExoPlayer player;
  public long threshold;
  public long position;
  public long lastPosition;
  public SeekCommitTask startAction;
  public boolean dragging;
  public boolean pendingPlay;
  public boolean paused;
  public boolean started;

  public final void seekTo(long startMs) {
    ExoPlayer player = this.player;
    if (!this.dragging) {
      this.dragging = true;
      SeekCommitTask commitTask = this.startAction;
      if (commitTask != null) {
        try {
          commitTask.call();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      // Longer media seeks to the closest key frame; the end of the drag switches back to the default.
      if (this.threshold > 20000L) {
        player.setSeekParameters(SeekParameters.CLOSEST_SYNC);
      }
      player.setPlayWhenReady(false);
    }
    this.position = startMs;
    // Only one seek is in flight at a time: started stays true until the player reports ready, and
    // until then only position changes.
    if (!this.started) {
      this.started = true;
      this.lastPosition = startMs;
      player.seekTo(startMs);
    }
  }

  public final void startPlayback() {
    ExoPlayer player = this.player;
    if (!this.dragging) {
      this.paused = false;
      player.setSeekParameters(SeekParameters.DEFAULT);
      // When an endAction is set, seeking and playing are left to it; otherwise playback restarts
      // from the last dragged position.
      if (this.endAction == null) {
        this.lastPosition = this.position;
        player.seekTo(this.position);
        player.setPlayWhenReady(true);
      }
      DragEndAction endAction = this.endAction;
      if (endAction != null) {
        try {
          endAction.call();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
  }
}
