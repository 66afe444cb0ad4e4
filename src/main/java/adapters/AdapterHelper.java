package adapters;

import android.content.Context;

import app.files.ui.FileEntry;
import app.files.ui.StorageAdapter;
import app.shared.MultiHolder;

/** Selection and refresh helpers of the file list adapter. */
public final class AdapterHelper {

    /** Selects every row, starting the selection action mode when it is not running. */
    public static void selectAll(StorageAdapter adapter) {
        if (adapter == null || adapter.atRoot || adapter.itemCount == 0) {
            return;
        }
        if (adapter.callback == null) {
            adapter.callback = adapter.activity.startSupportActionMode(new MultiHolder(0, adapter));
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

    /** How many grid columns of the given width fit across the screen; at least one. */
    public static int spanCount(Context context, int gridWidth) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, width / Math.max(1, gridWidth));
    }
}
