package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.main.AppHelper;

import app.files.FileUtils;
import app.files.ui.FileEntry;
import app.files.ui.FileItemViewHolder;

/** The WhatsApp status folder, which Android 11 and later only give through a tree grant. */
public final class f {

    /**
     * Opens a file row (the deferred open after the file-video notice): an image in the viewer,
     * anything else through another app.
     */
    public static void c(Context context, File file, String fileName, FileItemViewHolder holder, Object unused) {
        String mime = FileUtils.getMimeType(fileName != null ? fileName : file.getName());
        if (mime != null && mime.startsWith("image")) {
            FileqwertFolderActivityImageViewerQw1.start(context, file, null, mime);
        } else if (mime != null && (mime.startsWith("video") || mime.startsWith("audio")) && FileqwertFolderActivityQw.spMediaAuto != 2) {
            brivelin.app.main.NewExoAct.launch(context, file, null);
        } else {
            FileUtils.openOrShare(context, file, false, holder != null ? holder.itemView : null, mime, null);
        }
    }

    /** Whether statuses are read through the tree grant (Android 11 and later). */
    public static boolean e(Context context) {
        return AppHelper.isAndroid11OrLater();
    }

    /** Lists the status folder again through its grant. */
    public static void g(Activity activity, String dir) {
        FileqwertFolderActivityQw act = (FileqwertFolderActivityQw) activity;
        Uri uri = d_2.h(act, dir);
        if (uri == null || act.copyMoveState == null) return;
        act.copyMoveState.reload(h(act, uri));
        act.copyMoveState.notifyDataSetChanged();
    }

    /** The statuses in the granted folder, newest first as listed by the provider. */
    public static ArrayList h(Context context, Uri tree) {
        ArrayList list = new ArrayList();
        String treeId = DocumentsContract.getTreeDocumentId(tree);
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, treeId);
        String folder = treeId.substring(treeId.indexOf(':') + 1);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        try (Cursor cursor = context.getContentResolver().query(children, new String[]{
                DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                DocumentsContract.Document.COLUMN_SIZE, DocumentsContract.Document.COLUMN_LAST_MODIFIED}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(1);
                if (name == null || name.startsWith(".")) continue;
                FileEntry entry = FileUtils.createFileItem(context, new File(new File(root, folder), name));
                entry.contentUri = DocumentsContract.buildDocumentUriUsingTree(tree, cursor.getString(0));
                entry.size = cursor.getLong(2);
                entry.sizeText = Formatter.formatFileSize(context, entry.size);
                entry.modified = cursor.getLong(3);
                entry.dateText = FileUtils.formatDate(entry.modified);
                list.add(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
