package app.convert;

import android.content.DialogInterface;
import android.view.View;

import brivelin.app.main.AppHelper;
import brivelin.app.main.NewExoAct;

import screens.ActiveDialog;
import screens.BillingResult;

/**
 * Dialog dismiss listener.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ActiveDialog dialogListener;
    public final BillingResult session;
    public final NewExoAct activity;
    public final View tagView;

    public DialogDismissListener(BillingResult session, NewExoAct activity, ActiveDialog dialog, View view) {
        this.session = session;
        this.activity = activity;
        this.dialogListener = dialog;
        this.tagView = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Skipped while closing so the activity is not touched during teardown.
        if (!AppHelper.isClosing(this.session)) {
            NewExoAct exoActivity = this.activity;
            if (exoActivity != null) {
                exoActivity.dialogs.remove(this.dialogListener);
                // A null tag means the dialog was not confirmed, so the UI is scheduled to hide.
                if (this.tagView.getTag() == null) {
                    exoActivity.scheduleHide();
                }
            }
        }
    }
}
