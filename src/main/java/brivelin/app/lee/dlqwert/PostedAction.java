/*
 * Finalizes a finished download's info through DownloadStore on whichever thread runs this
 * runnable. Kind 0 passes the info's mimeType, while every other kind passes null.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;

import store.DownloadStore;

import java.util.concurrent.ConcurrentHashMap;

// Runnable posted for a download; `kind` selects the operation:
//   0     => FileOps.finalizeDownload(context, item, item.mimeType)
//   other => FileOps.finalizeDownload(context, item, null), then the item is
//            registered in DownloadQueue.downloads under its id
public final class PostedAction implements Runnable {
    public final int kind;
    /**
     * Supplies the context and the DownloadInfo for both branches.
     */
    public final DownloadTask download;

    public PostedAction(DownloadTask download, int kind) {
        this.kind = kind;
        this.download = download;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DownloadTask task = this.download;
                Context context = task.context;
                DownloadInfo info = task.info;
                DownloadStore.finalizeDownload(context, info, info.mimeType);
                break;
            }
            // Besides finalizing, this branch makes the info reachable by its downloadId.
            default: {
                DownloadTask task = this.download;
                Context context = task.context;
                DownloadInfo info = task.info;
                DownloadStore.finalizeDownload(context, info, null);
                ConcurrentHashMap downloads = DownloadQueue.downloads;
                // The put is skipped while the shared map is still null.
                if (downloads != null) downloads.put(info.downloadId, info);
                break;
            }
        }
    }
}
