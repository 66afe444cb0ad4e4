/*
 * No-arg function that returns Xn.a on the stored target for kind 0 and Xn.b for any other kind.
 */
package app.dispatch;

import com.inmobi.media.Xn;

import functions.NoArgFunction;

public final class SwitchSupplierXn implements NoArgFunction {

  public final Xn target;
  public final int kind;

  public SwitchSupplierXn(Xn target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return Xn.a(target);
      default:
        return Xn.b(target);
    }
  }

}
