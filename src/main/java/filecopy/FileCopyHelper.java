package filecopy;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import app.download.DownloadUtils;
import app.files.ui.FileEntry;
import app.files.ui.PathUtils;
import app.files.ui.ScanState;
import app.files.ui.StorageAdapter;

/** Walks over file trees and marks list rows for the clipboard bar. */
public final class FileCopyHelper {

    /**
     * Walks the tree under dir. folders gets dir and every folder below it, parents before
     * children. state counts files (count and index), folders below dir (flags) and bytes
     * (startTime), and collects the files in results when it has that list.
     */
    public static void collectFiles(File dir, ArrayList folders, ScanState state) {
        if (folders != null) folders.add(dir);
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                if (state != null) state.flags++;
                collectFiles(file, folders, state);
            } else if (state != null) {
                state.count++;
                state.index++;
                state.startTime += file.length();
                if (state.results != null) state.results.add(file);
            }
        }
    }

    /** The same walk, for the info dialog and size sums; the bytes also go to totalBytes. */
    public static void scan(File dir, ArrayList folders, ScanState state) {
        long before = state != null ? state.startTime : 0;
        collectFiles(dir, folders, state);
        if (state != null) state.totalBytes += state.startTime - before;
    }

    /** Draws the cut rows with the marked background. */
    public static void markCut(StorageAdapter adapter, ArrayList entries) {
        for (Object entry : entries) ((FileEntry) entry).marked = true;
    }

    public static void unmarkCut(StorageAdapter adapter, ArrayList entries) {
        for (Object entry : entries) ((FileEntry) entry).marked = false;
    }

    /** Takes the rows of moved or deleted entries out of the list. */
    public static void markItems(StorageAdapter adapter, ArrayList entries) {
        for (Object entry : entries) {
            int position = adapter.items.indexOf(entry);
            if (position != -1) {
                adapter.updateEntry(null, position);
                adapter.notifyItemRemoved(position);
            }
        }
    }

    /** Where pasted rows go in the list: after the folders, as a new folder does. */
    public static int getColumns(FileqwertFolderActivityQw activity) {
        return positions.InsertPositions.forNewFolder(activity);
    }

    /**
     * Copy to / move to the folder dir below Android 11; returns "error_perm" when the folder
     * grant is being asked for, or null once the paste has started.
     */
    public static String copyOrMove(FileqwertFolderActivityQw activity, File dir, int ask, boolean copy, boolean move) {
        Uri uri = null;
        if (!PathUtils.isWritable(dir.getAbsolutePath())) {
            uri = PathUtils.requestFolderAccess(activity, dir.getAbsolutePath(), false, false);
            if (uri == null) return "error_perm";
        }
        DownloadUtils.startCopyOrMove(dir, activity.copyMoveState, copy ? "copy" : "move", ask, uri);
        return null;
    }
}
