/*
 * Single-argument function that unboxes its input as a Boolean and returns Ge.a or Ge.b for the
 * stored target, depending on kind.
 */
package app.dispatch;

import com.inmobi.media.Ge;

import functions.SingleArgFunction;

public final class SwitchBooleanFunction implements SingleArgFunction {

  public final Ge target;
  public final int kind;

  public SwitchBooleanFunction(Ge target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object input) {
    int kind = this.kind;
    // A non-Boolean input throws ClassCastException and a null input throws NullPointerException
    // while unboxing.
    boolean value = (Boolean) input;
    switch (kind) {
      case 0:
        return Ge.a(target, value);
      default:
        return Ge.b(target, value);
    }
  }

}
