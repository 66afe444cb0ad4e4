/*
 * Runnable that passes the stored e2_2 target and AdMetaInfo to e2_2.a for kind 0 and to e2_2.b
 * for every other kind.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.e2_2;

public final class SwitchRunnableE2 implements Runnable {

  public final e2_2 target;
  public final AdMetaInfo info;
  public final int kind;

  public SwitchRunnableE2(e2_2 target, AdMetaInfo info, int kind) {
    this.kind = kind;
    this.target = target;
    this.info = info;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        e2_2.a(target, info);
        break;
      default:
        e2_2.b(target, info);
        break;
    }
  }

}
