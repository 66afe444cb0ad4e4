package app.convert;

import x1.d1_2;

/**
 * Groups seeks made during a drag: the first seek pauses playback, later ones are sent only after
 * the player is ready again.
 */
public final class PlaybackTracker {
  public DragEndAction endAction;
  public x1.a0_2 player;
  public long threshold;
  public long position;
  public long lastPosition;
  public SeekCommitTask startAction;
  public boolean ended;
  public boolean pendingPlay;
  public boolean paused;
  public boolean started;

  public final void seekTo(long startMs) {
    x1.a0_2 player = this.player;
    if (!this.ended) {
      this.ended = true;
      SeekCommitTask commitTask = this.startAction;
      if (commitTask != null) {
        try {
          commitTask.call();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      // Longer media uses seek parameter d; the end of the drag switches back to c.
      if (this.threshold > 20000L) {
        player.U(d1_2.d);
      }
      player.S(false);
    }
    this.position = startMs;
    // While a seek is pending, newer positions are only stored; onPlaybackStateChanged sends the
    // latest one.
    if (!this.started) {
      this.started = true;
      this.lastPosition = startMs;
      player.L(startMs);
    }
  }

  public final void startPlayback() {
    x1.a0_2 player = this.player;
    if (!this.ended) {
      this.paused = false;
      player.U(d1_2.c);
      // Without an end action, resumes from the last dragged position and starts playing.
      if (this.endAction == null) {
        this.lastPosition = this.position;
        player.L(this.position);
        player.S(true);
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
