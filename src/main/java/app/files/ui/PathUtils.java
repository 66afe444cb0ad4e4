/*
 * Keeps the known storage root paths and decides which folders need Storage Access Framework
 * access. isWritable either trusts a path because of its root or probes it with testWriteAccess.
 * requestFolderAccess looks up a tree Uri saved in preferences for each root. When the system no
 * longer holds that permission, it opens the tree picker or first shows instructions, whose
 * Proceed button leads back to it through FolderPickerClickListener. Every path match goes through
 * startsWithPath, a case-insensitive prefix test.
 */
package app.files.ui;

import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import brivelin.app.main.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.main.AppHelper;
import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public abstract class PathUtils {
    public static final HashMap cache = new HashMap();
    /**
     * Index 0 is treated as the primary volume. While the array is empty, no path matches any
     * root.
     */
    public static String[] storageRoots = new String[0];
    /**
     * Set to the root that the last tree-picker launch was made for.
     */
    public static String pendingRoot;
    public static final int requestCode = 42;

    /**
     * Returns whether the directory can be written to; on newer storage rules the
     * Download folders of the storage roots always count as writable.
     */
    public static boolean isWritable(final String dirPath) {
        if (AppHelper.isAndroid11OrLater()) {
            for (String root : storageRoots) {
                // For example, with root /storage/emulated/0, a dirPath of
                // /storage/emulated/0/Download/x matches and returns true without a probe.
                final File downloadDir = new File(root,
                        android.os.Environment.DIRECTORY_DOWNLOADS);
                if (startsWithPath(dirPath,
                        downloadDir.getAbsolutePath())) {
                    return true;
                }
            }
            return testWriteAccess(dirPath);
        }
        // With one root, or a path on the first root, the result is true. For example, a path on
        // the second root gets a probe, and so does any path while no root is known.
        if (storageRoots.length == 1 || (storageRoots.length > 0 && startsWithPath(dirPath, storageRoots[0]))) {
            return true;
        }
        return testWriteAccess(dirPath);
    }

    /**
     * Probes by creating and then deleting .test_file_ph in dirPath. If that file already exists,
     * the result is just whether deleting it succeeds. An IOException on creation, such as for a
     * missing directory, gives false.
     */
    public static boolean testWriteAccess(final String dirPath) {
        final File testFile = new File(dirPath, ".test_file_ph");
        if (testFile.exists()) {
            return testFile.delete();
        }
        boolean canWrite = false;
        try {
            canWrite = testFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (canWrite)
            return testFile.delete();
        return canWrite;
    }

    /**
     * Returns the persisted SAF tree Uri for the storage root holding the path.
     * When none is held and a request is wanted, either opens the document tree
     * picker directly or shows instructions first.
     */
    public static Uri requestFolderAccess(FileqwertFolderActivityQw dialog, String path,
            boolean buildUriOnly, boolean launchPicker) {

        Uri legacySafUri = null;
        String root = null;
        // The first root that prefixes the path wins, so the order of storageRoots decides between
        // overlapping roots. With no match, nothing is looked up or launched and null is returned.
        for (String r : storageRoots)
            if (startsWithPath(path, r)) {
                root = r;
                break;
            }
        if (root != null) {
            // The preference key is derived from the hashCode of the lowercased, trimmed root, so
            // roots that differ only in case share one saved Uri.
            int key = root.toLowerCase().trim().hashCode();
            String storedUri = AppHelper.prefString(dialog, "saf_key" + key,
                    null);
            if (storedUri != null) {
                List<UriPermission> uriPermissions = dialog.getContentResolver()
                        .getPersistedUriPermissions();
                int targetPosition = uriPermissions.size();
                for (int i = 0; i < targetPosition; i++) {
                    UriPermission uriPermission = (UriPermission) uriPermissions.get(i);
                    Uri uri = uriPermission.getUri();
                    // A saved Uri counts only while the system still lists it among the persisted
                    // permissions, and the comparison ignores case. Otherwise "_remove" is written
                    // under the same key.
                    if (storedUri.equalsIgnoreCase(uri.toString())) {
                        legacySafUri = uri;
                        break;
                    }
                }
                if (legacySafUri == null) {
                    AppHelper.prefString(dialog, "saf_key" + key, "_remove");
                }
            }
            if (!buildUriOnly && legacySafUri == null)
                if (launchPicker) {
                    pendingRoot = root;
                    Intent i = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                    String safPath = null;
                    // With fewer than two roots, or with a path on the first root, the picker
                    // starts at the primary volume. Otherwise it starts at the volume named by the
                    // root's last path segment; for example, root /storage/1234-ABCD gives
                    // .../document/1234-ABCD%3A.
                    if (storageRoots.length < 2 || startsWithPath(path, storageRoots[0])) {
                        safPath = "content://com.android.externalstorage.documents/document/primary"
                                + Uri.encode(":");
                    } else {
                        String targetSsid = storageRoots[1];
                        for (String r : storageRoots) {
                            if (startsWithPath(path, r)) {
                                targetSsid = r;
                                break;
                            }
                        }
                        String volumePath = new File(targetSsid).getName();
                        safPath = "content://com.android.externalstorage.documents/document/" + volumePath
                                + Uri.encode(":");
                    }
                    i.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(safPath));
                    dialog.startActivityForResult(i, requestCode);
                } else {
                    showSafInstructions(dialog, path);
                }
        }
        return legacySafUri;
    }

    public static void showSafInstructions(FileqwertFolderActivityQw dialog, String path) {
        View v = LayoutInflater.from(dialog).inflate(R.layout.fileqwert_saf_dia_qw, null);
        TextView tv_instr = v.findViewById(R.id.lxfm_saf_perm_instr);
        ImageView img = v.findViewById(R.id.lxfm_saf_img);
        TextView tv_title = v.findViewById(R.id.lxfm_saf_title_msg);
        String text;
        // API 26 and later get the short one-step text and the saf_high image. Older versions show
        // the title view and get the steps for revealing the SD card in the picker.
        if (Build.VERSION.SDK_INT >= 26) {
            img.setImageResource(R.drawable.saf_high);
            text = "On clicking the \"PROCEED\" button, a new document window will open."
                    + " Navigate to the bottom and click on the " + "\"USE THIS FOLDER \" " +
                    "button to grant access to the requested folder.";
        } else {
            tv_title.setVisibility(View.VISIBLE);
            text = "On clicking the \"PROCEED\" button, a new document window will open. On opening, do the following as instructed below -\n1. "
                    + "Navigate to the top right corner and click on the \"MORE OPTIONS\".\n2. "
                    + "Click on the \"SHOW SD CARD\" option to reveal all the storages mounted to your device.\n3. Then from "
                    + "left hand side, select the desired external SD card you wish to perform any operation on.\n4. Now,click "
                    + "on the \"SELECT SD CARD\" button at the bottom.";
        }
        tv_instr.setText(text);
        AlertDialog.Builder d = new AlertDialog.Builder(dialog).setView(v);
        // Proceed goes to FolderPickerClickListener kind 0 with the same path.
        d.setPositiveButton("Proceed", new FolderPickerClickListener(dialog, path, 0));
        d.create().show();
    }

    public static boolean startsWithPath(String exp, String substr) {
        // matches has to cover the whole string, hence the trailing .*, and Pattern.quote keeps
        // regex characters in the root literal. For example, /STORAGE/emulated/0/a matches
        // /storage/emulated/0.
        return exp.matches(
                "(?i)^" + Pattern.quote(substr) + ".*");
    }

    public static String replacePrefix(String originPath, String oldPrefix, String newPrefix) {
        // Only a case-insensitive leading match is replaced. newPrefix is a regex replacement
        // string, so any $ or backslash in it is interpreted rather than copied.
        return originPath
                .replaceFirst("(?i)^" + Pattern.quote(oldPrefix), newPrefix);
    }

}
