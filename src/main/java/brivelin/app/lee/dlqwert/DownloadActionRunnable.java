/*
 * Runs one of several small download-screen jobs, chosen by an integer kind, casting payload to
 * the type that kind expects. Kinds 3, 5 and 9 do deletions or a store scan first. Each then hands
 * a new instance of a follow-up kind (2, 4 or 8) to the UI thread through runOnUiThread or
 * View.post. That instance wraps the first one, so the follow-up reaches the original listener or
 * controller through payload.payload. Other kinds set up the received-files list, redraw an
 * adapter, load a thumbnail, prune expired m3 cache files, empty a media cache folder, select a
 * filename stem or run a download chunk.
 */
package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.task.UiActionRunnable;
import com.google.gson.Gson;
import brivelin.app.main.AppHelper;
import brivelin.app.main.MainActivity;
import brivelin.app.main.R;
import store.DownloadStore;

import java.io.File;
import java.util.ArrayList;

// Runnable that performs one of several small tasks, selected by kind, on the given payload.
public final class DownloadActionRunnable implements Runnable {
    /**
     * Picks the branch in run; any value without its own case, such as 12, falls to the default
     * branch, which treats payload as a MainActivity.
     */
    public final int kind;
    /**
     * Cast to whatever the chosen kind expects; for follow-up kinds 2, 4 and 8 it is the earlier
     * DownloadActionRunnable, whose own payload holds the listener or controller.
     */
    public final Object payload;

