/*
 * Dialog button handler that removes one entry from the adapter's list, animates the removal, and
 * passes the rest of the deletion to a background pool as action 3 of DownloadActionRunnable.
 */
package brivelin.app.lee.dlqwert;

import android.content.DialogInterface;

import brivelin.app.main.AppHelper;

/** Removes an item from the download list. */
public final class DeleteItemClickListener implements DialogInterface.OnClickListener {
    public final DownloadItem2 entry;
    public final int position;
    public final DownloadAdapter2 adapter;
    public final DlqwertActivityRe activity;

    public DeleteItemClickListener(final DownloadAdapter2 adapter, int position,
                                          DlqwertActivityRe activity, DownloadItem2 entry) {
        this.adapter = adapter;
        this.position = position;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The list shrinks before notifyItemRemoved so that the adapter's count already matches
        // the change it reports, and position must still point at this entry when the button is
        // clicked.
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        AppHelper.getPool1Executor().execute(new DownloadActionRunnable(3, this));
    }
}
