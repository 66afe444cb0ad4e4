/*
 * Holds a confirmation AlertDialog together with its check boxes, the folder activity, a folder,
 * the adapter, a name and a URI. Once the dialog is shown, it routes the positive button's clicks
 * to an OnClickHandler that is given this holder and the dialog.
 */
package app.files.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import brivelin.app.lee.dlqwert.OnClickHandler;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;

public final class ConfirmDialogListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final CheckBox[] checkBool;
    public final FileqwertFolderActivityQw activity;
    public final File folder;
    public final StorageAdapter adapter;
    public final String name;
    public final Uri uri;

    public ConfirmDialogListener(AlertDialog dialog,
                                 CheckBox[] checkBool,
                                 FileqwertFolderActivityQw activity,
                                 File folder,
                                 StorageAdapter adapter,
                                 String name,
                                 Uri uri) {

        this.dialog = dialog;
        this.checkBool = checkBool;
        this.activity = activity;
        this.folder = folder;
        this.adapter = adapter;
        this.name = name;
        this.uri = uri;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The listener is set here because getButton returns null until the dialog has been shown.
        // A listener set directly on the button replaces AlertDialog's own, so clicks no longer
        // dismiss the dialog by themselves. -1 is DialogInterface.BUTTON_POSITIVE.
        this.dialog.getButton(-1)
            .setOnClickListener(new OnClickHandler(2, this, dialog));
    }
}
