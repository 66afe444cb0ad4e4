package brivelin.app.lee.dlqwert;

import e4.d1_2;

import brivelin.app.lee.browser.TabsAdapter;

/**
 * Kind 0 handles swipes on download rows; any other kind closes browser tabs.
 */
public final class SwipeActionCallback extends e4.s_2 {
    public final int kind;
    public final e4.f0_2 source;

    public SwipeActionCallback(e4.f0_2 adapter, int kind) {
        this.kind = kind;
        this.source = adapter;
        // Set to -1 before any swipe is handled.
        this.a = -1;
    }

    @Override
    public int d(d1_2 holder) {
        switch (kind) {
            case 0:
                DownloadAdapter adapter = (DownloadAdapter) source;
                int pos = holder.b();
                int mask = 0;
                if (pos >= 0 && pos < adapter.items.size()) {
                    // The field named totalBytes holds the download id here, and that value is
                    // used as the key into DownloadQueue.downloads.
                    long id = adapter.getItem(pos).totalBytes;
                    DownloadInfo info = DownloadQueue.downloads.get(id);
                    if (info != null) {
                        // Swiping is allowed only for a download that has a MIME type; mask 12
                        // then sets the direction bits 4 and 8.
                        if (!(info.mimeType == null)) {
                            mask = 12;
                        }
                    }
                }
                return mask;
        }
        return super.d(holder);
    }
    @Override
    public final void g(d1_2 holder) {

        switch (kind) {
            case 0:
                DownloadAdapter adapter = (DownloadAdapter) source;
                int position = holder.b();
                // Skip positions that are stale or no longer in the list, such as a row that was
                // already removed.
                if (position >= 0 && position < adapter.items.size()) {
                    long positionid = adapter.getItem(position).totalBytes;
                    DownloadQueue.downloads.remove(Long.valueOf(positionid));
                    // The item is dropped from the queue and the list first, then the row removal
                    // is announced and the notification for that id is cancelled.
                    adapter.addOrRemoveItem(null, position);
                    adapter.g(position);
                    int notificationId = DownloadNotifier.toNotificationId(positionid);
                    DownloadNotifier.cancelNotification(adapter.activity, notificationId);
                }
                break;
            default:
                TabsAdapter.closeTab((TabsAdapter) source, holder.b());
                break;
        }
    }

}
