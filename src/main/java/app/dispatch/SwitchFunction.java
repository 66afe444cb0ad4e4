/*
 * Single-argument function that calls one of two mh.a overloads; kind decides whether the input is
 * cast to hh or to Zg.
 */
package app.dispatch;

import com.inmobi.media.Zg;
import com.inmobi.media.hh;
import com.inmobi.media.mh;

import functions.SingleArgFunction;

public final class SwitchFunction implements SingleArgFunction {

  public final mh target;
  public final int kind;

  public SwitchFunction(mh target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object input) {
    switch (kind) {
      case 0:
        // An input whose type does not match the kind throws ClassCastException.
        return mh.a(target, (hh) input);
      default:
        return mh.a(target, (Zg) input);
    }
  }

}
