package com.google.android.gms.internal.ads;

import android.media.MediaScannerConnection;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import app.files.ui.StorageAdapter;
import app.task.UiActionRunnable;

/**
 * Follow-up steps of the file list, by kind. Kind 14 (UI thread): shows the list sorted by
 * UiActionRunnable kind 11. Kind 0, after a rename (off the UI thread): the media store is told
 * that the old path is gone and the new one exists.
 */
public final class m00 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;

    public m00(WeakReference activityRef, File source, File renamed) {
        this.kind = 0;
        this.a = activityRef;
        this.b = source;
        this.c = renamed;
    }

    public m00(Object a, Object b, int kind, boolean unused) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = null;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                StorageAdapter adapter = (StorageAdapter) ((UiActionRunnable) a).payload;
                adapter.setItems((ArrayList) b);
                adapter.notifyDataSetChanged();
                return;
            }
            case 0: {
                FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) ((WeakReference) a).get();
                if (activity == null) return;
                MediaScannerConnection.scanFile(activity, new String[]{((File) b).getAbsolutePath(), ((File) c).getAbsolutePath()}, null, null);
                return;
            }
        }
    }
}
