package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.files.ui.StorageListAdapter;
import brivelin.app.lee.dlqwert.FolderDialogController;

/**
 * App runnable of several kinds: a the kind, b and c its arguments.
 * 9: shows the toast c on activity b. 14: reloads the file list b of the file screen c in place
 * (on the UI thread). 16: lists the subfolders of path c for the folder
 * picker b (off the UI thread), 17: shows that list c in picker b.
 */
public final class t00 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public t00(int kind, Object b, Object c) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (this.a) {
            case 14: {
                app.files.ui.StorageAdapter adapter = (app.files.ui.StorageAdapter) this.b;
                brivelin.app.lee.fileqwert.FileqwertFolderActivityQw act = (brivelin.app.lee.fileqwert.FileqwertFolderActivityQw) this.c;
                act.runOnUiThread(() -> com.bumptech.glide.d_2.a(adapter, act.getCurrentPath(), act.getCurrentPath()));
                break;
            }
            case 9:
                Toast.makeText((Context) this.b, (String) this.c, Toast.LENGTH_SHORT).show();
                break;
            case 16: {
                FolderDialogController controller = (FolderDialogController) this.b;
                ArrayList folders = FolderDialogController.listSubfolders(FolderDialogController.defaultIndex,
                        (String) this.c, (ArrayList) controller.files);
                ((Activity) controller.activity).runOnUiThread(new t00(17, controller, folders));
                break;
            }
            case 17: {
                FolderDialogController controller = (FolderDialogController) this.b;
                StorageListAdapter adapter = new StorageListAdapter();
                adapter.controller = controller;
                controller.currentTagView = adapter;
                adapter.setItems((ArrayList) this.c);
                ((RecyclerView) controller.folderList).setAdapter(adapter);
                break;
            }
            default:
                break;
        }
    }
}
