/*
 * Click listener that passes the stored ce_2 target and the clicked view to ce_2.a for kind 0 and
 * to ce_2.b for every other kind.
 */
package app.dispatch;

import android.view.View;

import com.inmobi.media.ce_2;

public final class SwitchClickListenerCe implements View.OnClickListener {

  public final ce_2 target;
  public final int kind;

  public SwitchClickListenerCe(ce_2 target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        ce_2.a(target, view);
        break;
      default:
        ce_2.b(target, view);
        break;
    }
  }

}
