/*
 * Runnable that calls ni.a for kind 0, or ni.b for any other kind, passing the stored po target
 * and three arguments.
 */
package app.dispatch;

import com.inmobi.media.Hi;
import com.inmobi.media.gi;
import com.inmobi.media.ni;
import com.inmobi.media.oi;
import com.inmobi.media.po;

public final class SwitchFourArgRunnable implements Runnable {

  public final po target;
  public final Hi arg1;
  public final oi arg2;
  public final gi arg3;
  public final int kind;

  public SwitchFourArgRunnable(po target, Hi arg1, oi arg2, gi arg3, int kind) {
    this.kind = kind;
    this.target = target;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        // Both branches pass the values in the order target, arg1, arg2, arg3; the static methods
        // live on ni, not on po, the target's type.
        oi arg2 = this.arg2;
        gi arg3 = this.arg3;
        ni.a(target, arg1, arg2, arg3);
        break;
      }
      default: {
        oi arg2 = this.arg2;
        gi arg3 = this.arg3;
        ni.b(target, arg1, arg2, arg3);
        break;
      }
    }
  }

}
