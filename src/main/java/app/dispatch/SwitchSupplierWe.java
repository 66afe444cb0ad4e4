/*
 * No-arg function that returns one of eight static we methods applied to the stored target.
 */
package app.dispatch;

import com.inmobi.media.we;

import functions.NoArgFunction;

public final class SwitchSupplierWe implements NoArgFunction {

  public final we target;
  public final int kind;

  public SwitchSupplierWe(we target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    // Kinds 0 to 6 map to g, c, e, h, b, a and f; any other kind calls we.d.
    switch (kind) {
      case 0:
        return we.g(target);
      case 1:
        return we.c(target);
      case 2:
        return we.e(target);
      case 3:
        return we.h(target);
      case 4:
        return we.b(target);
      case 5:
        return we.a(target);
      case 6:
        return we.f(target);
      default:
        return we.d(target);
    }
  }

}
