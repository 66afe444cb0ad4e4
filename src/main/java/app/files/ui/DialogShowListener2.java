/*
 * Once the dialog is shown, replaces the click listener on its negative button (-2 is
 * DialogInterface.BUTTON_NEGATIVE) with one that holds this object. This has to run after show,
 * because the button does not exist before the dialog is created, and the replacement listener
 * bypasses AlertDialog's automatic dismiss.
 */
package app.files.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import tracking.TransferState;
import transfer.TransferCallback;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {

    public final TransferState config;
    public final TransferCallback owner;

    public DialogShowListener2(TransferCallback owner, TransferState config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ((AlertDialog) this.owner.dialog).getButton(-2).setOnClickListener(new com.google.android.material.datepicker.l_2(18, this));
    }
}
