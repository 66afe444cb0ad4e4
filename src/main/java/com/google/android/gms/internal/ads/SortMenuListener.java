package com.google.android.gms.internal.ads;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.main.R;

import app.files.ui.ActionClickListener;
import media.MediaScanner;

/**
 * The sort popup of the folder picker dialog: the first entry sorts by name (0), the second by
 * date (1); the choice is kept for the next dialogs and the folder is listed again.
 */
public final class SortMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ActionClickListener owner;
    public final int current;
    public final String path;

    public SortMenuListener(ActionClickListener owner, int current, String path) {
        this.owner = owner;
        this.current = current;
        this.path = path;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int index = item.getItemId() == R.id.lxfm_sort_sto_date ? 1 : 0;
        if (index != current) {
            FolderDialogController.defaultIndex = index;
            MediaScanner.scanFolder(index, owner.controller, path, path);
        }
        return true;
    }
}
