package com.google.android.gms.internal.ads;

import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import app.files.FileUtils;
import app.files.ui.StorageAdapter;
import app.task.TaskRunnable;

/**
 * UI steps of the app, by kind. Kind 3: shows a folder loaded by TaskRunnable kind 27: the
 * storage bar gets the new path, the list its entries, and the scroll state kept for that path
 * comes back (or the remembered row is scrolled to).
 */
public final class g9_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final int c;
    public final Object d;

    public g9_2(Object a, Object b, int c, Object d, int kind) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                TaskRunnable task = (TaskRunnable) a;
                StorageAdapter adapter = (StorageAdapter) task.target;
                String path = (String) task.payload;
                FileqwertFolderActivityQw activity = adapter.activity;
                activity.loadProgress.setVisibility(View.GONE);
                FileUtils.buildBreadcrumb(activity, path);
                activity.storageScroll.setTag(path);
                adapter.reload((ArrayList) b);
                adapter.selectedPosition = c;
                adapter.notifyDataSetChanged();
                Parcelable state = (Parcelable) adapter.positionsByPath.get(path);
                if (state != null) {
                    activity.recyclerView.getLayoutManager().onRestoreInstanceState(state);
                } else {
                    activity.recyclerView.scrollToPosition(c != -1 ? c : 0);
                }
                if (!activity.whatsappMode) activity.updateSearchWarning();
                return;
            }
        }
    }
}
