/*
 * Bundles several unrelated pieces of UI and file-list work behind one Runnable, chosen by the
 * kind code fixed at construction; target, payload and intArg mean different things for each kind.
 * Download removal and folder sorting hand their results to the UI thread through runOnUiThread,
 * and skip that step when the activity is gone. The folder-load, list-refresh and progress kinds
 * change views and adapters directly, so they must run where Android allows view changes. Kinds
 * that match no case do nothing.
 */
package app.task;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.k_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.FileListLoader;
import com.google.android.gms.internal.ads.i9;
import com.google.android.gms.internal.ads.m00;
import com.google.android.gms.internal.ads.yg;

import recycler.SelectionListener;

import brivelin.app.main.ActionRunnable;
import brivelin.app.main.AppHelper;
import brivelin.app.main.FileListCache;
import brivelin.app.main.DownloadOptionsFragment;
import brivelin.app.main.JsBridge;
import brivelin.app.main.R;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.DownloadActionRunnable;
import brivelin.app.lee.dlqwert.DownloadAdapter;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.browser.RestartRunnable;
import brivelin.app.lee.browser.TabUtils;
import brivelin.app.lee.browser.WvqwertActivityQw;

import app.files.FileUtils;
import app.files.ui.FileEntry;
import app.files.ui.PasteTask;
import app.files.ui.StorageAdapter;

import s4.h_2;

