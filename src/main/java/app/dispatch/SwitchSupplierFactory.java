/*
 * Stateless no-arg function that returns the result of one of twenty-three static calls chosen
 * only by kind; with no target stored, a given kind always calls the same method.
 */
package app.dispatch;

import com.inmobi.media.gi;
import com.inmobi.media.j9_2;
import com.inmobi.media.l4_2;
import com.inmobi.media.p6_2;
import com.inmobi.media.q6_2;
import com.inmobi.media.x9_2;
import com.inmobi.media.xi;
import com.inmobi.media.y3_2;
import com.inmobi.media.yh;
import com.inmobi.media.z5_2;

import functions.NoArgFunction;

public final class SwitchSupplierFactory implements NoArgFunction {

  public final int kind;

  public SwitchSupplierFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return com.inmobi.media.e_2.a();
      case 1:
        return gi.A();
      case 2:
        // Kinds 1 to 3 all call gi but reach different methods: A, y and f.
        return gi.y();
      case 3:
        return gi.f();
      case 4:
        return j9_2.a();
      case 5:
        return l4_2.a();
      case 6:
        return p6_2.a();
      case 7:
        // Kinds 7 to 12 all come from q6_2, in the order a, c, e, b, d, f.
        return q6_2.a();
      case 8:
        return q6_2.c();
      case 9:
        return q6_2.e();
      case 10:
        return q6_2.b();
      case 11:
        return q6_2.d();
      case 12:
        return q6_2.f();
      case 13:
        return x9_2.b();
      case 14:
        return xi.a();
      case 15:
        return y3_2.b();
      case 16:
        return yh.a();
      case 17:
        // Kinds 17 to 21 use z5_2 methods b, C, c, a and D, and any kind from 22 up calls z5_2.d.
        return z5_2.b();
      case 18:
        return z5_2.C();
      case 19:
        return z5_2.c();
      case 20:
        return z5_2.a();
      case 21:
        return z5_2.D();
      default:
        return z5_2.d();
    }
  }

}
