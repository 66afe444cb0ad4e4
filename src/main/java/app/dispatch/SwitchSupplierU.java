/*
 * No-arg function that returns U.c on the stored target for kind 0 and U.b for any other kind.
 */
package app.dispatch;

import com.inmobi.media.U;

import functions.NoArgFunction;

public final class SwitchSupplierU implements NoArgFunction {

  public final U target;
  public final int kind;

  public SwitchSupplierU(U target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return U.c(target);
      default:
        return U.b(target);
    }
  }

}
