/*
 * Once the dialog is shown, gives the positive button a new click listener that is built from this
 * object, so it can reach the dialog and its content view. Dialog buttons can only be looked up
 * after the dialog has been shown.
 */
package brivelin.app.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class ConfirmButtonOnShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final View contentView;

    public ConfirmButtonOnShowListener(AlertDialog dialog, View contentView) {
        this.dialog = dialog;
        this.contentView = contentView;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // getButton returns null before the dialog is created, so this call is only valid from
        // onShow.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new com.google.android.material.datepicker.l_2(4, this));
    }

}
