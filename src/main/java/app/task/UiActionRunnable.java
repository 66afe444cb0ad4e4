package app.task;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.k_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.internal.ads.cz;
import com.google.android.gms.internal.ads.i9;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.m00;
import com.google.android.gms.internal.ads.nf_2;
import com.google.android.gms.internal.ads.yg;
import com.google.android.gms.internal.ads.zzdz;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.util.concurrent.ListenableFuture;

import recycler.ListItemHolder;
import recycler.RecyclerLayoutManager;
import recycler.SelectionListener;

import brivelin.app.main.ActionRunnable;
import brivelin.app.main.AppHelper;
import brivelin.app.main.BillingSetupListener;
import brivelin.app.main.DownloadOptionsFragment;
import brivelin.app.main.JsBridge;
import brivelin.app.main.R;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.DownloadActionRunnable;
import brivelin.app.lee.dlqwert.DownloadAdapter;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.browser.RestartRunnable;
import brivelin.app.lee.browser.WebTabs;
import brivelin.app.lee.browser.WvqwertActivityQw;

import app.files.FileUtils;
import app.files.ui.FileEntry;
import app.files.ui.PasteTask;
import app.files.ui.StorageAdapter;

import host.FragmentHost;

import adapter.AdapterHelper;
import browser.NavigationHost;
import util.DialogUtils;
import handler.IntentHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * One runnable type that carries several unrelated actions; kind picks the branch in run(), and
 * payload, intArg and target are cast to different types in each branch, so they must match the
 * kind given.
 */
public final class UiActionRunnable implements Runnable {

    // Selects which of the bundled actions run() performs
    public final int kind;
    public final Object payload;
    public final int intArg;
    public final Object target;


