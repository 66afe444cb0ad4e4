/*
 * Supplies swipe behaviour to an ItemTouchHelper for one of two adapters, chosen by kind. With
 * kind 0 the adapter is a DownloadAdapter: a row can be swiped only when its download has a MIME
 * type, and a swipe deletes the entry from DownloadQueue.downloads, drops the row and cancels its
 * notification. Any other kind treats the adapter as a TabsAdapter, keeps the default left and
 * right swipe, and closes the swiped tab. Dragging is never allowed.
 */
package brivelin.app.lee.dlqwert;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.browser.TabsAdapter;

public final class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * 0 means the downloads list and any other value means browser tabs; source must match, or the
     * casts below fail.
     */
    public final int kind;
    public final RecyclerView.Adapter source;

    public SwipeActionCallback(RecyclerView.Adapter adapter, int kind) {
        // No drag; swipe left and right (the base class sets its cached scroll speed to -1).
        super(0, 12);
        this.kind = kind;
        this.source = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        // Refusing every move keeps items from being reordered.
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        switch (kind) {
            case 0:
                DownloadAdapter adapter = (DownloadAdapter) source;
                int pos = holder.getBindingAdapterPosition();
                // Zero disables swiping for rows that are out of range, unknown to the queue or
                // lacking a MIME type; 12 is the same left-plus-right mask given to the
                // constructor.
                int mask = 0;
                if (pos >= 0 && pos < adapter.items.size()) {
                    long id = adapter.getItem(pos).totalBytes;
                    DownloadInfo info = DownloadQueue.downloads.get(id);
                    if (info != null) {
                        if (!(info.mimeType == null)) {
                            mask = 12;
                        }
                    }
                }
                return mask;
        }
        return super.getSwipeDirs(recyclerView, holder);
    }
    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {

        switch (kind) {
            case 0:
                DownloadAdapter adapter = (DownloadAdapter) source;
                int position = holder.getBindingAdapterPosition();
                if (position >= 0 && position < adapter.items.size()) {
                    // The row's totalBytes value is both its key in DownloadQueue.downloads and
                    // the source of its notification id.
                    long positionid = adapter.getItem(position).totalBytes;
                    DownloadQueue.downloads.remove(Long.valueOf(positionid));
                    adapter.addOrRemoveItem(null, position);
                    adapter.notifyItemRemoved(position);
                    int notificationId = DownloadNotifier.toNotificationId(positionid);
                    DownloadNotifier.cancelNotification(adapter.activity, notificationId);
                }
                break;
            default:
                // Tab swipes close the tab at the holder's current adapter position.
                TabsAdapter.closeTab((TabsAdapter) source, holder.getBindingAdapterPosition());
                break;
        }
    }

}
