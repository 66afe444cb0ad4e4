package adapters;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;

import app.files.FileUtils;

import app.files.ui.FileEntry;
import app.files.ui.StorageAdapter;
import com.bumptech.glide.CommonUtils;

/** Selection and refresh helpers of the file list adapter. */
public final class AdapterHelper {

    /** Selects every row, starting the selection action mode when it is not running. */
    public static void selectAll(StorageAdapter adapter) {
        if (adapter == null || adapter.atRoot || adapter.itemCount == 0) {
            return;
        }
        if (adapter.callback == null) {
            CommonUtils.startSelection(adapter);
        }
        adapter.pendingIndices.clear();
        for (int i = 0; i < adapter.itemCount; i++) {
            ((FileEntry) adapter.items.get(i)).selectionIndex = i;
            adapter.pendingIndices.add(i);
        }
        adapter.notifyDataSetChanged();
        updateHeaders(adapter);
    }

    /** Redraws every row, for example after cut marks changed. */
    public static void refresh(StorageAdapter adapter) {
        adapter.notifyDataSetChanged();
    }

    /** Redraws the list after a paste or delete changed it. */
    public static void refreshAdapter(StorageAdapter adapter) {
        adapter.notifyDataSetChanged();
        updateHeaders(adapter);
    }

    /** Prepares a freshly set list. */
    public static void setup(StorageAdapter adapter) {
        adapter.notifyDataSetChanged();
    }

    /** Shows the number of selected rows in the action mode title. */
    public static void updateHeaders(StorageAdapter adapter) {
        if (adapter.callback != null) {
            adapter.callback.setTitle(adapter.pendingIndices.size() + " selected");
        }
    }

    /**
     * Opens a downloaded file (absPath; relPath is its path inside the save folder): an image in
     * the viewer, anything else through another app. Returns true when the popup may close.
     */
    public static boolean openItem(Context context, String relPath, String absPath, View view) {
        File file = new File(absPath != null ? absPath : relPath);
        if (!file.exists()) {
            Toast.makeText(context, "File not found", Toast.LENGTH_LONG).show();
            return false;
        }
        String mime = FileUtils.getMimeType(file.getName());
        if (mime != null && mime.startsWith("image")) {
            FileqwertFolderActivityImageViewerQw1.start(context, file, null, mime);
        } else if (mime != null && (mime.startsWith("video") || mime.startsWith("audio")) && brivelin.app.lee.fileqwert.FileqwertFolderActivityQw.spMediaAuto != 2) {
            brivelin.app.main.NewExoAct.launch(context, file, null);
        } else {
            FileUtils.openOrShare(context, file, false, view, mime, null);
        }
        return true;
    }

    /** How many grid columns of the given width fit across the screen; at least one. */
    public static int spanCount(Context context, int gridWidth) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, width / Math.max(1, gridWidth));
    }
}