    public DownloadActionRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                DeleteItemClickListener listener = (DeleteItemClickListener) payload;
                Activity activity = listener.activity;
                // The subtitle follow-up is queued only after this returns, so it reflects the
                // removal.
                DownloadAdapter2.deleteItem(activity, listener.entry, true, false);
                // Wraps this instance so case 2 can reach the same listener on the UI thread.
                activity.runOnUiThread(new DownloadActionRunnable(2, this));
                break;
            }
            case 2: {
                ((DeleteItemClickListener) ((DownloadActionRunnable) payload).payload).activity.updateSubtitle();
                break;
            }
            case 5: {
                // Deletes all selected entries, updates the stored receiving list,
                // then posts the follow-up UI update.
                ShowViewClickListener listener = (ShowViewClickListener) payload;
                View view = listener.view;
                DlqwertActivityRe activity = listener.activity;
                // Snapshot of the stored receiving list; its size before the loop is compared
                // afterwards to decide whether to save it.
                ArrayList items = AppHelper.loadReceivingList(activity);
                int previousCount = items.size();
                DownloadAdapter2 adapter = listener.adapter;
                // Walks from the last index down to 0, so if a deletion shrinks adapter.items, the
                // indices not yet visited still point at the same entries.
                for (int i = adapter.items.size() - 1; i > -1; --i) {
                    DownloadItem2 docFile = (DownloadItem2) adapter.items.get(i);
                    if (docFile.selected) {
                        // Posts an object built from index i and this instance to the view's queue
                        // before the entry is deleted.
                        view.post(new androidx.emoji2.text.i(i, 11, this));
                        DownloadAdapter2.deleteItem(activity, docFile, false, false);
                        // Drops the stored record with the same token; -1 means it was never
                        // stored, so nothing is removed.
                        int idx = AppHelper.indexOfReceivingEntry(docFile.token, items);
                        if (idx != -1) {
                            items.remove(idx);
                        }
                    }
                }
                // Writes sp_receiving back as JSON only when at least one stored record was
                // removed.
                if (previousCount != items.size()) {
                    AppHelper.prefString(activity, "sp_receiving", new Gson().toJson(items));
                }
                DlqwertActivityRe current = adapter.activity;
                // Skips the UI follow-up when the adapter's activity is destroyed or gone, because
                // case 4 touches its views.
                if (!current.isDestroyed && !AppHelper.isActivityGone(current)) {
                    view.post(new DownloadActionRunnable(4, this));
                }
                break;
            }
            case 4: {
                // Hides the view and the selection menu, then refreshes the subtitle.
                ShowViewClickListener listener = (ShowViewClickListener) ((DownloadActionRunnable) payload).payload;
                listener.view.setVisibility(View.GONE);
                DownloadAdapter2.hideSelectionMenu(listener.adapter.activity.adapter);
                listener.activity.updateSubtitle();
                break;
            }

            case 6: {
            DlqwertActivityRe outer = ((DownloadListRefresher) payload).activity;
            // The empty-state message is shown only when nothing was received; the progress bar is
            // hidden either way.
            if (DlqwertActivityRe.receivedList.size() == 0) {
                TextView infoTextView = (TextView) outer.findViewById(R.id.fxdl_dl_info);
                infoTextView.setText("All files sent from your laptop, computer, iOS, etc using the browser version of PH Player will appear here.");
                infoTextView.setVisibility(View.VISIBLE);
            }
            outer.progressBar.setVisibility(View.GONE);
            outer.recyclerView.setLayoutManager(new LinearLayoutManager(outer));
            outer.recyclerView.setAdapter(outer.adapter);
            outer.updateSubtitle();
            // Runs only after the layout manager and adapter are attached.
            outer.refreshTask.run();
            break;
        }
            case 1: {
            ((DlqwertActivityQw) ((UiActionRunnable) payload).target).adapter.notifyDataSetChanged();
            break;
        }

            case 9: {
            FolderDialogController controller = (FolderDialogController) payload;
            Context context = (Context) controller.currentTagView;
            // The scan runs first; kind 8 is posted afterwards unless the context is an Activity
            // that has already gone away.
            DownloadStore.scan(context);
            boolean hasValidFolder = context instanceof Activity && AppHelper.isActivityGone((Activity) context);
            if (!hasValidFolder) {
                ((ProgressBar) controller.folderList).post(new DownloadActionRunnable(8, this));
            }
            break;
        }
            case 8: {
                FolderDialogController controller = (FolderDialogController) ((DownloadActionRunnable) payload).payload;
                // The flag is set before the spinner is hidden.
                controller.isSettingsScreen = true;
                ((ProgressBar) controller.folderList).setVisibility(View.GONE);
                break;
            }

            case 11: {
                ThumbnailLoadListener arg = (ThumbnailLoadListener) payload;
                // The third argument is passed as null.
                MediaHelper.loadThumbnail(arg.imageView, arg.item, null, arg.fragment);
                break;
            }
            case 10: {
                // Deletes files in the "m3" cache directory that are older than cacheHours hours.
                Context context = (Context)payload;
                File downloadDir = context.getExternalFilesDir("m3");
                if (downloadDir != null && downloadDir.exists()) {
                    File[] bios = downloadDir.listFiles();
                    if (bios != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        for (File file : bios) {
                            // Multiplying by 3600000L turns hours into milliseconds in long
                            // arithmetic: with 24 the cutoff is 86,400,000 ms, so a file last
                            // modified 25 hours ago is deleted and one from 23 hours ago stays.
                            if (currentTimeMillis - file.lastModified() > DownloadRecord.m3u8Expiry * 3600000L) {
                                // The result is ignored; a file that fails to delete is simply
                                // tried again on the next pass.
                                file.delete();
                            }
                        }
                    }
                }
                break;
            }
            default: {
                // Only the folder holding the "id" cache path matters: each entry listed in that
                // folder gets a delete call, not just this one file.
                String outputValue = MediaHelper.cachePath((MainActivity)payload, "id");
                File outputFile = new File(outputValue);
                File mediaFolder = outputFile.getParentFile();
                if (mediaFolder != null) {
                    File[] mediaFiles = mediaFolder.listFiles();
                    // listFiles returns null when the folder is missing or unreadable, which skips
                    // deletion; the in-memory cache is cleared regardless.
                    if (mediaFiles != null) {
                        for (File media : mediaFiles) {
                            media.delete();
                        }
                    }
                }
                MediaHelper.cache.clear();
                break;
            }

            case 7: {
                // Selects the file name in the EditText without its extension
                EditText outputEditText = ((FocusSelectListener) payload).editText;
                String filename = outputEditText.getText().toString();
                int dotIndex = filename.lastIndexOf(".");
                // For example, "clip.final.mp4" gives dotIndex 10 and selects "clip.final",
                // "README" has no dot and is selected whole, and ".hidden" gives 0 and selects
                // nothing.
                int selectEnd = dotIndex == -1 ? filename.length() : dotIndex;
                outputEditText.setSelection(0, selectEnd);
                break;
            }

            case 0:
                ((DownloadChunk) payload).run();
                break;
        }
    }
}
