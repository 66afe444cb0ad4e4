/*
 * Installs button click listeners on an alert dialog once it is shown, because a dialog's buttons
 * can only be fetched after it has been created. Each constructor fixes both kind and the dialog
 * class. Kind 0 pairs an appcompat AlertDialog with a string array, label, target string and
 * controller. Kind 1 pairs a framework AlertDialog with an EditText, FileEntry, label and
 * FolderDialogController. The listeners are handed this object together with the shown dialog.
 */
package app.files.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.lee.dlqwert.OnClickHandler;


public final class SaveLocationArgs implements DialogInterface.OnShowListener {
    public final int kind;
    public final Context context;
    public final Dialog dialog;
    public final Object input;
    public final Object target;
    public final String label;
    public final Object controller;

    public SaveLocationArgs(androidx.appcompat.app.AlertDialog dialog, Context context, String[] strArr, String str,
            String str2, Object obj) {
        this.kind = 0;
        this.dialog = dialog;
        this.context = context;
        this.input = strArr;
        this.label = str;
        this.target = str2;
        this.controller = obj;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            // -1 is the positive button. Setting its view listener after show replaces the
            // dialog's own dismiss-on-click handling, so closing is left to OnClickHandler.
            case 0:
                ((androidx.appcompat.app.AlertDialog) this.dialog).getButton(-1)
                        .setOnClickListener(new OnClickHandler(5, this, dialogInterface));
                return;
            default:
                // The input method manager goes to both button listeners; -2 is the negative
                // button and -1 the positive one.
                InputMethodManager systemService = (InputMethodManager) context.getSystemService("input_method");
                AlertDialog alertDialog = (AlertDialog) this.dialog;
                alertDialog.getButton(-2).setOnClickListener(new OnClickHandler(systemService, dialogInterface, 7, false));
                alertDialog.getButton(-1).setOnClickListener(new DialogClickListener(this, dialogInterface, systemService));
                return;
        }
    }

    public SaveLocationArgs(Context context, AlertDialog alertDialog, EditText editText, FileEntry fileEntry, String str, FolderDialogController folderDialogController) {
        kind = 1;
        this.context = context;
        dialog = alertDialog;
        input = editText;
        target = fileEntry;
        label = str;
        controller = folderDialogController;
    }
}
