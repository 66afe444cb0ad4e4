/*
 * Video size listener whose target type depends on kind: kind 0 casts it to Wd for Wd.a, and any
 * other kind casts it to jc_2 for jc_2.a, each receiving the player, width and height.
 */
package app.dispatch;

import android.media.MediaPlayer;

import com.inmobi.media.Wd;
import com.inmobi.media.jc_2;

public final class SwitchVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

  public final Object target;
  public final int kind;

  /**
   * Kind comes first in this constructor, before the target.
   */
  public SwitchVideoSizeListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height) {
    switch (kind) {
      case 0:
        Wd.a((Wd) target, mediaplayer, width, height);
        break;
      default:
        jc_2.a((jc_2) target, mediaplayer, width, height);
        break;
    }
  }

}
