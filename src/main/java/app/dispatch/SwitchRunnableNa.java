/*
 * Runnable that invokes na_2.a for kind 0, na_2.b for kind 1 and na_2.c for any other kind, each
 * with the stored target only.
 */
package app.dispatch;

import com.inmobi.media.na_2;

public final class SwitchRunnableNa implements Runnable {

  public final na_2 target;
  public final int kind;

  public SwitchRunnableNa(na_2 target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        na_2.a(target);
        break;
      case 1:
        na_2.b(target);
        break;
      default:
        na_2.c(target);
        break;
    }
  }

}
