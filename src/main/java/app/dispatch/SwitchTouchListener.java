/*
 * Touch listener that forwards each touch, with the stored S5 target, the view and the motion
 * event, to S5.a, S5.b or S5.c for kinds 0 to 2 and to S5.d otherwise.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.S5;

public final class SwitchTouchListener implements View.OnTouchListener {

  public final S5 target;
  public final int kind;

  public SwitchTouchListener(S5 target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    switch (kind) {
      case 0:
        // The returned boolean tells Android whether the touch was consumed and is passed through
        // unchanged.
        return S5.a(target, view, motionEvent);
      case 1:
        return S5.b(target, view, motionEvent);
      case 2:
        return S5.c(target, view, motionEvent);
      default:
        return S5.d(target, view, motionEvent);
    }
  }

}
