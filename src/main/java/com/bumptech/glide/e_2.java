package com.bumptech.glide;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import app.files.FileUtils;
import app.files.ui.FileEntry;
import app.files.ui.PathUtils;
import app.files.ui.StorageAdapter;

/** Selected entries of the file list, and file work through a storage tree grant (SAF). */
public final class e_2 {

    /** Copies (false) or moves (true) the selected entries through the folder picker dialog. */
    public static void b(StorageAdapter adapter, boolean move) {
        FileqwertFolderActivityQw activity = adapter.activity;
        ArrayList files = new ArrayList();
        ArrayList entries = adapter.selectedItems != null ? adapter.selectedItems : f(adapter, null, -1);
        for (Object entry : entries) {
            files.add(((FileEntry) entry).file);
        }
        new FolderDialogController(activity, files).showStorageDialog(activity.getCurrentPath(), move ? "move" : "copy", move ? "Move To..." : "Copy To...");
    }

    /**
     * The selected entries in selection order; once the selection has ended, the entries held
     * for the folder picker (selectedItems). In mode 2 (skip existing) entries whose name already
     * exists in targetDir are left out.
     */
    public static ArrayList<FileEntry> f(StorageAdapter adapter, File targetDir, int mode) {
        ArrayList<FileEntry> list = new ArrayList<>();
        ArrayList entries = new ArrayList();
        for (Object index : adapter.pendingIndices) {
            entries.add(adapter.items.get((Integer) index));
        }
        if (entries.isEmpty() && adapter.selectedItems != null) {
            entries = adapter.selectedItems;
        }
        for (Object item : entries) {
            FileEntry entry = (FileEntry) item;
            if (mode == 2 && targetDir != null && new File(targetDir, entry.file.getName()).exists()) {
                continue;
            }
            list.add(entry);
        }
        return list;
    }

    /**
     * The document uri of file inside the tree; the tree's volume is the storage root that holds
     * file, for example "primary:Download/a.mp4" for "/storage/emulated/0/Download/a.mp4".
     */
    public static Uri e(Uri tree, File file) {
        String path = file.getAbsolutePath();
        String root = null;
        for (String r : PathUtils.storageRoots) {
            if (PathUtils.startsWithPath(path, r)) {
                root = r;
                break;
            }
        }
        if (root == null) return null;
        String treeId = DocumentsContract.getTreeDocumentId(tree);
        String volume = treeId.substring(0, treeId.indexOf(':') + 1);
        String relative = path.substring(root.length());
        if (relative.startsWith(File.separator)) relative = relative.substring(1);
        return DocumentsContract.buildDocumentUriUsingTree(tree, volume + relative);
    }

    /** Deletes file through the tree grant; returns the error, or null. */
    public static String d(Activity activity, File file, Uri tree) {
        Uri uri = e(tree, file);
        if (uri == null) return "Error: [DELETE SAF]Doc uri is null";
        try {
            if (!DocumentsContract.deleteDocument(activity.getContentResolver(), uri)) {
                return "Error: [DELETE SAF]Delete failed";
            }
        } catch (Exception ex) {
            return "Error: [DELETE SAF]" + ex.getMessage();
        }
        return null;
    }

    /**
     * Copies src into the folder dir under newName through the tree grant, reading srcUri when
     * it is given and the file otherwise; returns the error, or null.
     */
    public static String a(Activity activity, File src, File dir, Uri tree, Object unused, String newName, Uri srcUri) {
        Uri folderUri = e(tree, dir);
        if (folderUri == null) return "Error: [COPY SAF]Target folder uri is null";
        ContentResolver resolver = activity.getContentResolver();
        String mime = FileUtils.getMimeType(newName);
        try {
            Uri target = DocumentsContract.createDocument(resolver, folderUri, mime != null ? mime : "application/octet-stream", newName);
            if (target == null) return "Error: [COPY SAF]File creation failed";
            try (InputStream in = srcUri != null ? resolver.openInputStream(srcUri) : new FileInputStream(src);
                 OutputStream out = resolver.openOutputStream(target)) {
                byte[] buffer = new byte[65536];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception ex) {
            return "Error: [COPY SAF]" + ex.getMessage();
        }
        return null;
    }
}
