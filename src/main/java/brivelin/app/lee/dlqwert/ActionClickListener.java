/*
 * Handles taps on a download row's action buttons. Kind 0 stops the row's running task and redraws
 * that row as stopping; any other kind asks for delete confirmation. Both paths read the owning
 * holder's adapter and current position, and the stop path repeats the service's close action on
 * the shared DownloadQueue.completed map.
 */
package brivelin.app.lee.dlqwert;

import android.text.Html;
import android.view.View;

import app.download.CacheFiles;
import util.DownloadItemFactory;

/**
 * Listens for click events on the "Stop" and "Remove" action buttons within a download item.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final DownloadViewHolder owner;
    /**
     * 0 selects the stop path, and every other value takes the delete-confirm path.
     */
    public final int kind;
    public ActionClickListener(final DownloadViewHolder holder, int kind) {
        this.kind =kind;
        this.owner = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                DownloadViewHolder o = owner;
                DownloadAdapter adapter = o.adapter;
                int position = o.getBindingAdapterPosition();
                // getBindingAdapterPosition is negative once the holder is unbound, and the list
                // may have shrunk since binding, so stale taps are ignored.
                if (position < 0 || position >= adapter.items.size()) {
                    return;
                }
                DownloadState state = adapter.items.get(position);
                // The row's totalBytes value is the key used for DownloadQueue.completed and for
                // the timeout reset.
                long id = state.totalBytes;

                // No entry means no task is running for this row, so the tap does nothing.
                DownloadTask downloadTask = DownloadQueue.completed.get(id);
                if (downloadTask != null) {
                    DownloadInfo item = downloadTask.info;
                    downloadTask.stopProgressTimer();
                    downloadTask.cancelled = true;
                    item.state = 2;
                    item.description = Html.fromHtml("Stopping", Html.FROM_HTML_MODE_LEGACY);
                    item.progress = -1;
                    item.statusText = null;
                    item.subtitle = null;
                    // A fresh row state is built from the edited info and swapped in, so the
                    // adapter redraws only this row.
                    DownloadState selectionState = DownloadItemFactory.createItemState(o.activity, item);
                    adapter.items.set(position, selectionState);
                    adapter.notifyItemChanged(position);
                    CacheFiles.update(downloadTask, 2, false);
                    DownloadTask.resetTimeout(id);
                    DownloadRecord cache = item.owner;
                    if (cache != null) {
                        cache.finish("stopped");
                    }
                }
                break;
            default:
                o =owner;
                adapter = o.adapter;
                position = o.getBindingAdapterPosition();
                if (position >= 0 && position < adapter.items.size()) {

                    SimpleDialogs.showDeleteConfirm(position, null, adapter);

                }
                break;
        }
    }

}
