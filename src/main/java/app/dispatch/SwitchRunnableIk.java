/*
 * Runnable that invokes Ik.b, Ik.c or Ik.a on the stored target for kind 0, kind 1 or any other
 * value respectively.
 */
package app.dispatch;

import com.inmobi.media.Ik;

public final class SwitchRunnableIk implements Runnable {

  public final Ik target;
  public final int kind;

  public SwitchRunnableIk(Ik target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        Ik.b(target);
        break;
      case 1:
        Ik.c(target);
        break;
      default:
        Ik.a(target);
        break;
    }
  }

}
