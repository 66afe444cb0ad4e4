/*
 * No-arg function that returns the result of one of nineteen static lj methods applied to the same
 * stored target, chosen by kind.
 */
package app.dispatch;

import com.inmobi.media.lj;

import functions.NoArgFunction;

public final class LazyValueSupplier implements NoArgFunction {

  public final lj target;
  public final int kind;

  public LazyValueSupplier(lj target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    // The mapping is not alphabetical: kinds 0 and 1 reach a and b, kinds 2 to 9 reach l to s,
    // kinds 10 to 17 reach c to j, and any other kind reaches k, so check this table before
    // reusing a kind value.
    switch (kind) {
      case 0:
        return lj.a(target);
      case 1:
        return lj.b(target);
      case 2:
        return lj.l(target);
      case 3:
        return lj.m(target);
      case 4:
        return lj.n(target);
      case 5:
        return lj.o(target);
      case 6:
        return lj.p(target);
      case 7:
        return lj.q(target);
      case 8:
        return lj.r(target);
      case 9:
        return lj.s(target);
      case 10:
        return lj.c(target);
      case 11:
        return lj.d(target);
      case 12:
        return lj.e(target);
      case 13:
        return lj.f(target);
      case 14:
        return lj.g(target);
      case 15:
        return lj.h(target);
      case 16:
        return lj.i(target);
      case 17:
        return lj.j(target);
      default:
        return lj.k(target);
    }
  }

}
