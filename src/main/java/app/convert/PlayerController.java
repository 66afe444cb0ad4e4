/*
 * Owns the ExoPlayer for a ConvertFragment and keeps the fragment's trim view in step with it. The
 * constructor builds the player, shares it with a PlaybackTracker, binds it to the player view and
 * registers a PlayerEventListener. That listener calls updateProgress on each play/pause change,
 * which moves the playhead and reposts progressTask every second while playing. showTime writes a
 * millisecond value into one of the two time labels.
 */
package app.convert;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import brivelin.app.main.NewExoAct;
import brivelin.app.main.R;

import java.util.Formatter;
import java.util.regex.Pattern;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;

public final class PlayerController {

  public final DispatchTask progressTask;
  public boolean ended;
  public final ExoPlayer player;
  /**
   * Filled when the player is ready and this is still 0 or less: it takes the job's duration, else
   * the player's, and is never below 0.
   */
  public long resumePosition;
  public PlayerMessage currentSource;
  public PlayerMessage pendingSource;
  public final PlaybackTracker playbackState;
  public final PlayerEventListener listener;
  public final ImageView playPauseImage;

  public final ConvertFragment fragment;

  public PlayerController(ConvertFragment fragment) {
    this.progressTask = new DispatchTask(1, this);
    this.resumePosition = 0L;
    this.fragment = fragment;
    this.player = NewExoAct.buildPlayer(fragment.activity);
    PlaybackTracker trackerTmp = new PlaybackTracker();
    trackerTmp.player = this.player;
    this.playbackState = trackerTmp;
    Drawable artworkDrawable = fragment.activity.getDrawable(R.drawable.papp_ngaosa);
    fragment.playerView.setDefaultArtwork(artworkDrawable);
    fragment.playerView.requestFocus();
    fragment.playerView.setPlayer(this.player);
    // Looked up before the listener is added, because the listener reads it on every play/pause
    // change.
    this.playPauseImage =
        (ImageView) fragment.controlsRoot.findViewById(R.id.hvid_play_pause_img);
    this.listener = new PlayerEventListener(this, fragment);
    this.player.addListener(this.listener);
  }

  public static void updateProgress(PlayerController controller) {
    DispatchTask progressTask = controller.progressTask;
    ConvertFragment fragment = controller.fragment;
    ExoPlayer player = controller.player;
    ConvertJob job = (ConvertJob) player.getCurrentMediaItem().localConfiguration.tag;
    long currentPos = player.getCurrentPosition();
    // Positions are measured from the job's start. With start 10000, end 30000 and current 15000,
    // the ratio is 0.25, so the playhead sits a quarter of endEdge past trackWidth.
    long logicalPos = currentPos - job.getStartTime();
    boolean isPlaying = player != null ? player.isPlaying() : false;
    if (isPlaying) {
      float ratio = (1.0f * logicalPos) / (job.getEndTime() - job.getStartTime());
      TrimHandleTouchListener trimHandle = fragment.trimHandler;
      ConvertFragment trimEditor = trimHandle.editor;
      float endEdge = trimEditor.endHandle.getX()
          - (trimEditor.startHandle.getX() + trimHandle.handleInset)
          + (trimEditor.handleOffset * 2);
      TrimHandleTouchListener trimHandle2 = fragment.trimHandler;
      float trackWidth =
          (fragment.startHandle.getX() + trimHandle2.handleInset) - (trimHandle2.handleSize / 2.0f);
      // While the middle of the trim range is being dragged, the label and the playhead are left
      // alone.
      if (!trimHandle2.dragMiddle) {
        String timeStr =
            MediaUtils.formatTimeShort(fragment.formatBuilder, fragment.formatter, currentPos);
        fragment.timeText.setText(timeStr);
        float offset = (ratio * endEdge) + trackWidth;
        fragment.playhead.setX(offset);
      }
    }
    // Removing first keeps a single pending callback however often this runs; nothing is posted
    // once playback stops.
    fragment.playerView.removeCallbacks(progressTask);
    if (player.isPlaying()) {
      fragment.playerView.postDelayed(progressTask, 1000L);
    }
  }

  public final void showTime(boolean isStart, long duration) {
    ConvertFragment output = fragment;
    StringBuilder timeBuilder = output.formatBuilder;
    Formatter formatter = output.formatter;
    String durationStr =
        MediaUtils.formatDuration(timeBuilder, formatter, duration);
    // formatDuration output always has one dot, so parts holds the whole time and the
    // milliseconds: 62500 gives "00:01:02" and "500". The raw value is kept as the label's tag.
    String[] parts = durationStr.split(Pattern.quote("."));
    if (isStart) {
      output.timeMain.setText(parts[0]);
      output.timeFraction.setText(parts[1]);
      output.timeMain.setTag(Long.valueOf(duration));
    } else {
      output.altTimeMain.setText(parts[0]);
      output.altTimeFraction.setText(parts[1]);
      output.altTimeMain.setTag(Long.valueOf(duration));
    }
  }

}
