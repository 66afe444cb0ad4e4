/*
 * Runs the download list screen's refresh work, and mode selects which part. Mode 0 checks that
 * the activity is still alive. It then either reloads every row when the shared received list has
 * changed size, or updates row status in place, and it posts the activity's refresh task again one
 * second later. Any other mode restores the shared list if it is not loaded yet, refreshes each
 * item's status, and builds a new adapter that holds a reversed copy of that list. It then posts
 * action 6 of DownloadActionRunnable to the UI thread.
 */
package brivelin.app.lee.dlqwert;

import brivelin.app.main.AppHelper;
import brivelin.app.main.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** Refreshes the download list every second, or builds its adapter on first load. */
public final class DownloadListRefresher implements Runnable {
    public final int mode;
    public final DlqwertActivityRe activity;

    public DownloadListRefresher(DlqwertActivityRe activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                final DlqwertActivityRe activity = this.activity;
                // Returning early here also ends the one-second loop, because the next post
                // happens only inside this branch.
                if (!(activity.isDestroyed || AppHelper.isActivityGone(activity))) {
                    if (activity.adapter != null && activity.adapter.items != null) {
                        // Only the sizes are compared, so a list with a different content but the
                        // same length takes the in-place update path instead.
                        if (DlqwertActivityRe.receivedList != null
                                && activity.adapter.items.size() != DlqwertActivityRe.receivedList.size()) {
                            // the received list changed in size, reload all items
                            activity.adapter.items = new ArrayList<>(DlqwertActivityRe.receivedList);
                            // Reversing the copy shows the shared list in reverse order and leaves
                            // the shared list itself unchanged.
                            Collections.reverse(activity.adapter.items);
                            activity.adapter.notifyDataSetChanged();
                            activity.updateSubtitle();
                        } else {
                            // simple update
                            // update status of items still transferring,
                            // and the size of finished items not yet marked as successful
                            final int size1 = activity.adapter.items.size();
                            for (int i = 0; i < size1; i++) {
                                final DownloadItem2 entry = (DownloadItem2) activity.adapter.items.get(i);
                                if (!entry.transferring) {
                                    // A row whose size text already contains Success is skipped,
                                    // so a finished file is measured from disk only until that
                                    // text has been set.
                                    if (entry.filePath != null && (entry.sizeText == null
                                            || !entry.sizeText.contains("Success"))) {
                                        final String filePath = entry.filePath;
                                        final File file = new File(filePath);
                                        // File.length returns 0 for a file that does not exist, so
                                        // a deleted download shows a size of zero.
                                        final long size = file.length();
                                        entry.sizeText = DownloadAdapter2.formatSuccess(activity, size);
                                        // only update if necessary
                                        activity.adapter.notifyItemChanged(i, entry);
                                    }
                                } else {
                                    // let the adapter update the ui
                                    DownloadAdapter2.updateItemStatus(activity, entry);
                                    // The entry goes in as the payload, so the adapter can bind a
                                    // partial update instead of rebinding the whole row.
                                    activity.adapter.notifyItemChanged(i, entry);
                                }
                            }
                        }
                    }

                    // The next tick is scheduled even when the adapter does not exist yet, so the
                    // loop keeps running until the activity goes away.
                    activity.recyclerView.postDelayed(activity.refreshTask, 1000L);
                }
            }
            default -> {
                // populate card view from previous cached result
                if (DlqwertActivityRe.receivedList == null) AppHelper.restoreReceivingItems(activity);
                for (final Object item : DlqwertActivityRe.receivedList) {
                    DownloadAdapter2.updateItemStatus(activity, (DownloadItem2) item);
                }

                // create and populate adapter with old data
                final DownloadAdapter2 freshAdapter = new DownloadAdapter2();
                // The adapter gets a copy of its own, so reversing it leaves the shared list in
                // its stored order.
                freshAdapter.items = new ArrayList<>(DlqwertActivityRe.receivedList);
                Collections.reverse(freshAdapter.items);
                freshAdapter.activity = activity;
                freshAdapter.selectedBackground = activity.getDrawable(R.drawable.pill_btn_2);
                activity.adapter = freshAdapter;
                activity.adapter.selectedToken = activity.getIntent().getStringExtra("intent_dl_id");

                // No UI work is queued when the activity is already gone, but the new adapter is
                // still assigned above.
                if (!AppHelper.isActivityGone(activity)) {
                    final Runnable dThenS = new DownloadActionRunnable(6, this);
                    activity.runOnUiThread(dThenS);
                }
            }
        }
    }
}
