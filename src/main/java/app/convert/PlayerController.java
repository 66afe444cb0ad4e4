package app.convert;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import brivelin.app.main.NewExoAct;
import brivelin.app.main.R;

import java.util.Formatter;
import java.util.regex.Pattern;

import x1.y0;

/**
 * Owns the player for the convert screen and links it to the fragment's views and listeners.
 */
public final class PlayerController {

  public final ProgressTask progressTask;
  public boolean ended;
  public final x1.a0_2 player;
  public long resumePosition;
  public y0 currentSource;
  public y0 pendingSource;
  public final PlaybackTracker playbackState;
  public final PlayerEventListener listener;
  public final ImageView playPauseImage;

  public final ConvertFragment fragment;

  public PlayerController(ConvertFragment fragment) {
    // Reschedules updateProgress itself while playing.
    this.progressTask = new ProgressTask(1, this);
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
    this.playPauseImage =
        (ImageView) fragment.controlsRoot.findViewById(R.id.hvid_play_pause_img);
    this.listener = new PlayerEventListener(this, fragment);
    this.player.n.a(this.listener);
  }

  public static void updateProgress(PlayerController controller) {
    ProgressTask progressTask = controller.progressTask;
    ConvertFragment fragment = controller.fragment;
    x1.a0_2 player = controller.player;
    ConvertJob job = (ConvertJob) player.k().b.f;
    long currentPos = player.n();
    // Position relative to the trim start, so 0 is the start handle.
    long logicalPos = currentPos - job.getStartTime();
    boolean isPlaying = player != null ? player.A() : false;
    if (isPlaying) {
      // Fraction of the trimmed range played, for example 5 s into a 10 s to 30 s trim is 0.25.
      // Equal start and end times divide by zero.
      float ratio = (1.0f * logicalPos) / (job.getEndTime() - job.getStartTime());
      TrimHandleTouchListener trimHandle = fragment.trimHandle;
      ConvertFragment trimEditor = trimHandle.editor;
      float endEdge = trimEditor.endHandleView.getX()
          - (trimEditor.startHandleView.getX() + trimHandle.handleInset)
          + (trimEditor.handlePadding * 2);
      TrimHandleTouchListener trimHandle2 = fragment.trimHandle;
      float trackWidth =
          (fragment.startHandleView.getX() + trimHandle2.handleInset) - (trimHandle2.handleSize / 2.0f);
      // Leaves the playhead alone while the middle trim area is being dragged.
      if (!trimHandle2.dragMiddle) {
        String timeStr =
            MediaUtils.formatTimeShort(fragment.timeBuilder, fragment.timeFormatter, currentPos);
        fragment.timeText.setText(timeStr);
        float offset = (ratio * endEdge) + trackWidth;
        fragment.playhead.setX(offset);
      }
    }
    // Removes any pending update first so only one loop ever runs.
    fragment.playerView.removeCallbacks(progressTask);
    if (player.A()) {
      fragment.playerView.postDelayed(progressTask, 1000L);
    }
  }

  public final void showTime(boolean isStart, long duration) {
    ConvertFragment output = fragment;
    StringBuilder timeBuilder = output.timeBuilder;
    Formatter formatter = output.timeFormatter;
    String durationStr =
        MediaUtils.formatDuration(timeBuilder, formatter, duration);
    // formatDuration always returns "HH:MM:SS.mmm", so the split gives two parts.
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
