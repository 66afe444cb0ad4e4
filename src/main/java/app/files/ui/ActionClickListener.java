/*
 * Handles taps on three folder-dialog buttons, with the constructor's kind choosing the action.
 * Kind 0 passes the storage root and the current folder to MediaScanner.scanFolder. Kind 1 opens a
 * sort popup. Any other kind opens the new-folder dialog. Every action reads the current folder
 * from the controller's path tag and does nothing when that tag is null. Kind 1 and the new-folder
 * action show an alert instead when the current folder is exactly the storage root. Kinds 0 and 1
 * first load storage volumes when FileUtils.isStorageEmpty reports true.
 */
package app.files.ui;

import android.app.Activity;
import android.view.View;


import com.google.android.gms.internal.ads.SortMenuListener;

import media.MediaScanner;

import android.view.Menu;
import androidx.appcompat.widget.PopupMenu;

import androidx.appcompat.view.SupportMenuInflater;

import app.files.FileUtils;

import brivelin.app.main.R;
import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; every value other than 0 and 1 falls to the new-folder
     * action.
     */
    public final int kind;

    public final FolderDialogController controller;

    public ActionClickListener(FolderDialogController controller, int id) {
        this.kind = id;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        FolderDialogController controller;
        String currentPath;
        switch (this.kind) {
            case 0:
                controller = this.controller;
                currentPath = controller.getPathTag();
                if (currentPath != null) {
                    // Volumes are loaded on demand, so a tap made before any volume list exists
                    // still has the roots that scanFolder and the root checks rely on.
                    boolean storageEmpty = FileUtils.isStorageEmpty();
                    if (storageEmpty) {
                        Activity activity = (Activity) controller.activity;
                        FileUtils.loadStorageVolumes(activity);
                    }
                    MediaScanner.scanFolder(-1, controller, FileqwertFolderActivityQw.storageRootPath, currentPath);
                }
                return;
            case 1:
                controller = this.controller;
                Activity hostActivity = (Activity) controller.activity;
                currentPath = controller.getPathTag();
                if (currentPath != null) {
                    boolean storageEmpty = FileUtils.isStorageEmpty();
                    if (storageEmpty) {
                        FileUtils.loadStorageVolumes(hostActivity);
                    }
                    boolean isRoot = currentPath.equals(FileqwertFolderActivityQw.storageRootPath);
                    if (isRoot) {
                        FileqwertFolderActivityQw.showUnsupportedAlert(hostActivity);
                    } else {
                        PopupMenu popupMenu = new PopupMenu(hostActivity, v);
                        Menu sortMenu = popupMenu.getMenu();
                        new SupportMenuInflater(hostActivity).inflate(R.menu.fileqwert_sort_storage_dia_qw, sortMenu);
                        int sortIndex = FolderDialogController.defaultIndex;
                        // The sort menu needs at least two items: sort index 0 checks the first
                        // item, and any other index checks the second, e.g. defaultIndex 2 marks
                        // item 1.
                        sortMenu.getItem(sortIndex == 0 ? 0 : 1).setChecked(true);
                        // The listener receives this instance, the sort index read above and the
                        // current path, and handles the chosen item.
                        popupMenu.setOnMenuItemClickListener(new SortMenuListener(this, sortIndex, currentPath));
                        // Shows the popup unless already showing; it cannot be shown without an anchor view.
                        popupMenu.show();
                    }
                }
                return;
            default:
                controller = this.controller;
                String pathTag = controller.getPathTag();
                if (pathTag != null) {
                    String rootPath = FileqwertFolderActivityQw.storageRootPath;
                    // A new folder is only offered below the storage root; exactly at the root the
                    // unsupported alert appears instead.
                    boolean isRoot = pathTag.equals(rootPath);
                    Activity activity = (Activity) controller.activity;
                    if (isRoot) {
                        FileqwertFolderActivityQw.showUnsupportedAlert(activity);
                    } else {
                        FolderDialogController.showCreateFolderDialog(activity, controller, pathTag, null);
                    }
                }
                return;
        }
    }
}
