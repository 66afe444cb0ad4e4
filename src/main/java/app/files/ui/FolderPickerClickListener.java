/*
 * Handles the positive click of the folder-access dialogs and picks its action by kind. Kind 0,
 * wired up by PathUtils.showSafInstructions, dismisses the dialog first. It then passes the path
 * to d_2.b on Android 11 and later, or to PathUtils.requestFolderAccess with launchPicker true,
 * which opens the tree picker. Any other kind builds an initial Uri from the path and the storage
 * roots and starts the document tree picker itself.
 */
package app.files.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.main.AppHelper;
import app.files.FileUtils;

public final class FolderPickerClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FileqwertFolderActivityQw activity;
    public final String path;

    public FolderPickerClickListener(FileqwertFolderActivityQw activity, String path, int i) {
        this.kind = i;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (this.kind) {
            case 0:
                dialog.dismiss();

                if (AppHelper.isAndroid11OrLater()) {
                    com.bumptech.glide.d_2.b(this.activity, this.path, false, true);
                } else {
                    PathUtils.requestFolderAccess(this.activity, this.path, false, true);
                }
                break;

            default:
                // When FileUtils reports no storage, the volumes are loaded before
                // PathUtils.storageRoots is read below.
                if (FileUtils.isStorageEmpty()) {
                    FileUtils.loadStorageVolumes(this.activity);
                }

                Intent intent;
                Uri uri;
                String[] arr = PathUtils.storageRoots;
                String str = this.path;

                uri = com.bumptech.glide.d_2.c(str, arr);

                intent = new Intent(
                        "android.intent.action.OPEN_DOCUMENT_TREE");

                intent.putExtra("android.provider.extra.INITIAL_URI", uri);

                try {
                    // This launch uses PathUtils.requestCode, the code that requestFolderAccess
                    // also sends, so both launches report back under one code. If starting fails,
                    // the message is shown as a toast and the dialog is still dismissed below.
                    this.activity.startActivityForResult(intent, PathUtils.requestCode);
                } catch (Exception e) {
                    String message = "Error: " + e.getMessage();
                    Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();

                }

                dialog.dismiss();
                break;
        }
    }
}
