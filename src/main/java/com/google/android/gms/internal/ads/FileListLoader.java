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
public final class FileListLoader implements Runnable {
    public int scrollPosition = -1;
    public final Object screen;
    public final Object folderPath;
    public final ArrayList dataset;
    public final ArrayList extraItems;

    public FileListLoader(FileqwertFolderActivityQw activity, String path, ArrayList dataset, ArrayList extraItems) {
        this.screen = activity;
        this.folderPath = path != null ? path : FileqwertFolderActivityQw.storageRootPath;
        this.dataset = dataset;
        this.extraItems = extraItems;
    }

    @Override
    public void run() {
        FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) screen;
        String path = (String) folderPath;
        ArrayList list;
        if (extraItems != null) {
            list = FileUtils.listFiles(activity, extraItems, activity.sortMode);
        } else if (dataset != null) {
            list = dataset;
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
