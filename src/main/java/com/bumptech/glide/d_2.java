package com.bumptech.glide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.main.AppHelper;

import app.download.DownloadUtils;
import app.files.ui.PathUtils;
import app.files.ui.SaveLocationArgs;
import app.files.ui.StorageAdapter;
import app.task.TaskRunnable;
import saf.SafRequest;

/**
 * File list navigation and the per-folder storage grants of Android 11 and later.
 */
public final class d_2 {

    /** The folder grant being asked for, checked when the picker returns. */
    public static SafRequest a_4;

    /**
     * Opens newPath in the list: the scroll state of oldPath is kept for coming back, and the
     * folder is loaded off the UI thread (TaskRunnable kind 27).
     */
    public static void a(StorageAdapter adapter, String newPath, String oldPath) {
        FileqwertFolderActivityQw activity = adapter.activity;
        if (oldPath != null && activity.recyclerView.getLayoutManager() != null) {
            Parcelable state = activity.recyclerView.getLayoutManager().onSaveInstanceState();
            adapter.positionsByPath.put(oldPath, state);
        }
        activity.loadProgress.setVisibility(View.VISIBLE);
        ((ThreadPoolExecutor) AppHelper.getPool1Executor()).execute(new TaskRunnable(27, null, adapter, newPath));
    }

    /**
     * The persisted tree grant that covers path, or null. Without one, unless buildUriOnly is
     * set, the grant is asked for: the picker opens at once when launchPicker is set, after the
     * instructions dialog otherwise.
     */
    public static Uri b(Activity activity, String path, boolean buildUriOnly, boolean launchPicker) {
        Uri uri = h(activity, path);
        if (uri == null && !buildUriOnly) {
            if (launchPicker) {
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                intent.putExtra("android.provider.extra.INITIAL_URI", c(path, PathUtils.storageRoots));
                try {
                    activity.startActivityForResult(intent, PathUtils.requestCode);
                } catch (Exception e) {
                    Toast.makeText(activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                PathUtils.showSafInstructions((FileqwertFolderActivityQw) activity, path);
            }
        }
        return uri;
    }

    /**
     * The picker's initial document for path, for example
     * "content://com.android.externalstorage.documents/document/primary%3ADownload%2FX" for
     * "/storage/emulated/0/Download/X"; the request is kept in a_4 for the result check.
     */
    public static Uri c(String path, String[] roots) {
        String root = null;
        for (String r : roots) {
            if (PathUtils.startsWithPath(path, r)) {
                root = r;
                break;
            }
        }
        String volume = "primary";
        String relative = "";
        if (root != null) {
            if (roots.length > 0 && !root.equals(roots[0])) {
                volume = new File(root).getName();
            }
            relative = path.substring(root.length());
            if (relative.startsWith(File.separator)) relative = relative.substring(1);
        }
        a_4 = new SafRequest(volume, relative, path);
        return Uri.parse("content://com.android.externalstorage.documents/document/" + Uri.encode(volume + ":" + relative));
    }

    /**
     * Copy to / move to the folder target on Android 11 and later; returns the error to show,
     * "error_perm" when the user was already prompted, or null once the paste has started.
     */
    public static String d(FileqwertFolderActivityQw activity, String target, DialogInterface dialog, boolean copy) {
        if (e(target, PathUtils.storageRoots)) {
            g(activity, copy ? "Copy To..." : "Move To...", (copy ? "Copying" : "Moving") + " contents to this directory is prohibited by the system unless you use Google Files app to do so.\n\nClick \"PROCEED\" to open Google Files app.", PathUtils.storageRoots, target, null, dialog);
            return "error_perm";
        }
        Uri uri = null;
        if (!PathUtils.isWritable(target)) {
            uri = b(activity, target, false, false);
            if (uri == null) return "error_perm";
        }
        DownloadUtils.startCopyOrMove(new File(target), activity.copyMoveState, copy ? "copy" : "move", FileqwertFolderActivityQw.copyMoveAsk, uri);
        return null;
    }

    /** Whether path is a storage root, which Android 11 and later keep apps from writing to. */
    public static boolean e(String path, String[] roots) {
        for (String root : roots) {
            if (new File(root).getAbsolutePath().equalsIgnoreCase(new File(path).getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the Google Files app. */
    public static void f(Context context, String[] roots, String path) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.nbu.files");
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.nbu.files"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Google Files app not found", Toast.LENGTH_LONG).show();
        }
    }

    /** The "prohibited by the system" dialog whose PROCEED opens the Google Files app. */
    public static void g(Activity activity, String title, String msg, String[] roots, String path, String source, Object parentDialog) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setNegativeButton("CANCEL", null).setPositiveButton("PROCEED", null).create();
        dialog.setOnShowListener(new SaveLocationArgs(dialog, activity, roots, source, path, parentDialog));
        dialog.show();
    }

    /**
     * The persisted tree grant saved for dir or for one of its parent folders, or null. A saved
     * grant that is no longer persisted is forgotten.
     */
    public static Uri h(Context context, String dir) {
        List<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
        for (File folder = new File(dir); folder != null; folder = folder.getParentFile()) {
            String key = folder.getAbsolutePath().toLowerCase().trim().hashCode() + "saf_key";
            String stored = AppHelper.prefString(context, key, null);
            if (stored == null) continue;
            for (UriPermission permission : permissions) {
                if (permission.isWritePermission() && stored.equalsIgnoreCase(permission.getUri().toString())) {
                    return permission.getUri();
                }
            }
            AppHelper.prefString(context, key, "_remove");
        }
        return null;
    }
}
