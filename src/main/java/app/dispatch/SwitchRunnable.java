/*
 * Runnable that runs one of fourteen actions on a single untyped target chosen by kind; the
 * target's required type differs per kind and is checked only by the cast when run executes.
 */
package app.dispatch;

import com.google.android.material.textfield.TextInputLayout;
import com.inmobi.media.A0;
import com.inmobi.media.F4;
import com.inmobi.media.O8;
import com.inmobi.media.S5;
import com.inmobi.media.W1;
import com.inmobi.media.Xn;
import com.inmobi.media.gi;
import com.inmobi.media.li;
import com.inmobi.media.ro;
import com.inmobi.media.z2_2;

import listener.ListenerEvent;

import playback.PlaybackRenderer;
import playback.PlaybackTracker;

import renderer.EventListeners;

import textfield.AdHost;
import textfield.DownloadAdapter;

public final class SwitchRunnable implements Runnable {

  public final Object target;
  public final int kind;

  public SwitchRunnable(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        A0.a((A0) target);
        break;
      case 1:
        F4.a((F4) target);
        break;
      case 2:
        // Kind 2 casts the target to S5 but calls the static method on O8.
        O8.a((S5) target);
        break;
      case 3:
        W1.a((W1) target);
        break;
      case 4:
        Xn.c((Xn) target);
        break;
      case 5:
        gi.a((gi) target);
        break;
      case 6:
        li.a((li) target);
        break;
      case 7:
        ro.a((ro) target);
        break;
      case 8:
        z2_2.a((z2_2) target);
        break;
      case 9:
        ((EventListeners) target).send(-1, new ListenerEvent(22));
        break;
      case 10:
        PlaybackTracker tracker = (PlaybackTracker) target;
        // Kind 10 acts only once at least 300000 ms have been recorded: it sets resetPending on
        // the owner's renderer and restarts the count at zero, so a tracker at 299999 is left
        // unchanged.
        if (tracker.elapsedMs >= 300000L) {
          ((PlaybackRenderer) tracker.owner.player).resetPending = true;
          tracker.elapsedMs = 0L;
        }
        break;
      case 11:
        ((DownloadAdapter) target).update(true);
        break;
      case 12:
        AdHost host = (AdHost) target;
        // The popup state is read once and used for both updatePopup and the stored popupShowing
        // field, so both see the same value.
        boolean showing = host.dropdown.isPopupShowing();
        host.updatePopup(showing);
        host.popupShowing = showing;
        break;
      default:
        ((TextInputLayout) target).e.requestLayout();
        break;
    }
  }

}
