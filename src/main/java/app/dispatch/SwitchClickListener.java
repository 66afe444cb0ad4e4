/*
 * Click listener that routes each click, with the stored SingleArgFunction target and the clicked
 * view, to one of eight static Xg methods.
 */
package app.dispatch;

import android.view.View;

import com.inmobi.media.Xg;

import functions.SingleArgFunction;

public final class SwitchClickListener implements View.OnClickListener {

  public final SingleArgFunction target;
  public final int kind;

  public SwitchClickListener(SingleArgFunction target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // Kinds 0 to 6 map in order to Xg.a through Xg.g; any other value, not only 7, reaches Xg.h,
    // so an unexpected kind still handles the click.
    switch (kind) {
      case 0:
        Xg.a(target, view);
        break;
      case 1:
        Xg.b(target, view);
        break;
      case 2:
        Xg.c(target, view);
        break;
      case 3:
        Xg.d(target, view);
        break;
      case 4:
        Xg.e(target, view);
        break;
      case 5:
        Xg.f(target, view);
        break;
      case 6:
        Xg.g(target, view);
        break;
      default:
        Xg.h(target, view);
        break;
    }
  }

}
