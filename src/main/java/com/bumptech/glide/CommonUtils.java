package com.bumptech.glide;

import android.view.View;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;

import adapters.AdapterHelper;
import app.files.FileUtils;
import app.files.ui.FileEntry;
import app.files.ui.FileItemViewHolder;
import app.files.ui.StorageAdapter;
import app.shared.MultiHolder;

/** Taps and long presses on a row of the file list. */
public final class CommonUtils {

    /**
     * While rows are selected a tap toggles the row. Otherwise a folder (or volume) opens in the
     * list, an image opens in the viewer, a video or audio file in the player unless "sp_media_auto" is
     * 2 (off), and any other file is opened by another app. In search,
     * the tapped folder, or the folder of the tapped file, goes back to the list screen.
     */
    public static void onItemClick(StorageAdapter adapter, int position, FileItemViewHolder holder) {
        FileEntry entry = (FileEntry) adapter.items.get(position);
        FileqwertFolderActivityQw activity = adapter.activity;
        if (adapter.callback != null) {
            toggle(adapter, position);
            return;
        }
        if (activity instanceof FileqwertFolderActivitySearchQw) {
            ((FileqwertFolderActivitySearchQw) activity).searchClick = entry.isDirectory ? entry.file.getAbsolutePath() : entry.file.getParent();
            activity.finish();
            return;
        }
        if (entry.isDirectory || adapter.atRoot) {
            d_2.a(adapter, entry.file.getAbsolutePath(), activity.getCurrentPath());
            return;
        }
        String mime = FileUtils.getMimeType(entry.name);
        if (mime != null && mime.startsWith("image")) {
            FileqwertFolderActivityImageViewerQw1.start(activity, entry.file, entry.contentUri, mime);
        } else if (mime != null && (mime.startsWith("video") || mime.startsWith("audio")) && FileqwertFolderActivityQw.spMediaAuto != 2) {
            brivelin.app.main.NewExoAct.launch(activity, entry.file, entry.contentUri);
        } else {
            FileUtils.openOrShare(activity, entry.file, false, holder.itemView, mime, entry.contentUri);
        }
    }

    /** A long press starts the selection action mode and selects the row. */
    public static boolean handleItemSelection(StorageAdapter adapter, int position, FileItemViewHolder holder) {
        if (adapter.atRoot) {
            return false;
        }
        if (adapter.callback == null) {
            startSelection(adapter);
        }
        toggle(adapter, position);
        return true;
    }

    /**
     * Starts the selection action mode and, unless a paste is pending, shows the clipboard bar
     * with copy, cut and select all.
     */
    public static void startSelection(StorageAdapter adapter) {
        FileqwertFolderActivityQw activity = adapter.activity;
        adapter.callback = activity.startSupportActionMode(new MultiHolder(0, adapter));
        if (adapter.selectedItems == null) {
            activity.copyPasteBar.setVisibility(View.VISIBLE);
            activity.copyButton.setVisibility(View.VISIBLE);
            activity.cutButton.setVisibility(View.VISIBLE);
            activity.selectAllButton.setVisibility(View.VISIBLE);
            activity.pasteButton.setVisibility(View.GONE);
            activity.newFolderButton.setVisibility(View.GONE);
            activity.cancelButton.setVisibility(View.GONE);
        }
    }

    private static void toggle(StorageAdapter adapter, int position) {
        FileEntry entry = (FileEntry) adapter.items.get(position);
        if (entry.selectionIndex == -1) {
            entry.selectionIndex = position;
            adapter.pendingIndices.add(position);
        } else {
            entry.selectionIndex = -1;
            adapter.pendingIndices.remove(Integer.valueOf(position));
        }
        adapter.notifyItemChanged(position);
        if (adapter.pendingIndices.isEmpty()) {
            if (adapter.callback != null) adapter.callback.finish();
        } else {
            AdapterHelper.updateHeaders(adapter);
        }
    }
}
