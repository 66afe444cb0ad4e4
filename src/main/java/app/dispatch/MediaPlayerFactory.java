package app.dispatch;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * MediaPlayer factory class that wraps the {@link android.media.MediaPlayer} constructor.
 */
public abstract class MediaPlayerFactory {

  /**
   * Factory method that stands in for the {@link android.media.MediaPlayer} constructor.
   *
   * @param context the Context
   * @return a new MediaPlayer instance
   */
  public static MediaPlayer createPlayer(Context context) {
    // Uses the MediaPlayer constructor that takes a Context, which exists only from API level 34.
    return new MediaPlayer(context);
  }

}
