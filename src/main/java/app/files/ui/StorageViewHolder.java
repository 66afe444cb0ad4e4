/*
 * Handles clicks on StorageListAdapter rows, reaching the adapter through
 * controller.currentTagView. The first tap on a row only highlights it; tapping the highlighted
 * row opens it through MediaScanner.scanFolder. A long press marks the row selected and then runs
 * the same click, so the row opens at once. A row whose file has vanished triggers a rescan of the
 * current folder. On the settings screen the chosen path is checked first: on Android 11 or later
 * it is limited to the Downloads folders, and on older versions it must be writable or is replaced
 * by a folder under its root.
 */
package app.files.ui;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brivelin.app.lee.dlqwert.SimpleDialogs;

import brivelin.app.main.AppHelper;
import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.io.File;

import media.MediaScanner;

import androidx.recyclerview.widget.RecyclerView;


public final class StorageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public FolderDialogController controller;
    public ImageView thumbnail;
    public View rootView;
    public TextView titleView;
    public RelativeLayout iconContainer;
    public View selectionBackground;

    public StorageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        FolderDialogController controller = this.controller;
        int position = getPosition();
        // currentTagView must be this holder's StorageListAdapter; the position check uses that
        // adapter's itemCount.
        StorageListAdapter adapter = (StorageListAdapter) controller.currentTagView;
        if (position >= 0 && position < adapter.itemCount) {
            String pathTag = controller.getPathTag();
            int currentSortIndex = FolderDialogController.defaultIndex;
            File file = adapter.items.get(position);
            if (!file.exists()) {
                // A missing file refreshes the current folder, passing null as the last argument,
                // instead of selecting the row.
                MediaScanner.scanFolder(currentSortIndex, controller, pathTag, null);
                return;
            }
            // Records the tapped item under the current folder's path as its path, a fixed
            // separator and its position, e.g. "/storage/emulated/0/Music<|ph|>3"; this happens on
            // every tap, including the one that opens the row.
            adapter.fileCache.put(pathTag, file.getPath() + "<|ph|>" + position);
            int lastSelectedIndex = adapter.selectedIndex;
            // Example: with row 2 highlighted, a tap on row 5 sets selectedIndex to 5 and redraws
            // rows 5 and 2; a second tap on row 5 opens it.
            if (position != lastSelectedIndex) {
                adapter.selectedIndex = position;
                adapter.notifyItemChanged(position);
                if (lastSelectedIndex != -1) {
                    adapter.notifyItemChanged(lastSelectedIndex);
                    return;
                }
                return;
            }
            String targetPath = file.getAbsolutePath();
            if (controller.isSettingsScreen) {
                // Only a storage root or a path inside a root's Downloads folder is kept; anything else
                // falls back to the storage list.
                boolean shouldRedirectToDownloads = false;
                // The first loop turns a target equal to a root, ignoring case, into that root's
                // Downloads folder, e.g. "/storage/emulated/0" becomes
                // "/storage/emulated/0/Download". If no root matches, the second loop keeps a
                // target that starts with some root's Downloads path. Any other target becomes
                // storageRootPath.
                if (AppHelper.isAndroid11OrLater()) {
                    String[] roots = PathUtils.storageRoots;
                    int rootCount = roots.length;
                    int rootIndex = 0;
                    boolean matchedRoot = false;
                    while (true) {
                        if (rootIndex >= rootCount) {
                            String[] downloadRoots = PathUtils.storageRoots;
                            int downloadRootCount = downloadRoots.length;
                            int downloadIndex = 0;
                            while (true) {
                                if (downloadIndex >= downloadRootCount) {
                                    shouldRedirectToDownloads = matchedRoot;
                                    break;
                                }
                                String downloadRoot = downloadRoots[downloadIndex];
                                File downloadsDir = new File(downloadRoot, Environment.DIRECTORY_DOWNLOADS);
                                if (targetPath.startsWith(downloadsDir.getAbsolutePath())) {
                                    shouldRedirectToDownloads = true;
                                    break;
                                }
                                ++downloadIndex;
                            }
                            break;
                        }
                        String rootPath = roots[rootIndex];
                        boolean isRoot = rootPath.equalsIgnoreCase(targetPath);
                        if (isRoot) {
                            matchedRoot = true;
                            File rootDownloads = new File(rootPath, Environment.DIRECTORY_DOWNLOADS);
                            targetPath = rootDownloads.getAbsolutePath();
                            shouldRedirectToDownloads = matchedRoot;
                            break;
                        }
                        ++rootIndex;
                    }
                    if (!shouldRedirectToDownloads) {
                        targetPath = FileqwertFolderActivityQw.storageRootPath;
                    }
                } else if (!PathUtils.isWritable(targetPath)) {
                    String appDataPath = null;
                    String[] roots = PathUtils.storageRoots;

                    for (String rootPath : roots) {
                        if (targetPath.startsWith(rootPath)) {
                            appDataPath = rootPath + "/Android/data/brivelin.app.lee";
                            File appDataDir = new File(appDataPath);
                            if (appDataDir.exists()) {
                                break;
                            }
                            appDataPath = null;
                            break;
                        }
                    }
                    if (appDataPath == null) {
                        SimpleDialogs.showMessage(v.getContext(), "Error", "Sorry, you can't choose this location==" + targetPath + PathUtils.storageRoots.length);
                        return;
                    }
                    targetPath = appDataPath;
                }
            }
            // The folder being left, pathTag, goes as the last argument; targets that are writable
            // before Android 11, or taps made off the settings screen, arrive here unchanged.
            MediaScanner.scanFolder(currentSortIndex, controller, targetPath, pathTag);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        FolderDialogController controller = this.controller;
        int position = getPosition();
        StorageListAdapter adapter = (StorageListAdapter) controller.currentTagView;
        if (position >= 0 && position < adapter.itemCount) {
            boolean exists = adapter.items.get(position).exists();
            if (!exists) {
                String pathTag = controller.getPathTag();
                int currentSortIndex = FolderDialogController.defaultIndex;
                MediaScanner.scanFolder(currentSortIndex, controller, pathTag, null);
                // A vanished file consumes the long press after triggering the refresh.
                return true;
            }
            ((StorageListAdapter) controller.currentTagView).selectedIndex = position;
            onClick(v);
            return true;
        }
        return false;
    }
}
