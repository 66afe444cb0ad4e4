/*
 * Single-argument function that casts its input to InMobiNative and returns one of eight static Jc
 * methods applied to the stored target and that object.
 */
package app.dispatch;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Jc;

import functions.SingleArgFunction;

public final class SwitchFunctionJc implements SingleArgFunction {

  public final Jc target;
  public final int kind;

  public SwitchFunctionJc(Jc target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object input) {
    // Kinds 0 to 6 reach g, b, d, e, h, f and c, and any other kind reaches Jc.a; a
    // non-InMobiNative input throws ClassCastException in every branch.
    switch (kind) {
      case 0:
        return Jc.g(target, (InMobiNative) input);
      case 1:
        return Jc.b(target, (InMobiNative) input);
      case 2:
        return Jc.d(target, (InMobiNative) input);
      case 3:
        return Jc.e(target, (InMobiNative) input);
      case 4:
        return Jc.h(target, (InMobiNative) input);
      case 5:
        return Jc.f(target, (InMobiNative) input);
      case 6:
        return Jc.c(target, (InMobiNative) input);
      default:
        return Jc.a(target, (InMobiNative) input);
    }
  }

}
