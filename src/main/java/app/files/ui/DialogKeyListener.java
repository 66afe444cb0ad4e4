/*
 * Handles keys for two kinds of dialog, chosen by kind. Kind 0 treats target as a folder dialog
 * controller, where Back climbs one folder. Any other kind treats target as an AlertDialog, where
 * Enter presses its positive button. Both ignore ACTION_DOWN, so a press is acted on when it is
 * released. A true return tells the dialog the key was consumed.
 */
package app.files.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;

import media.MediaScanner;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;

    /**
     * Its type must match kind: a FolderDialogController for 0 and an AlertDialog otherwise, or
     * the cast in onKey throws ClassCastException.
     */
    public final Object target;

    public DialogKeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0:
                FolderDialogController target = (FolderDialogController) this.target;
                int action = event.getAction();
                boolean handled = false;
                // KeyEvent action 0 is ACTION_DOWN and 1 is ACTION_UP; down events skip everything
                // and return false.
                if (action != 0) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 1) {
                        Object pathTagObj = target.getPathTag();
                        String pathTag = (String) pathTagObj;
                        // With no path, or at the storage root, there is no folder to climb to, so
                        // Back falls through to cancelling the dialog.
                        if (pathTag != null && !pathTag.equals(FileqwertFolderActivityQw.storageRootPath)) {
                            File currentDir = new File(pathTag);
                            String parentDir = currentDir.getParent();
                            // A path with no parent, such as "/", also ends in cancel.
                            if (parentDir != null) {
                                // On the settings screen an unwritable parent is replaced by the
                                // storage root. In every other case the storage root also replaces
                                // a parent listed in restrictedPaths, e.g. if the parent were one
                                // of those entries.
                                if (target.isSettingsScreen && !PathUtils.isWritable(parentDir)) {
                                    parentDir = FileqwertFolderActivityQw.storageRootPath;
                                } else {
                                    String[] restrictedPaths = FileqwertFolderActivityQw.restrictedPaths;
                                    int pathCount = restrictedPaths.length;
                                    int pathIndex = 0;
                                    while (true) {
                                        if (pathIndex >= pathCount) {
                                            break;
                                        }
                                        String restrictedPath = restrictedPaths[pathIndex];
                                        boolean isMatch = restrictedPath.equals(parentDir);
                                        if (isMatch) {
                                            parentDir = FileqwertFolderActivityQw.storageRootPath;
                                            break;
                                        }
                                        ++pathIndex;
                                    }
                                }
                                int sortIndex = FolderDialogController.defaultIndex;
                                MediaScanner.scanFolder(sortIndex, target, parentDir, pathTag);
                                // Marking the key handled prevents the cancel below and reports
                                // the event as consumed.
                                handled = true;
                            }
                        }
                    }
                    // Any Back event that is not turned into navigation closes the dialog through
                    // cancel, which also runs its cancel listener.
                    if (!handled && keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.cancel();
                    }
                }
                return handled;
            default:
                int eventAction = event.getAction();
                boolean result = false;
                if (eventAction != 0) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == 1) {
                        AlertDialog dialog2 = (AlertDialog) this.target;
                        // -1 is DialogInterface.BUTTON_POSITIVE, so releasing Enter runs the same
                        // handler as tapping that button.
                        Button positiveButton = dialog2.getButton(-1);
                        positiveButton.performClick();
                        result = true;
                    }
                }
                return result;
        }
    }
}
