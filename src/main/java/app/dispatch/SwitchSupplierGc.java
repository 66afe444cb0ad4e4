/*
 * No-arg function that returns Gc.b on the stored target for kind 0 and Gc.a for any other kind.
 */
package app.dispatch;

import com.inmobi.media.Gc;

import functions.NoArgFunction;

public final class SwitchSupplierGc implements NoArgFunction {

  public final Gc target;
  public final int kind;

  public SwitchSupplierGc(Gc target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return Gc.b(target);
      default:
        return Gc.a(target);
    }
  }

}
