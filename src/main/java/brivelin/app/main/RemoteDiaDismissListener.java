/*
 * Clears a RemoteDia's dialog reference when a dialog closes. Mode 0 always clears it and finishes
 * the activity. Mode 1 does both only while Utils does not report the activity gone. Other modes
 * only clear the reference, and only while the activity is present and not gone.
 */
package brivelin.app.main;

import android.content.DialogInterface;

public final class RemoteDiaDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final RemoteDia dialog;

    public RemoteDiaDismissListener(RemoteDia dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        RemoteDia act = this.dialog;
        switch (this.mode) {
            case 0:
                act.dialog = null;
                act.finish();
                return;
            case 1:
                // When the activity is reported gone, mode 1 leaves both the dialog field and the
                // activity untouched.
                if (!Utils.isActivityGone(act)) {
                    act.dialog = null;
                    act.finish();
                    return;
                } else {
                    return;
                }
            default:
                if (act != null && !Utils.isActivityGone(act)) {
                    act.dialog = null;
                    return;
                }
                return;
        }
    }
}
