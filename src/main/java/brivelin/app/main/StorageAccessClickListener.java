/*
 * Handles a tap that asks for more free space on the storage holding path. From API 25 it launches
 * the system storage-management intent through the given launcher. On API 26 and above it adds the
 * volume UUID and the requested byte count, taken from the activity's memorySize and floored at 0.
 * On older versions it calls com.bumptech.glide.d_2.f with the activity, PathUtils.storageRoots
 * and the path, and then finishes the activity.
 */
package brivelin.app.main;

import android.content.Intent;
import android.os.Build;
import android.os.storage.StorageManager;
import android.view.View;

import app.files.ui.PathUtils;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;
import java.io.IOException;

public final class StorageAccessClickListener implements View.OnClickListener {
    public final InstafbFbDlDia activity;
    public final StorageManager storageManager;
    public final String path;
    public final ActivityResultLauncher launcher;

    public StorageAccessClickListener(InstafbFbDlDia activity, StorageManager storageManager, String path, ActivityResultLauncher launcher) {
        this.activity = activity;
        this.storageManager = storageManager;
        this.path = path;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        String storagePath = path;
        InstafbFbDlDia cFilePickerFragment = activity;

        if (Build.VERSION.SDK_INT >= 25) {
            Intent createAccessIntent = new Intent("android.os.storage.action.MANAGE_STORAGE");
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    // getUuidForPath throws IOException for a path on no known volume. The
                    // IOException is swallowed, and the intent is still launched, possibly without
                    // the UUID and byte-count extras.
                    createAccessIntent.putExtra("android.os.storage.extra.UUID", this.storageManager.getUuidForPath(new File(storagePath)));
                    createAccessIntent.putExtra("android.os.storage.extra.REQUESTED_BYTES",
                            Math.max(0L, cFilePickerFragment.memorySize));
                } catch (IOException ignored) {
                }
            }
            this.launcher.launch(createAccessIntent);
            return;
        }

        com.bumptech.glide.d_2.f(cFilePickerFragment, PathUtils.storageRoots, storagePath);
        cFilePickerFragment.finish();
    }
}
