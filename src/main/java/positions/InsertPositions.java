package positions;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import app.files.ui.FileEntry;
import app.files.ui.StorageAdapter;

/** Where a new row goes in the file list. */
public final class InsertPositions {

    /** A new folder goes after the folders already listed, so folders stay before files. */
    public static int forNewFolder(FileqwertFolderActivityQw activity) {
        StorageAdapter adapter = activity.copyMoveState;
        int position = 0;
        while (position < adapter.itemCount && ((FileEntry) adapter.items.get(position)).isDirectory) {
            position++;
        }
        return position;
    }
}
