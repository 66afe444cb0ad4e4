/*
 * No-arg function that returns a value computed from one untyped target, chosen among fifteen
 * sources by kind; each kind casts the target to the type its static method needs.
 */
package app.dispatch;

import com.inmobi.media.A0;
import com.inmobi.media.Gd;
import com.inmobi.media.Kc;
import com.inmobi.media.L0;
import com.inmobi.media.U2;
import com.inmobi.media.X5;
import com.inmobi.media.a2_2;
import com.inmobi.media.bn;
import com.inmobi.media.db_2;
import com.inmobi.media.gi;
import com.inmobi.media.hd;
import com.inmobi.media.k3_2;
import com.inmobi.media.la_2;
import com.inmobi.media.y2_2;

import functions.NoArgFunction;

import java.util.UUID;

public final class SwitchSupplier implements NoArgFunction {

  public final Object target;
  public final int kind;

  public SwitchSupplier(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return A0.b((A0) target);
      case 1:
        return Gd.a((Gd) target);
      case 2:
        return Kc.a((Kc) target);
      case 3:
        return L0.a((L0) target);
      case 4:
        return X5.a((X5) target);
      case 5:
        return a2_2.e((a2_2) target);
      case 6:
        return bn.a((bn) target);
      case 7:
        // Kind 7 expects the target itself to be a NoArgFunction, which is passed to d_2.b.
        return com.inmobi.media.d_2.b((NoArgFunction) target);
      case 8:
        return db_2.a((db_2) target);
      case 9:
        // Kind 9 expects a String target rather than an object.
        return gi.l((String) target);
      case 10:
        return hd.a((hd) target);
      case 11:
        // Kind 11 casts the target to U2 but calls the method on k3_2.
        return k3_2.b((U2) target);
      case 12:
        return la_2.d((la_2) target);
      case 13:
        return y2_2.a((y2_2) target);
      default:
        // Any kind past 13 ignores the target and returns a fresh random UUID string, so repeated
        // calls give different values.
        String randomUUID = UUID.randomUUID().toString();
        return randomUUID;
    }
  }

}
