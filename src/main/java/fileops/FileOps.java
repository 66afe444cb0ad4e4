package fileops;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.files.FileUtils;
import app.files.ui.PathUtils;
import app.files.ui.ScanState;
import tracking.TransferState;
import transfer.TransferCallback;

/**
 * The file work of a paste or delete run: plain file copies, moves and deletes, and the same
 * through a storage tree grant (SAF). Each returns the error text, or null. Copied bytes are
 * added to the scan state's totalBytes for the progress bar.
 */
public final class FileOps {

    /** Whether both paths are on the same storage volume, so a move can be a rename. */
    public static boolean isSameVolume(String a, String b) {
        return rootOf(a) != null && rootOf(a).equals(rootOf(b));
    }

    private static String rootOf(String path) {
        for (String root : PathUtils.storageRoots) {
            if (PathUtils.startsWithPath(path, root)) return root;
        }
        return null;
    }

    /**
     * Copies, moves or deletes file. A copy goes to target (into dir); an existing target is
     * replaced, and an existing folder is merged into. Files that fail are added to fails.
     */
    public static String copyToTarget(File file, File target, File dir, ArrayList fails, boolean copy, boolean move, boolean delete,
                                      Activity activity, TransferCallback callback, TransferState state, Uri docUri) {
        if (!delete && !dir.exists()) {
            return "Target Folder Not Found";
        }
        if (delete) {
            return deleteTree(file, fails, state) ? null : "Error : Delete failed.";
        }
        if (move && target.getParentFile() != null && !target.exists() && file.renameTo(target)) {
            return null;
        }
        String error = copyTree(activity, file, target, fails, state, docUri);
        if (error == null && move && !state.cancelled) {
            if (!deleteTree(file, fails, state)) error = "Error : Source not removed.";
        }
        return error;
    }

    private static String copyTree(Activity activity, File file, File target, ArrayList fails, TransferState state, Uri docUri) {
        if (state.cancelled) return null;
        if (file.isDirectory()) {
            if (!target.exists() && !target.mkdirs()) {
                fails.add(file);
                return "Error : Folder creation failed.";
            }
            File[] children = file.listFiles();
            String error = null;
            if (children != null) {
                for (File child : children) {
                    String childError = copyTree(activity, child, new File(target, child.getName()), fails, state, null);
                    if (childError != null) error = childError;
                }
            }
            return error;
        }
        ScanState scanState = (ScanState) state.scanState;
        byte[] buffer = new byte[65536];
        try (InputStream in = docUri != null ? activity.getContentResolver().openInputStream(docUri) : new FileInputStream(file);
             OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (state.cancelled) break;
                out.write(buffer, 0, n);
                if (scanState != null) scanState.totalBytes += n;
            }
        } catch (Exception e) {
            fails.add(file);
            return target.getParentFile() != null && target.getParentFile().getUsableSpace() < file.length() ? "Insufficient Storage" : "Error : " + e.getMessage();
        }
        target.setLastModified(file.lastModified());
        return null;
    }

    private static boolean deleteTree(File file, ArrayList fails, TransferState state) {
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (state != null && state.cancelled) return false;
                    ok &= deleteTree(child, fails, state);
                }
            }
        }
        if (!file.delete()) {
            fails.add(file);
            return false;
        }
        return ok;
    }

    /**
     * Copies (or, with move, moves) the files of the folder src into the document folder
     * targetUri; its subfolders come on their own in the caller's walk.
     */
    public static String transferFileSaf(Activity activity, File src, File dir, File target, Uri tree, Uri targetUri, ArrayList fails,
                                         TransferCallback callback, TransferState state, boolean move, boolean sameVol, Uri srcUri) {
        File[] files = src.isDirectory() ? src.listFiles() : new File[]{src};
        if (files == null) return null;
        ContentResolver resolver = activity.getContentResolver();
        ScanState scanState = (ScanState) state.scanState;
        String error = null;
        for (File file : files) {
            if (state.cancelled) break;
            if (file.isDirectory()) continue;
            String mime = FileUtils.getMimeType(file.getName());
            try {
                Uri out = DocumentsContract.createDocument(resolver, targetUri, mime != null ? mime : "application/octet-stream", file.getName());
                if (out == null) throw new Exception("File creation failed");
                try (InputStream in = new FileInputStream(file); OutputStream os = resolver.openOutputStream(out)) {
                    byte[] buffer = new byte[65536];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                        if (scanState != null) scanState.totalBytes += n;
                    }
                }
                if (move) addWriteMapping(activity, file, (HashMap) state.uriMap);
            } catch (Exception e) {
                fails.add(file);
                error = "Error: [SAF CM]" + e.getMessage();
            }
        }
        return error;
    }

    /**
     * Removes file (a source that was moved, or an entry to delete) with the access its volume
     * has: directly for "normal" volumes, through the volume's tree grant otherwise.
     */
    public static void addWriteMapping(Activity activity, File file, HashMap uriMap) {
        String uriString = uriMap != null ? (String) uriMap.get(rootOf(file.getAbsolutePath())) : null;
        if (uriString == null || uriString.equals("normal") || uriString.equals("no_write")) {
            deleteTree(file, new ArrayList(), null);
        } else {
            com.bumptech.glide.e_2.d(activity, file, Uri.parse(uriString));
        }
    }

    /** Notes the file being worked on. */
    public static void prepareCopy(Activity activity, TransferCallback callback, File src, File target, ScanState state) {
        if (state != null) state.target = src;
    }

    /** Moves one file through the tree grant: a copy, then the source is deleted. */
    public static String moveDocument(Activity activity, File file, File dir, boolean sameVol, Uri tree, Object unused, String name,
                                      TransferState state, Uri srcUri) {
        String error = com.bumptech.glide.e_2.a(activity, file, dir, tree, null, name, srcUri);
        if (error == null) {
            addWriteMapping(activity, file, (HashMap) state.uriMap);
        }
        return error;
    }
}
