/*
 * Forwards each MediaPlayer buffering progress update to Rm.a, together with the owner captured at
 * construction.
 */
package app.dispatch;

import android.media.MediaPlayer;

import com.inmobi.media.Rm;
import com.inmobi.media.o9_2;
import com.inmobi.media.p9;

public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

  public final o9_2 owner;

  /**
   * Takes a p9 but stores it in an o9_2 field.
   */
  public BufferingUpdateListener(p9 owner) {
    this.owner = owner;
  }

  @Override
  public final void onBufferingUpdate(MediaPlayer mp, int percent) {
    Rm.a(owner, mp, percent);
  }

}