    /**
     * Always kind 6: intArg is how many leading ids of the list are deleted, so it must not exceed
     * the list size.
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
     * The boolean only tells this constructor apart from the one with the same argument types in
     * another order; its value is not stored.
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
            case 0: {
                ((SystemForegroundService) target).e.notify(intArg, (Notification) payload);
                return;
            }
            case 1: {
                // A listener with d set is skipped; intArg of -1 means no value is passed to b,
                // but c is still set and target is still notified.
                for (nf_2 listener : ((CopyOnWriteArraySet<nf_2>) payload)) {
                    if (!listener.d) {
                        if (intArg != -1) listener.b.a(intArg);
                        listener.c = true;
                        ((zzdz) target).zza_7(listener.a);
                    }
                }
                return;
            }
            case 2: {
                ((jt) payload).t(intArg, (ListenableFuture) target);
                return;
            }
            case 3: {
                ((BottomSheetBehavior) target).F((View) payload, intArg, false);
                return;
            }
            case 4: {
                DownloadOptionsFragment fragment = (DownloadOptionsFragment) ((FragmentHost) target).fragment;
                // Auto-selection clicks the radio button only while no choice has been made, so a
                // user's own pick is not overridden.
                if (fragment.settings.autoSelect && !fragment.selectionMade) {
                    ListItemHolder holder = ((RecyclerView) payload).G(intArg);
                    // The holder is null when that position has no bound view, and then nothing is
                    // clicked.
                    if (holder != null)
                        holder.itemView.findViewById(R.id.dl_options_radio).performClick();
                }
                return;
            }
            case 5: {
                WvqwertActivityQw activity = ((JsBridge) target).activity;
                activity.webView.stopLoading();
                // Follow-up work is posted to the web view after stopLoading, so it runs on that
                // view's thread after the current message.
                activity.webView.post(new k_2(24, this));
                return;
            }
            case 6: {
                DlqwertActivityQw activity = (DlqwertActivityQw) target;


                // Only the first intArg ids are deleted; the UI follow-up is skipped if the
                // activity is already gone.
                for (int idx = 0; idx < intArg; idx++) {
                    DownloadAdapter.deleteDownload(
                            activity,
                            ((ArrayList<Long>) payload).get(idx),
                            true
                    );
                }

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


                // Cache directories take priority; the web databases are cleared only when cache
                // clearing is off.
                if (activity.clearCache) {
                    // getExternalCacheDir can be null when external storage is unavailable, so
                    // deleteDir receives it as is.
                    File[] cacheDirs = {
                            activity.getCacheDir(),
                            activity.getExternalCacheDir()
                    };

                    for (int i = 0; i < 2; i++) {
                        WebTabs.deleteDir(cacheDirs[i]);
                    }

                } else if (activity.clearWebDatabase) {
                    // A failure while deleting a database is printed and does not stop the restart
                    // steps below.
                    try {
                        activity.deleteDatabase("webviewCache.db");
                        activity.deleteDatabase("webview.db");
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                // Two restart steps at 1.5 s and 3 s after the clearing work, posted on the web
                // view.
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
            case 8: {

                ((TextView) payload).setTypeface(
                        (Typeface) target,
                        intArg
                );

                return;
            }
            case 9: {

                ((NavigationHost) target).callback
                        .onNavigationEvent(
                                intArg,
                                (Bundle) payload
                        );

                return;
            }
            case 10: {
                cz loadResult = (cz) target;
                String path = (String) loadResult.d;
                FileqwertFolderActivityQw act = (FileqwertFolderActivityQw) loadResult.c;

                // More than 150 entries also queues a background task holding the activity only
                // weakly, so the task does not keep a closed activity alive.
                if (intArg > 150) {
                    WeakReference<FileqwertFolderActivityQw> actRefQw = new WeakReference<>(act);
                    ActionRunnable cleanRunnable = new ActionRunnable(23, actRefQw);
                    ((ThreadPoolExecutor) AppHelper.executor()).execute(cleanRunnable);
                }

                if (act.infoLabel != null && act.copyMoveState.itemCount == 0 && !act.whatsappMode) {
                    act.infoLabel.setVisibility(View.VISIBLE);
                    if (act.editIntent) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder("Navigate to the folder where the videos/audios are located, and click on the   EDIT BUTTON.");
                        int iconSize = act.getResources().getDimensionPixelSize(R.dimen.remote_icon_size);
                        Drawable d = act.getDrawable(R.drawable.papp_ic_edit);
                        if (d != null) {
                            d.setTint(act.getColor(R.color.colorAccent));
                            d.setBounds(0, 0, iconSize, iconSize);
                            // The icon replaces the single character at index 77 of the fixed
                            // text, one of the spaces before EDIT; editing the sentence shifts
                            // that index.
                            ssb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 77, 78, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        act.infoLabel.setText(ssb);
                    }

                }


                act.recyclerView.h(((SelectionListener) payload));


                BillingSetupListener sl = act.config;
                // When retry is enabled, the progress bar stays visible this time and the flag is
                // cleared, so the next load hides it.
                if (sl == null || !sl.retryEnabled) {
                    act.loadProgress.setVisibility(View.GONE);
                } else {
                    sl.retryEnabled = false;
                }

                act.recyclerView.setAdapter(act.copyMoveState);
                // A position of -1 means nothing to scroll to or select.
                if (loadResult.b != -1) {
                    act.recyclerView.g0(loadResult.b);
                    act.copyMoveState.selectedPosition = loadResult.b;
                }

                AdapterHelper.setup(act.copyMoveState);
                FileUtils.rememberPath(act, path);
                act.storageScroll.setTag(path);
                if (!act.whatsappMode) act.updateSearchWarning();
                return;
            }
            case 11: {

                StorageAdapter dwAdapter = (StorageAdapter) payload;
                FileqwertFolderActivityQw activity = dwAdapter.activity;
                FileqwertFolderActivityQw act = dwAdapter.activity;
                // The chosen order is stored before sorting so it is reused next time.
                DialogUtils.putInt(activity, "file_order_key", intArg);

                ArrayList vdList = new ArrayList();
                ArrayList<FileEntry> dlist = new ArrayList<>();
                int k = dwAdapter.items.size();
                for (int i = 0; i < k; i++) {
                    FileEntry fileEntry = (FileEntry) dwAdapter.items.get(i);
                    // Entries whose file no longer exists are dropped; folders are sorted
                    // separately and placed before files.
                    if (fileEntry.file.exists()) {
                        if (fileEntry.isFolder) vdList.add(fileEntry);
                        else dlist.add(fileEntry);
                    }
                }

                FileUtils.sort(intArg, vdList);
                FileUtils.sort(intArg, dlist);
                vdList.addAll(dlist);

                // Reset first so that, if no entry is marked current, the value stays -1.
                dwAdapter.selectedPosition = -1;

                int l = vdList.size();
                for (int i = 0; i < l; i++) {
                    if (((FileEntry) vdList.get(i)).isCurrent) {
                        dwAdapter.selectedPosition = i;
                        break;
                    }
                }

                if (dwAdapter.selectedPosition == -1) {
                    // Without a current entry, the saved state for this path is discarded.
                    dwAdapter.pathStates.remove(act.getCurrentPath());
                }


                // The sorted list is handed to the UI thread only while the activity is still
                // alive.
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
                // The progress bar is hidden before the list is reloaded and the selection set.
                act.loadProgress.setVisibility(View.GONE);

                act.copyMoveState.reload((ArrayList) payload);
                act.copyMoveState.selectedPosition = intArg;
                act.copyMoveState.refresh();

                Parcelable parcelable = (Parcelable) loadResult.e;
                // Scroll state is restored only when one was saved; otherwise the layout keeps its
                // default position.
                if (parcelable != null)
                    ((RecyclerLayoutManager) loadResult.f_2).restoreState(parcelable);
                return;
            }
            // Any kind not listed above, including unexpected values, is treated as intent
            // handling, so the fields must hold an IntentHandler and an Intent.
            default: {
                ((IntentHandler) payload).handle((Intent) target, intArg);
                return;
            }
        }
    }
}