import adapters.AdapterHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public final class UiActionRunnable implements Runnable {

    // Selects which of the bundled actions run() performs
    public final int kind;
    /**
     * Second input whose type depends on kind: a RecyclerView, a list of download ids, an
     * activity, a scroll listener, an adapter, a status string or a list of entries.
     */
    public final Object payload;
    /**
     * Count, adapter position, sort order or progress value, depending on kind.
     */
    public final int intArg;
    public final Object target;


    /**
     * Always builds kind 6: intArg says how many ids from the front of the list are removed.
     */
    public UiActionRunnable(
            int intArg,
            ArrayList payload,
            DlqwertActivityQw target
    ) {
        this.kind = 6;
        this.intArg = intArg;
        this.payload = payload;
        this.target = target;
    }

    public UiActionRunnable(
            Object target,
            Object payload,
            int intArg,
            int kind
    ) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.intArg = intArg;
    }

    public UiActionRunnable(
            Object target,
            int intArg,
            Object payload,
            int kind
    ) {
        this.kind = kind;
        this.target = target;
        this.intArg = intArg;
        this.payload = payload;
    }

    /**
     * Has the same parameter types and order as the third constructor; the extra boolean only lets
     * callers pick this overload, which reads the first Object as payload instead of target.
     */
    public UiActionRunnable(
            Object payload,
            int intArg,
            Object target,
            int kind,
            boolean unused
    ) {
        this.kind = kind;
        this.payload = payload;
        this.intArg = intArg;
        this.target = target;
    }

    /**
     * Has the same parameter types as the second constructor; the boolean selects this overload,
     * which reads the first Object as payload and the second as target.
     */
    public UiActionRunnable(
            Object payload,
            Object target,
            int intArg,
            int kind,
            boolean unused
    ) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.intArg = intArg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                DownloadOptionsFragment fragment = (DownloadOptionsFragment) ((h_2) target).owner;
                // The radio at position intArg is clicked only while auto-select is on and no
                // choice has been made yet; a holder that is not laid out returns null and is
                // skipped.
                if (fragment.refreshController.autoSelect && !fragment.refreshController.selectionDone) {
                    RecyclerView.ViewHolder holder = ((RecyclerView) payload).findViewHolderForAdapterPosition(intArg);
                    if (holder != null)
                        holder.itemView.findViewById(R.id.dl_options_radio).performClick();
                }
                return;
            }
            case 5: {
                WvqwertActivityQw activity = ((JsBridge) target).activity;
                activity.webView.stopLoading();
                // Posting to the WebView queues the follow-up after stopLoading, and it carries
                // this runnable so it can reach the same target.
                activity.webView.post(new k_2(24, this));
                return;
            }
            case 6: {
                DlqwertActivityQw activity = (DlqwertActivityQw) target;


                // intArg must not exceed the list size, or get() throws partway through after some
                // downloads are already removed.
                for (int idx = 0; idx < intArg; idx++) {
                    DownloadAdapter.removeDownload(
                            activity,
                            ((ArrayList<Long>) payload).get(idx),
                            true
                    );
                }

                // The UI update is dropped if the activity has finished by the time the removals
                // end.
                if (!AppHelper.isActivityGone(activity)) {
                    activity.runOnUiThread(
                            new DownloadActionRunnable(1, this)
                    );
                }

                return;
            }
            case 7: {
                View webView = (View) target;
                WvqwertActivityQw activity = (WvqwertActivityQw) payload;


                // restartFlag takes precedence: when it is set, the databases are left alone even
                // if editing is also true.
                if (activity.restartFlag) {
                    File[] cacheDirs = {
                            activity.getCacheDir(),
                            activity.getExternalCacheDir()
                    };

                    for (int i = 0; i < 2; i++) {
                        TabUtils.deleteRecursively(cacheDirs[i]);
                    }

                } else if (activity.editing) {
                    // A failure while deleting the databases is printed and ignored, so the
                    // restart steps below are still scheduled.
                    try {
                        activity.deleteDatabase("webviewCache.db");
                        activity.deleteDatabase("webview.db");
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                // Both restart steps go on the view's queue at 1.5 s and 3 s, so step 0 always
                // comes before step 1.
                webView.postDelayed(
                        new RestartRunnable(this, 0),
                        1500
                );

                webView.postDelayed(
                        new RestartRunnable(this, 1),
                        3000
                );

                return;
            }
            case 10: {
                FileListLoader loadResult = (FileListLoader) target;
                String path = (String) loadResult.folderPath;
                FileqwertFolderActivityQw act = (FileqwertFolderActivityQw) loadResult.screen;

                // Only for more than 150 items is cleanup work queued on the pool; the weak
                // reference keeps that queued task from holding the activity alive.
                if (intArg > 150) {
                    WeakReference<FileqwertFolderActivityQw> actRefQw = new WeakReference<>(act);
                    ActionRunnable cleanRunnable = new ActionRunnable(23, actRefQw);
                    ((ThreadPoolExecutor) AppHelper.getPool1Executor()).execute(cleanRunnable);
                }

                // The hint shows only when the adapter has no items, outside WhatsApp mode.
                if (act.infoLabel != null && act.copyMoveState.itemCount == 0 && !act.whatsappMode) {
                    act.infoLabel.setVisibility(View.VISIBLE);
                    if (act.editIntent) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder("Navigate to the folder where the videos/audios are located, and click on the   EDIT BUTTON.");
                        int iconSize = act.getResources().getDimensionPixelSize(R.dimen.remote_icon_size);
                        Drawable d = act.getDrawable(R.drawable.papp_ic_edit);
                        if (d != null) {
                            d.setTint(act.getColor(R.color.colorAccent));
                            d.setBounds(0, 0, iconSize, iconSize);
                            // Index 77 is the middle of the three spaces before "EDIT", so the
                            // tinted icon takes that one character and the text stays readable.
                            ssb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 77, 78, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        act.infoLabel.setText(ssb);
                    }

                }


                act.recyclerView.addOnScrollListener(((SelectionListener) payload));


                FileListCache sl = act.config;
                // A pending retry keeps the progress indicator visible and uses up the flag, so
                // the next load with retry off hides it.
                if (sl == null || !sl.retryEnabled) {
                    act.loadProgress.setVisibility(View.GONE);
                } else {
                    sl.retryEnabled = false;
                }

                act.recyclerView.setAdapter(act.copyMoveState);
                // -1 means no saved position; otherwise the list scrolls there and that row is
                // marked selected.
                if (loadResult.scrollPosition != -1) {
                    act.recyclerView.scrollToPosition(loadResult.scrollPosition);
                    act.copyMoveState.selectedPosition = loadResult.scrollPosition;
                }

                AdapterHelper.setup(act.copyMoveState);
                FileUtils.buildBreadcrumb(act, path);
                act.storageScroll.setTag(path);
                if (!act.whatsappMode) act.updateSearchWarning();
                return;
            }
            case 11: {

                StorageAdapter dwAdapter = (StorageAdapter) payload;
                FileqwertFolderActivityQw activity = dwAdapter.activity;
                FileqwertFolderActivityQw act = dwAdapter.activity;
                // Saves the chosen order so later listings use it.
                AppHelper.prefInt(activity, "file_order_key", intArg);

                ArrayList vdList = new ArrayList();
                ArrayList<FileEntry> dlist = new ArrayList<>();
                int k = dwAdapter.items.size();
                // Entries whose file no longer exists are dropped, and the rest are split into
                // folders and files.
                for (int i = 0; i < k; i++) {
                    FileEntry fileEntry = (FileEntry) dwAdapter.items.get(i);
                    if (fileEntry.file.exists()) {
                        if (fileEntry.isDirectory) vdList.add(fileEntry);
                        else dlist.add(fileEntry);
                    }
                }

                FileUtils.sortList(intArg, vdList);
                FileUtils.sortList(intArg, dlist);
                // Folders and files are sorted separately by the same order and then joined, so
                // folders always come first; for example [fileA, dirB, missing fileC, dirD]
                // becomes [dirB, dirD, fileA] before the sort inside each group.
                vdList.addAll(dlist);

                dwAdapter.selectedPosition = -1;

                int l = vdList.size();
                // The selection moves to the first highlighted entry's new index, or stays -1 if
                // none is highlighted.
                for (int i = 0; i < l; i++) {
                    if (((FileEntry) vdList.get(i)).highlighted) {
                        dwAdapter.selectedPosition = i;
                        break;
                    }
                }

                // With no highlighted entry left, the saved state for the current folder is
                // removed.
                if (dwAdapter.selectedPosition == -1) {
                    dwAdapter.pathStates.remove(act.getCurrentPath());
                }


                // The sorted list goes to the UI thread only if the activity is still alive.
                if (!AppHelper.isActivityGone(act))
                    act.runOnUiThread(new m00(this, vdList, 14, false));
                return;
            }
            case 12: {
                PasteTask dwTask = (PasteTask) ((yg) target).d;
                ((TextView) dwTask.callback.statusText).setText((String) payload);
                ((ProgressBar) dwTask.callback.progressBar).setProgress(intArg);
                return;
            }
            case 13: {
                i9 loadResult = (i9) target;
                FileqwertFolderActivityQw act = (FileqwertFolderActivityQw) loadResult.c;
                act.loadProgress.setVisibility(View.GONE);

                // The adapter is refilled from payload and selects row intArg before
                // notifyDataSetChanged redraws it.
                act.copyMoveState.reload((ArrayList) payload);
                act.copyMoveState.selectedPosition = intArg;
                act.copyMoveState.notifyDataSetChanged();

                Parcelable parcelable = (Parcelable) loadResult.e;
                // The saved layout state, if any, is restored after the data change so the scroll
                // position applies to the new rows.
                if (parcelable != null)
                    ((RecyclerView.LayoutManager) loadResult.f_2).onRestoreInstanceState(parcelable);
                return;
            }
        }
    }
}
