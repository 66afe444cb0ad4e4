/*
 * Runnable that defers one of two static W1 calls, chosen by kind, with the target and AdMetaInfo
 * captured at construction.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.W1;

public final class AdInfoRunnable implements Runnable {

  public final W1 target;
  public final AdMetaInfo info;
  public final int kind;

  public AdInfoRunnable(W1 target, AdMetaInfo info, int kind) {
    this.kind = kind;
    this.target = target;
    this.info = info;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        W1.b(target, info);
        break;
      // Any kind other than 0 reaches W1.a, so an unexpected value never throws here.
      default:
        W1.a(target, info);
        break;
    }
  }

}
