/*
 * Runnable that hands the stored na_2 target and AdMetaInfo to na_2.a for kind 0 and to na_2.b for
 * any other kind; AdInfoRunnable uses the opposite letter for kind 0.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.na_2;

public final class SwitchAdInfoRunnable implements Runnable {

  public final na_2 target;
  public final AdMetaInfo info;
  public final int kind;

  public SwitchAdInfoRunnable(na_2 target, AdMetaInfo info, int kind) {
    this.kind = kind;
    this.target = target;
    this.info = info;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        na_2.a(target, info);
        break;
      default:
        na_2.b(target, info);
        break;
    }
  }

}
