/*
 * Cleans up after a dialog shown over the player closes. If the session activity is still alive,
 * the dialog is removed from the player activity's list of open dialogs. The player's hide step is
 * then scheduled unless the given view carries a tag.
 */
package app.convert;

import android.content.DialogInterface;
import android.view.View;

import brivelin.app.main.AppHelper;
import brivelin.app.main.NewExoAct;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Dialog dismiss listener.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final AlertDialog dialogListener;
    public final AppCompatActivity session;
    public final NewExoAct activity;
    public final View tagView;

    public DialogDismissListener(AppCompatActivity session, NewExoAct activity, AlertDialog dialog, View view) {
        this.session = session;
        this.activity = activity;
        this.dialogListener = dialog;
        this.tagView = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Does no work at all when AppHelper.isActivityGone reports true for the session.
        if (!AppHelper.isActivityGone(this.session)) {
            NewExoAct exoActivity = this.activity;
            if (exoActivity != null) {
                exoActivity.dialogs.remove(this.dialogListener);
                // A null tag means no tagged action closed the dialog, so hiding is scheduled; any
                // non-null tag skips it.
                if (this.tagView.getTag() == null) {
                    exoActivity.scheduleHide();
                }
            }
        }
    }
}
