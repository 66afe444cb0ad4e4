package com.google.android.gms.internal.ads;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import app.files.FileUtils;
import app.files.ui.StorageAdapter;
import app.task.UiActionRunnable;
import recycler.SelectionListener;

/**
 * The first load of a file screen, run off the UI thread: lists the caller's files, the status
 * entries, the volumes at the storage root, or the folder; makes the list adapter and hands over
 * to the UI thread (UiActionRunnable kind 10).
 */
public final class cz implements Runnable {
    public int b = -1;
    public final Object c;
    public final Object d;
    public final ArrayList e;
    public final ArrayList f;

    public cz(FileqwertFolderActivityQw activity, String path, ArrayList dataset, ArrayList extraItems) {
        this.c = activity;
        this.d = path != null ? path : FileqwertFolderActivityQw.storageRootPath;
        this.e = dataset;
        this.f = extraItems;
    }

    @Override
    public void run() {
        FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) c;
        String path = (String) d;
        ArrayList list;
        if (f != null) {
            list = FileUtils.listFiles(activity, f, activity.sortMode);
        } else if (e != null) {
            list = e;
        } else if (path.equals(FileqwertFolderActivityQw.storageRootPath)) {
            list = FileUtils.listFiles(activity, FileUtils.loadStorageVolumes(activity), -1);
        } else {
            list = FileUtils.listFolder(activity, path, activity.sortMode);
        }
        activity.copyMoveState = new StorageAdapter(activity, list, Glide.with(activity.getApplicationContext()));
        // The storage bar has no path yet, so the adapter is told here whether this is the volume list.
        activity.copyMoveState.atRoot = path.equals(FileqwertFolderActivityQw.storageRootPath);
        Object scrollListener = activity.scrollerTouch != null ? new SelectionListener(2, activity.scrollerTouch) : new SelectionListener(0, null);
        activity.runOnUiThread(new UiActionRunnable(this, list.size(), scrollListener, 10));
    }
}
