/*
 * Handles the wake-lock dialog button by passing the opposite setting to AppHelper.prefString
 * under sp_wake_lock. That value is wake_lock_on when wakeLockActive is false, and wake_lock_off
 * otherwise. If ServerState.instance exists, it clears HttpMyService.pendingTask and asks
 * HttpMyService to apply the change. The dialog is dismissed in every case.
 */
package brivelin.app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class WakeLockDialogListener implements DialogInterface.OnClickListener {
  public final boolean wakeLockActive;
  public final MainActivity activity;

  public WakeLockDialogListener(boolean wakeLockActive, MainActivity activity) {
    this.wakeLockActive = wakeLockActive;
    this.activity = activity;
  }
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String action = !wakeLockActive ? "wake_lock_on" : "wake_lock_off";
    Context context = activity;
    AppHelper.prefString(context, "sp_wake_lock", action);
    if (ServerState.instance != null) {
      HttpMyService.pendingTask = null;
      Intent intent = new Intent(context, HttpMyService.class);
      intent.putExtra("intent_action", "intent_wake_lock");
      try {
        // startService can throw, for example IllegalStateException on Android 8 and later when
        // the app is in the background. The exception is swallowed so the dialog still closes.
        context.startService(intent);
      } catch (Exception ignored) {
      }
    }
    dialog.dismiss();
  }
}
