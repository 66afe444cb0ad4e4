package androidx.emoji2.text;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.dlqwert.DownloadActionRunnable;
import brivelin.app.lee.dlqwert.ShowViewClickListener;

/**
 * App Runnable that R8 merged under a library name: b is a row position, c the owner.
 * Kind 11 (DownloadActionRunnable kind 5, deleting received files) removes row b from the received-files
 * list. ActionRunnable case 24 reads b and c (a task holding the FolderDialogController whose folder
 * list scrolls to row b).
 */
public final class i implements Runnable {
    public final int b;
    public final int kind;
    public final Object c;

    public i(int b, int kind, Object c) {
        this.b = b;
        this.kind = kind;
        this.c = c;
    }

    @Override
    public final void run() {
        if (kind == 11) {
            ShowViewClickListener listener = (ShowViewClickListener) ((DownloadActionRunnable) c).payload;
            listener.adapter.items.remove(b);
            ((RecyclerView.Adapter) listener.adapter).notifyItemRemoved(b);
        }
    }
}
