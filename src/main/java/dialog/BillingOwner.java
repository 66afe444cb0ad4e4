package dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

/**
 * "View files not copied/moved/deleted" on the paste result dialog: closes it and lists the
 * files that failed.
 */
public final class BillingOwner implements View.OnClickListener {
    public final AlertDialog dialog;
    public final FileqwertFolderActivityQw activity;
    public final ArrayList errors;
    public final String verb;

    public BillingOwner(AlertDialog dialog, FileqwertFolderActivityQw activity, ArrayList errors, String verb) {
        this.dialog = dialog;
        this.activity = activity;
        this.errors = errors;
        this.verb = verb;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        StringBuilder list = new StringBuilder();
        for (Object file : errors) {
            list.append(((File) file).getAbsolutePath()).append("\n");
        }
        new AlertDialog.Builder(activity).setTitle("Files not " + verb).setMessage(list.toString())
                .setNegativeButton("dismiss", null).create().show();
    }
}
