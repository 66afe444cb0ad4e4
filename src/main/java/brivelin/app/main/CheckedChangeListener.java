/*
 * Sends a checkable control's toggle to one of four actions chosen by mode, with target holding
 * the object that action needs. Modes 0 and 1 save the fullscreen-ads setting through Utils, for
 * an activity given directly or taken from a DownloadOptionsFragment. Mode 2 opens the remote
 * wake-lock dialog. Any other mode records the copy/move prompt choice.
 */
package brivelin.app.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public CheckedChangeListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0:
                Activity activity = (Activity) this.target;
                Utils.setFullscreenAdsEnabled(activity, z);
                return;
            case 1:
                // The target's owner field must hold a DownloadOptionsFragment, and the new state
                // is saved against that fragment's activity.
                Activity activity2 = ((DownloadOptionsFragment) ((s4.h_2) this.target).owner).activity;
                Utils.setFullscreenAdsEnabled(activity2, z);
                return;
            case 2:
                // isPressed limits this to user taps, so calling setChecked from code does not
                // open the dialog.
                if (compoundButton.isPressed()) {
                    MainActivity activity3 = (MainActivity) this.target;
                    View dialogView = LayoutInflater.from(activity3).inflate(R.layout.remote_wake_lock_dia, null);
                    boolean isWakeLockEnabled = RemoteServiceState.isWakeLockEnabled(activity3);
                    // The button label follows the current state: enabled gives "Turn Off" and
                    // disabled gives "Turn On". WakeLockDialogListener receives the same flag, so
                    // its action matches the label.
                    String btnText = isWakeLockEnabled ? "Turn Off" : "Turn On";
                    AlertDialog dialog = new AlertDialog.Builder(activity3)
                            .setView(dialogView)
                            .setPositiveButton(btnText, new WakeLockDialogListener(isWakeLockEnabled, activity3))
                            .setNegativeButton("Cancel", new DialogCloser(12))
                            .create();
                    dialog.setOnDismissListener(
                            new androidx.fragment.app.m_2(2, activity3));
                    dialog.show();
                }
                return;
            default:
                FileqwertFolderActivityQw act = (FileqwertFolderActivityQw) this.target;
                // The static field and the saved preference both get 1 for checked and 0 for
                // unchecked, so the in-memory value matches the stored one.
                FileqwertFolderActivityQw.copyMoveAsk = z ? 1 : 0;
                AppHelper.prefInt(act, "copy_move_ask", z ? 1 : 0);
        }
    }
}
