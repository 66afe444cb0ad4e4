package transfer;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.main.AppHelper;

import app.files.ui.DialogShowListener2;
import tracking.TransferState;

/**
 * The progress dialog of one paste or delete run, shown when it is made (on the UI thread): a
 * status line, a progress bar and Cancel, which DialogShowListener2 wires once shown.
 */
public final class TransferCallback {
    public final AlertDialog dialog;
    public final Object statusText;
    public final Object progressBar;
    public final File target;
    public final String operation;

    public TransferCallback(FileqwertFolderActivityQw activity, File target, String operation, TransferState state) {
        this.target = target;
        this.operation = operation;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = AppHelper.dpToPx(20);
        layout.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(activity);
        text.setText("Preparing...");
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        layout.addView(text);
        layout.addView(bar);
        String title = operation.equals("delete") ? "Deleting" : operation.endsWith("copy") ? "Copying" : "Moving";
        AlertDialog progressDialog = new AlertDialog.Builder(activity).setTitle(title).setView(layout)
                .setCancelable(false).setNegativeButton("Cancel", null).create();
        progressDialog.setOnShowListener(new DialogShowListener2(this, state));
        progressDialog.show();
        this.dialog = progressDialog;
        this.statusText = text;
        this.progressBar = bar;
    }
}
