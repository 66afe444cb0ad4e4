/*
 * Handles the confirm button of three different dialogs, and the constructor used picks which one.
 * Mode 0 opens a chosen folder, mode 1 renames an entry or creates a subfolder from typed text,
 * and mode 2 (the default branch) confirms a media conversion. The fields data, target and dialog
 * hold different types in each mode and are cast back in onClick, so each constructor must match
 * its branch. In mode 1 every failure is collected into one error string that is handled at the
 * end. The dialog is dismissed and the keyboard hidden only when that string stays null. A rename
 * or create uses a direct File call when the code finds the parent writable, and otherwise
 * resolves a tree Uri and calls DocumentsContract. On Android 11 or later a rename always takes
 * the Uri path.
 */
package app.files.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.m00;


import brivelin.app.main.AppHelper;
import brivelin.app.main.FileListCache;
import brivelin.app.main.NewExoAct;
import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;

import androidx.appcompat.view.ActionMode;
import adapters.AdapterHelper;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.convert.ConvertDialog;
import app.convert.MediaUtils;
import app.files.FileUtils;
import com.google.android.material.snackbar.Snackbar;
import positions.InsertPositions;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Holds the ConvertDialog in mode 2, the folder activity in mode 0 and the SaveLocationArgs in
     * mode 1. onClick casts it back according to mode.
     */
    public final Object data;
    /**
     * Holds the confirm View in mode 2, the chosen folder File in mode 0 and the
     * InputMethodManager in mode 1.
     */
    public final Object target;
    /**
     * An AlertDialog in modes 0 and 2, cast before dismissing. In mode 1 it can be any
     * DialogInterface; it is dismissed only once the name is accepted, and it is also passed to
     * the storage-roots prompt.
     */
    public final DialogInterface dialog;
    public final int mode;

    public DialogClickListener(ConvertDialog convertDialog, View confirmView, AlertDialog activeDialog) {
        this.mode = 2;
        this.data = convertDialog;
        this.target = confirmView;
        this.dialog = activeDialog;
    }

    public DialogClickListener(AlertDialog activeDialog, File folder, FileqwertFolderActivityQw activity) {
        this.mode = 0;
        this.dialog = activeDialog;
        this.target = folder;
        this.data = activity;
    }

    public DialogClickListener(SaveLocationArgs args, DialogInterface dialogInterface, InputMethodManager inputManager) {
        this.mode = 1;
        this.data = args;
        this.dialog = dialogInterface;
        this.target = inputManager;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Dismisses before navigating. A non-null activity.config starts another
            // FileqwertFolderActivityQw on the folder through the dir_path extra. Otherwise the
            // folder path and the activity's current path are passed, together with copyMoveState,
            // to a helper.
            case 0: {
                ((AlertDialog) this.dialog).dismiss();
                String folderPath = ((File) this.target).getAbsolutePath();
                FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) this.data;
                if (activity.config != null) {
                    Intent intent = new Intent(activity, FileqwertFolderActivityQw.class);
                    intent.putExtra("dir_path", folderPath);
                    activity.startActivity(intent);
                } else {
                    com.bumptech.glide.d_2.a(activity.copyMoveState, folderPath, activity.getCurrentPath());
                }
                break;
            }
            case 1: {
                SaveLocationArgs args = (SaveLocationArgs) this.data;
                // label is the parent directory used when creating a folder. target is the
                // FileEntry to rename, or null to create a folder, and input is the EditText that
                // holds the typed name.
                String parentPath = args.label;
                FolderDialogController controller = (FolderDialogController) args.controller;
                Context context = args.context;
                boolean finishing;
                FileqwertFolderActivityQw activity;
                // Only a FileqwertFolderActivityQw context is checked for finishing. For any other
                // context, activity is null and finishing is false.
                if (context instanceof FileqwertFolderActivityQw) {
                    activity = (FileqwertFolderActivityQw) context;
                    finishing = activity.isFinishing();
                } else {
                    finishing = false;
                    activity = null;
                }
                String error;
                // A finishing activity only gets the alert: the typed name is not read and the
                // dialog is left open.
                if (finishing) {
                    error = "Error - Please dismiss the dialog and open it again.";
                } else {
                    error = null;
                }
                if (error != null) {
                    AppHelper.showAlertDialog(context, "ERROR", error);
                } else {
                    // Collapses each run of whitespace to one space and trims the ends, e.g. "  my
                    // docs " becomes "my docs". A name made only of spaces becomes empty and is
                    // rejected.
                    String name = ((EditText) args.input).getText().toString().replaceAll("\\s{1,}", " ").trim();
                    if (name.equals("")) {
                        error = "Error : Name cannot be left empty.";
                    } else {
                        FileEntry entry = (FileEntry) args.target;
                        // A non-null target renames that entry; a null target creates a folder
                        // called name inside parentPath.
                        if (entry != null) {
                            // Rename the selected entry
                            StorageAdapter adapter = activity.copyMoveState;
                            // Proceeds only if the adapter's first pending index equals the
                            // entry's selectionIndex. An empty pendingIndices, or a different
                            // first index, leads to the "dismiss the dialog and retry" message.
                            if (adapter.pendingIndices.size() > 0 && ((Integer) adapter.pendingIndices.get(0)).intValue() == entry.selectionIndex) {
                                File source = entry.file;
                                if (!source.exists()) {
                                    error = "Error : The file you are trying to rename does not exist anymore.";
                                } else {
                                    String parent = source.getParent();
                                    // Keeps the parent and swaps only the name, e.g.
                                    // /sdcard/a/old.txt with the name "new.txt" becomes
                                    // /sdcard/a/new.txt. An existing file with that name stops the
                                    // rename before anything is touched.
                                    File renamed = new File(parent, name);
                                    if (renamed.exists()) {
                                        error = "Error : Rename failed.\n\nTheir exists a file with the same name already.";
                                    } else {
                                        // Success needs renamedOk to be true. error ends up null
                                        // only if no branch has set a message.
                                        boolean renamedOk = false;
                                        if (AppHelper.isAndroid11OrLater()) {
                                            String path;
                                            // A directory requests tree access on itself, and a
                                            // file requests it on its parent.
                                            if (source.isDirectory()) {
                                                path = source.getPath();
                                            } else {
                                                path = source.getParent();
                                            }
                                            // If this check on the path and PathUtils.storageRoots
                                            // returns true, no rename is tried. Instead another
                                            // prompt is raised with this dialog passed along, and
                                            // error_perm is set so that the final alert is
                                            // skipped.
                                            if (com.bumptech.glide.d_2.e(path, PathUtils.storageRoots)) {
                                                com.bumptech.glide.d_2.g(activity, "Rename", ("Renaming" + " contents to this directory is prohibited by the system unless you use Google Files app to do so.\n\nClick \"PROCEED\" to open Google Files app."), PathUtils.storageRoots, path, null, this.dialog);
                                                error = "error_perm";
                                            } else {
                                                // A null tree Uri counts as no access and becomes
                                                // error_perm, which also shows no alert.
                                                Uri treeUri = com.bumptech.glide.d_2.b(activity, path, false, false);
                                                if (treeUri != null) {
                                                    String newName = renamed.getName();
                                                    Uri documentUri = com.bumptech.glide.e_2.e(treeUri, source);
                                                    if (documentUri == null) {
                                                        error = "Error: [RENAME SAF]Doc uri is null";
                                                    } else {
                                                        // The message is set before renameDocument is
                                                        // called. A FileNotFoundException, which is caught
                                                        // and ignored, therefore leaves this text in place,
                                                        // a null result gives the rename error, and a
                                                        // non-null result clears error.
                                                        error = "Error : [RENAME SAF]File not found.";
                                                        try {
                                                            if (DocumentsContract.renameDocument(activity.getContentResolver(), documentUri, newName) == null) {
                                                                error = "Error : [RENAME SAF]Rename error";
                                                            } else {
                                                                error = null;
                                                            }
                                                        } catch (FileNotFoundException ignored) {
                                                        }
                                                    }
                                                } else {
                                                    error = "error_perm";
                                                }
                                            }
                                            if (error == null) {
                                                renamedOk = true;
                                            }
                                        } else if (PathUtils.isWritable(source.getParent())) {
                                            renamedOk = source.renameTo(renamed);
                                            error = null;
                                        } else {
                                            // Otherwise tree access is requested for the directory
                                            // itself or for the file's parent. The same pattern of
                                            // setting the error before the call then applies, with
                                            // name passed directly as the new display name.
                                            Uri treeUri = PathUtils.requestFolderAccess(activity, source.isDirectory() ? source.getAbsolutePath() : parent, false, false);
                                            if (treeUri == null) {
                                                error = "error_perm";
                                            } else {
                                                Uri documentUri = com.bumptech.glide.e_2.e(treeUri, source);
                                                if (documentUri == null) {
                                                    error = "Error: [RENAME SAF]Doc uri is null";
                                                } else {
                                                    error = "Error : [RENAME SAF]File not found.";
                                                    try {
                                                        if (DocumentsContract.renameDocument(activity.getContentResolver(), documentUri, name) == null) {
                                                            error = "Error : [RENAME SAF]Rename error";
                                                        } else {
                                                            error = null;
                                                        }
                                                    } catch (FileNotFoundException ignored) {
                                                    }
                                                }
                                                if (error == null) {
                                                    renamedOk = true;
                                                }
                                            }
                                        }
                                        // A failure that carries no specific message gets the
                                        // generic one.
                                        if (!renamedOk) {
                                            if (error == null) {
                                                error = "Error : Rename failed.";
                                            }
                                        } else {
                                            // Queues a task built from a weak reference to the
                                            // activity and both Files on the pool executor. It
                                            // then patches the cached lists in place:
                                            // ArrayList.remove matches through File.equals, which
                                            // compares paths, and the renamed File is appended at
                                            // the end rather than put back in the old slot.
                                            WeakReference activityRef = new WeakReference<>(activity);
                                            m00 renameTask = new m00(activityRef, source, renamed);
                                            ((ThreadPoolExecutor) AppHelper.getPool1Executor()).execute(renameTask);
                                            FileListCache cache = activity.config;
                                            if (cache != null) {
                                                ArrayList shownFiles = (ArrayList) cache.callback;
                                                if (shownFiles != null) {
                                                    shownFiles.remove(source);
                                                    ((ArrayList) cache.callback).add(renamed);
                                                }
                                                ArrayList allFiles = (ArrayList) cache.activity;
                                                if (allFiles != null) {
                                                    allFiles.remove(source);
                                                    ((ArrayList) cache.activity).add(renamed);
                                                }
                                            }
                                            // In search results, searchData maps a key to a path.
                                            // The first value equal to the old path, ignoring
                                            // case, keeps its key and gets the new path, e.g. {k →
                                            // /a/old} becomes {k → /a/new}. With no match, a new
                                            // pair /a/old → /a/new is added.
                                            if (activity instanceof FileqwertFolderActivitySearchQw) {
                                                FileqwertFolderActivitySearchQw searchActivity = (FileqwertFolderActivitySearchQw) activity;
                                                if (searchActivity.searchData != null) {
                                                    String oldPath = source.getAbsolutePath();
                                                    String newPath = renamed.getAbsolutePath();
                                                    Iterator iterator = searchActivity.searchData.entrySet().iterator();
                                                    String originalKey;
                                                    while (true) {
                                                        if (!iterator.hasNext()) {
                                                            originalKey = null;
                                                            break;
                                                        }
                                                        Map.Entry mapEntry = (Map.Entry) iterator.next();
                                                        if (((String) mapEntry.getValue()).equalsIgnoreCase(oldPath)) {
                                                            originalKey = (String) mapEntry.getKey();
                                                            break;
                                                        }
                                                    }
                                                    HashMap paths = searchActivity.searchData;
                                                    if (originalKey != null) {
                                                        paths.put(originalKey, newPath);
                                                    } else {
                                                        paths.put(oldPath, newPath);
                                                    }
                                                }
                                            }
                                            // Updates the same FileEntry object and redraws only
                                            // its row. The contextual ActionMode is finished
                                            // afterwards, if one is active.
                                            entry.file = renamed;
                                            entry.name = name;
                                            adapter.notifyItemChanged(entry.selectionIndex);
                                            Snackbar.make(activity.mainLayout, " \u2713 File successfully renamed.", Snackbar.LENGTH_SHORT).show();
                                            ActionMode callback = adapter.callback;
                                            if (callback != null) {
                                                callback.finish();
                                            }
                                        }
                                    }
                                }
                            } else {
                                error = "Error : Rename failed. Please dismiss the dialog and retry again.";
                            }
                        } else {
                            // Create a new subfolder
                            File parentDir = new File(parentPath);
                            File newFolder = new File(parentDir, name);
                            boolean created;
                            // On Android 11 or later, a writable parent uses mkdir. A false
                            // result, for instance when the folder already exists, becomes
                            // error_perm and so shows no alert. Unwritable parents go through the
                            // storage-roots check and the tree-Uri path, as a rename does.
                            if (AppHelper.isAndroid11OrLater()) {
                                String folderParent = newFolder.getParent();
                                if (folderParent == null) {
                                    error = "Invalid target folder";
                                } else if (PathUtils.isWritable(folderParent)) {
                                    if (!newFolder.mkdir()) {
                                        error = "error_perm";
                                    } else {
                                        error = null;
                                    }
                                } else if (com.bumptech.glide.d_2.e(folderParent, PathUtils.storageRoots)) {
                                    com.bumptech.glide.d_2.g(activity, "Create Folder", ("Creating" + " contents to this directory is prohibited by the system unless you use Google Files app to do so.\n\nClick \"PROCEED\" to open Google Files app."), PathUtils.storageRoots, folderParent, null, this.dialog);
                                    error = "error_perm";
                                } else {
                                    Uri treeUri = com.bumptech.glide.d_2.b(activity, folderParent, false, false);
                                    if (treeUri == null) {
                                        error = "error_perm";
                                    } else {
                                        // The document Uri is resolved for the parent folder. The
                                        // new folder is then created inside it using
                                        // DocumentsContract's directory MIME type, with an error
                                        // set before the call as in the rename branches.
                                        File parentFile = newFolder.getParentFile();
                                        String folderName = newFolder.getName();
                                        Uri folderUri = com.bumptech.glide.e_2.e(treeUri, parentFile);
                                        if (folderUri == null) {
                                            error = "Error: [FOLDER CREATION SAF]Target folder uri is null";
                                        } else {
                                            error = "Error : [FOLDER CREATION SAF]FileNotFoundException";
                                            try {
                                                if (DocumentsContract.createDocument(activity.getContentResolver(), folderUri, "vnd.android.document/directory", folderName) == null) {
                                                    error = "Error : [FOLDER CREATION SAF]Folder creation failed.";
                                                } else {
                                                    error = null;
                                                }
                                            } catch (FileNotFoundException ignored) {
                                            }
                                        }
                                    }
                                }
                                if (error != null) {
                                    created = false;
                                } else {
                                    created = true;
                                }
                            } else if (PathUtils.isWritable(parentPath)) {
                                created = newFolder.mkdir();
                            } else {
                                // Requests tree access on the new folder's parent, then creates
                                // the folder inside the parent directory's document Uri.
                                Uri treeUri = PathUtils.requestFolderAccess(activity, newFolder.getParent(), false, false);
                                if (treeUri == null) {
                                    created = false;
                                    error = "error_perm";
                                } else {
                                    Uri folderUri = com.bumptech.glide.e_2.e(treeUri, parentDir);
                                    if (folderUri == null) {
                                        error = "Error: [FOLDER CREATION SAF]Target folder uri is null";
                                    } else {
                                        error = "Error : [FOLDER CREATION SAF]FileNotFoundException";
                                        try {
                                            if (DocumentsContract.createDocument(activity.getContentResolver(), folderUri, "vnd.android.document/directory", name) == null) {
                                                error = "Error : [FOLDER CREATION SAF]Folder creation failed.";
                                            } else {
                                                error = null;
                                            }
                                        } catch (FileNotFoundException ignored) {
                                        }
                                    }
                                    if (error != null) {
                                        created = false;
                                    } else {
                                        created = true;
                                    }
                                }
                            }
                            // controller is the folder-picker list, if one is open. The folder is
                            // inserted at the first fully visible row, or at 0 when the list is
                            // empty. For example, with rows 5 to 12 fully visible it goes in at 5
                            // and the old row 5 moves to 6.
                            if (created) {
                                if (controller != null) {
                                    int position;
                                    if (((StorageListAdapter) controller.currentTagView).itemCount > 0) {
                                        LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) controller.folderList).getLayoutManager();
                                        View firstVisible = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                                        if (firstVisible == null) {
                                            position = -1;
                                        } else {
                                            position = layoutManager.getPosition(firstVisible);
                                        }
                                    } else {
                                        position = 0;
                                    }
                                    StorageListAdapter folderAdapter = (StorageListAdapter) controller.currentTagView;
                                    // The previously selected row is refreshed after selectedIndex
                                    // moves to the new row, so both rows are redrawn.
                                    int previousSelection = folderAdapter.selectedIndex;
                                    FastScroller scroller = (FastScroller) controller.scrollHelper;
                                    // hide() also clears needed. Because the item count then
                                    // differs, FastScrollFlingListener measures the track again on
                                    // the next fling.
                                    if (scroller != null) {
                                        scroller.hide();
                                    }
                                    ArrayList folders = folderAdapter.items;
                                    if (position != -1) {
                                        folders.add(position, newFolder);
                                    } else {
                                        folders.add(newFolder);
                                        position = folders.size() - 1;
                                    }
                                    // itemCount is kept separately from items, so it has to be
                                    // resynced after every add.
                                    folderAdapter.itemCount = folderAdapter.items.size();
                                    // With no fully visible row, the folder is appended and the
                                    // selection and insert use its last position.
                                    folderAdapter.selectedIndex = position;
                                    if (previousSelection != -1) {
                                        ((StorageListAdapter) controller.currentTagView).notifyItemChanged(previousSelection);
                                    }
                                    ((StorageListAdapter) controller.currentTagView).notifyItemRangeInserted(position, 1);
                                    // An insert at row 0 or 1 scrolls the list back to the top,
                                    // where the new row sits.
                                    if (position < 2) {
                                        ((RecyclerView) controller.folderList).scrollToPosition(0);
                                    }
                                }
                                // The main list changes only when the activity is showing
                                // parentPath. The new entry is highlighted, inserted where
                                // InsertPositions.forNewFolder says, and announced to the adapter
                                // before the headers are refreshed.
                                if (activity != null && activity.getCurrentPath().equals(parentPath)) {
                                    FileEntry newEntry = FileUtils.createFileItem(activity, newFolder);
                                    newEntry.highlighted = true;
                                    int insertAt = InsertPositions.forNewFolder(activity);
                                    activity.copyMoveState.updateEntry(newEntry, insertAt);
                                    activity.copyMoveState.notifyItemRangeInserted(insertAt, 1);
                                    AdapterHelper.updateHeaders(activity.copyMoveState);
                                    if (insertAt < 2) {
                                        activity.recyclerView.scrollToPosition(0);
                                    }
                                }
                            } else if (error == null) {
                                error = "Error : Subfolder creation in this directory unsuccessful.\n\nEither a same folder already exist or writing to this directory is prohibited by the system.";
                            }
                        }
                    }
                    // error_perm and err_suppress_alert skip the alert, and any other message is
                    // shown while the dialog stays open for another try. On success the keyboard
                    // is hidden (flag 2 is HIDE_NOT_ALWAYS) before the dialog is dismissed.
                    if (error != null) {
                        if (!error.equals("err_suppress_alert") && !error.equals("error_perm")) {
                            AppHelper.showAlertDialog(context, "ERROR", error);
                        }
                    } else {
                        ((InputMethodManager) this.target).hideSoftInputFromWindow(view.getWindowToken(), 2);
                        this.dialog.dismiss();
                    }
                }
                break;
            }
            // Tags the confirm view with action_confirmed before dismissing, so any dismiss
            // listener already sees the tag. The dialog is then closed before the editor is
            // opened.
            default: {
                ((View) this.target).setTag("action_confirmed");
                ((AlertDialog) this.dialog).dismiss();
                ConvertDialog convertDialog = (ConvertDialog) this.data;
                Context context = convertDialog.context;
                // Only these two activities can open the editor; the cast relies on both being a
                // AppCompatActivity.
                if (context instanceof NewExoAct || context instanceof FileqwertFolderActivityQw) {
                    MediaUtils.openInEditor(((AppCompatActivity) context), convertDialog.file, convertDialog.mode);
                } else {
                    // Any other context gets a message dialog, and no editor is opened.
                    AppHelper.showSimpleDialog(context, "Message", "Action unknown[HvidConvert, ConvertSome]");
                }
            }
        }
    }
}
