/*
 * Runnable that calls one of five static a2_2 methods on the stored target: kinds 0 to 3 reach b,
 * f, a and c, and any other kind reaches d.
 */
package app.dispatch;

import com.inmobi.media.a2_2;

public final class SwitchRunnableA2 implements Runnable {

  public final a2_2 target;
  public final int kind;

  public SwitchRunnableA2(a2_2 target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        a2_2.b(target);
        break;
      case 1:
        a2_2.f(target);
        break;
      case 2:
        a2_2.a(target);
        break;
      case 3:
        a2_2.c(target);
        break;
      default:
        a2_2.d(target);
        break;
    }
  }

}
