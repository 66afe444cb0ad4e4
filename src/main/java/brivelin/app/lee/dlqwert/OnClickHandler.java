/*
 * Handles clicks for many dialogs and list rows with one listener class: kind picks one action,
 * and the untyped fields first and second hold whatever objects that action casts them to. The
 * actions confirm a download deletion, keep copy/move mode checkboxes exclusive, start copy, move
 * and delete jobs, pick a folder as a copy target or as the save location, close a countdown
 * overlay, and apply a typed trim time to a convert fragment. The constructors only store values,
 * so each caller must pass objects that match the casts of its kind, or onClick throws
 * ClassCastException.
 */
package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.internal.ads.SettingsRow;

import app.convert.ConvertFragment;
import app.convert.ConvertJob;
import app.convert.CountdownView;
import app.convert.MediaUtils;
import app.convert.TrimBounds;
import app.convert.TrimDialogShowListener;
import app.convert.TrimHandleTouchListener;
import app.download.DownloadUtils;
import app.files.ui.ConfirmDialogListener;
import app.files.ui.DialogShowListener;
import app.files.ui.SaveLocationArgs;
import app.files.ui.PasteTask;
import app.files.ui.PathUtils;
import app.files.ui.StorageAdapter;
import app.files.ui.StorageListAdapter;
import transfer.TransferCallback;
import tracking.TransferState;
import filecopy.FileCopyHelper;

import brivelin.app.main.AdManager;
import brivelin.app.main.AppHelper;
import brivelin.app.main.DialogCloser;
import brivelin.app.main.InstafbAppSettingsActivityQw;
import brivelin.app.main.MainActivity;
import brivelin.app.main.NewExoAct;
import brivelin.app.main.OptionItemsModel;
import brivelin.app.main.R;
import brivelin.app.main.RewardListener;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.phed.FabEditActivity;

import java.io.File;

/**
 * One instance serves one button or view; build it with the kind and the pair of objects that
 * kind's case expects.
 */
public final class OnClickHandler implements View.OnClickListener {
    // Selects which of the click actions below this listener performs.
    public final int kind;

    /**
     * Meaning depends on kind, e.g. an adapter, a checkbox array, the dialog to dismiss, an
     * activity or an InputMethodManager.
     */
    public final Object first;
    /**
     * Meaning depends on kind, e.g. a view holder, a show listener carrying the dialog's state, or
     * the trim dialog's listener.
     */
    public final Object second;

    @Override
    public final void onClick(View inView) {
        // Set in the checkbox case to the index of the clicked box.
        int selectedMode;
        // Used by the delete case as a go flag: non-zero means the delete task may start.
        int textLength;
        // Shared scan index for the storage-root search in the copy-target case; it starts at 0.
        int index = 0;
        switch (this.kind) {
            case 0: {
                DownloadAdapter2 adapterRef = (DownloadAdapter2) this.first;
                int position = ((DownloadViewHolder2) this.second).getPosition();
                // The position is read at click time and checked, because a detached holder
                // reports -1 and the list may have shrunk since binding.
                if (position >= 0 && position < adapterRef.items.size()) {
                    DlqwertActivityRe contextRef = adapterRef.activity;
                    DownloadItem2 downloadItem = (DownloadItem2) adapterRef.items.get(position);
                    StringBuilder sb = new StringBuilder();
                    sb.append("This will permanently delete the file ");
                    sb.append(downloadItem.title);
                    sb.append(".\n\nDelete anyway?");
                    // Nothing is deleted here; the file is removed only if the user taps Confirm,
                    // through DeleteItemClickListener.
                    new AlertDialog.Builder(contextRef).setTitle("Confirmation").setMessage(sb.toString()).setNegativeButton("Cancel", new DialogCloser(14)).setPositiveButton("Confirm", new DeleteItemClickListener(adapterRef, position, contextRef, downloadItem)).create().show();
                    return;
                } else {
                    return;
                }
            }
            // Makes three checkboxes behave like radio buttons; the array order is replace, keep,
            // none.
            case 1: {
                CheckBox[] checkBoxRefs = (CheckBox[]) this.first;
                CheckBox activeCheckBox = (CheckBox) this.second;
                activeCheckBox.isChecked();
                int checkedIndex = inView.getId();
                // Maps the clicked view's id to its slot in the array; an unknown id gives -1,
                // which unchecks all three.
                switch (checkedIndex) {
                    case R.id.lxfm_fol_act_cm_replace:
                        selectedMode = 0;
                        break;
                    case R.id.lxfm_fol_act_cm_keep:
                        selectedMode = 1;
                        break;
                    case R.id.lxfm_fol_act_cm_none:
                        selectedMode = 2;
                        break;
                    default:
                        selectedMode = -1;
                        break;
                }
                // The clicked box keeps whatever state the user just gave it, so the user can
                // still leave all three unchecked.
                for (int checkIndex = 0; checkIndex < 3; checkIndex++) {
                    if (selectedMode != checkIndex) {
                        checkBoxRefs[checkIndex].setChecked(false);
                    }
                }
                return;
            }
            // Confirms the copy/move dialog: the first checked box, scanning from index 0, picks
            // the mode.
            case 2: {
                ConfirmDialogListener dialogRef = (ConfirmDialogListener) this.second;
                FileqwertFolderActivityQw activityRef = dialogRef.activity;
                int modeIndex = -1;
                int scan = 0;
                // The loop stops at the first checked box, e.g. boxes unchecked, checked, checked
                // give mode 1.
                while (true) {
                    if (scan < 3) {
                        if (!dialogRef.checkBool[scan].isChecked()) {
                            scan++;
                            continue;
                        } else {
                            if (scan == 0) {
                                modeIndex = 0;
                            } else if (scan == 1) {
                                modeIndex = 1;
                            } else if (scan == 2) {
                                modeIndex = 2;
                            }
                        }
                    }
                    break;
                }
                int activeMode = modeIndex;
                // With nothing checked, an error alert is shown and the dialog stays open.
                if (activeMode == -1) {
                    AppHelper.showAlertDialog(activityRef, "ERROR", "Selct an option to proceed");
                    return;
                }
                ((DialogInterface) this.first).dismiss();
                // The mode goes into the static field and into the "copy_move" preference before
                // the job starts, so the choice carries over.
                FileqwertFolderActivityQw.copyMoveMode = activeMode;
                AppHelper.prefInt(activityRef, "copy_move", activeMode);
                DownloadUtils.startCopyOrMove(dialogRef.folder, dialogRef.adapter, dialogRef.name, 0, dialogRef.uri);
                return;
            }
            // Confirms a delete in the current folder; textLength decides whether the PasteTask
            // runs.
            case 3: {
                Uri docUri = null;
                DialogInterface dialogInstance = (DialogInterface) this.first;
                DialogShowListener listener = (DialogShowListener) this.second;
                FileqwertFolderActivityQw activityHost = (FileqwertFolderActivityQw) listener.payload;
                String pathVal = activityHost.getExistingPath();
                // A null path dismisses the dialog and shows an error instead of deleting.
                if (pathVal != null) {
                    if (AppHelper.isAndroid11OrLater()) {
                        FileqwertFolderActivityQw activityRef2 = (FileqwertFolderActivityQw) listener.payload;
                        androidx.appcompat.app.AlertDialog dialogActive = (androidx.appcompat.app.AlertDialog) listener.dialog;
                        // When d_2.e returns true for this path, the d_2.g dialog is shown and no
                        // delete starts here.
                        if (com.bumptech.glide.d_2.e(pathVal, PathUtils.storageRoots)) {
                            com.bumptech.glide.d_2.g(activityRef2, "Delete", "Deleting" + " contents to this directory is prohibited by the system unless you use Google Files app to do so.\n\nClick \"PROCEED\" to open Google Files app.", PathUtils.storageRoots, pathVal, null, dialogActive);
                            textLength = 0;
                        } else {
                            textLength = 0;
                            // Otherwise the delete proceeds only if d_2.b returns a non-null Uri.
                            docUri = com.bumptech.glide.d_2.b(activityRef2, pathVal, false, false);
                        }
                        if (docUri != null) {
                            textLength = 1;
                        }
                    } else {
                        // Before Android 11 a writable path is deleted directly with a null
                        // treeUri; an unwritable one needs the Uri from d_2.b.
                        if (PathUtils.isWritable(pathVal)) {
                            textLength = 1;
                        } else {
                            docUri = com.bumptech.glide.d_2.b(activityHost, pathVal, false, false);
                            if (docUri == null) {
                                textLength = 0;
                            } else {
                                textLength = 1;
                            }
                        }
                    }
                } else {
                    dialogInstance.dismiss();
                    AppHelper.showAlertDialog(activityHost, "Error", "Error : Can't delete files on this directory");
                    textLength = 0;
                }
                if (textLength != 0) {
                    // The confirm dialog is dismissed before the task starts.
                    dialogInstance.dismiss();
                    StorageAdapter adapterRef2 = (StorageAdapter) listener.owner;
                    TransferState progressState = new TransferState(3, (byte) 0);
                    TransferCallback dialogHost = new TransferCallback(adapterRef2.activity, null, "delete", progressState);
                    PasteTask task = new PasteTask(adapterRef2, dialogHost, progressState);
                    // treeUri is either null, for a plain writable path, or the Uri found above.
                    task.verifyWrite = true;
                    task.treeUri = docUri;
                    // The delete runs on its own thread, off the UI thread.
                    new Thread(task).start();
                }
                return;
            }
            // Handles a tap on a path entry used as the copy/move target; the target path is
            // stored in the TextView's tag.
            case 4: {
                FileqwertFolderActivityQw activityRef3 = (FileqwertFolderActivityQw) this.first;
                String currentPath = activityRef3.getCurrentPath();
                String targetPath = (String) ((TextView) this.second).getTag();
                // The storage root path itself is always passed on to d_2.a.
                if (FileqwertFolderActivityQw.storageRootPath.equals(targetPath)) {
                    com.bumptech.glide.d_2.a(activityRef3.copyMoveState, targetPath, currentPath);
                    return;
                }
                String matchedRoot = null;
                String[] storageRoots = PathUtils.storageRoots;
                int rootIdx = storageRoots.length;

                // Finds the first storage root that the current folder's path starts with.
                while (true) {
                    if (index >= rootIdx) {
                        break;
                    }
                    String rootStorage = storageRoots[index];
                    if (currentPath.startsWith(rootStorage)) {
                        matchedRoot = rootStorage;
                        break;
                    }
                    index++;
                }
                String selectedRoot = matchedRoot;

                // Passes the target on only if it is at least as long as that root. For example,
                // with root "/storage/emulated/0" and current "/storage/emulated/0/Music", target
                // "/storage/emulated/0/Download" is passed and "/storage" is ignored; if no root
                // matches, nothing happens.
                if (selectedRoot != null && targetPath.length() >= selectedRoot.length()) {
                    com.bumptech.glide.d_2.a(activityRef3.copyMoveState, targetPath, currentPath);
                }
                return;
            }
            // Runs d_2.f with the input array and target from SaveLocationArgs, then dismisses
            // this dialog.
            case 5: {
                SaveLocationArgs listenerInput = (SaveLocationArgs) this.second;
                Context contextInstance = listenerInput.context;
                com.bumptech.glide.d_2.f(contextInstance, (String[]) listenerInput.input, (String) listenerInput.target);
                ((DialogInterface) this.first).dismiss();
                if (contextInstance instanceof FileqwertFolderActivityQw) {
                    FileqwertFolderActivityQw activityRef4 = (FileqwertFolderActivityQw) contextInstance;
                    // Marks the folder screen for a refresh.
                    activityRef4.pendingRefresh = true;
                    String sourceKey = (String) listenerInput.label;
                    // The "_from_cp" label hides the copy/paste bar.
                    if (sourceKey != null && sourceKey.equals("_from_cp")) {
                        activityRef4.copyPasteBar.setVisibility(View.GONE);
                    }
                }
                Object optionalDialog = listenerInput.controller;
                // Also dismisses the controller dialog when the caller passed one.
                if (optionalDialog instanceof DialogInterface) {
                    ((DialogInterface) optionalDialog).dismiss();
                }
                return;
            }
            // Confirms a folder picker: payload holds the action ("copy" or "move") and owner
            // holds the controller. A null errorText means success and closes the dialog; any
            // other value is shown as an alert.
            case 6: {
                DialogInterface dialogPtr = (DialogInterface) this.first;
                DialogShowListener listenerPtr = (DialogShowListener) this.second;
                String actionKey = (String) listenerPtr.payload;
                FolderDialogController controllerRef = (FolderDialogController) listenerPtr.owner;
                // Without a path tag the picker just closes, with no error.
                if (controllerRef.getPathTag() == null) {
                    dialogPtr.dismiss();
                    return;
                }
                StorageListAdapter pathView = (StorageListAdapter) controllerRef.currentTagView;
                int selectedIdx = pathView.selectedIndex;
                // Starts as a generic error, so an out-of-range selection, or an action other than
                // copy or move, ends in this message.
                String errorText = "Error - Opps! Some errors occured...";
                if (selectedIdx != -1 && selectedIdx < pathView.itemCount) {
                    File selectedFile = (File) pathView.items.get(selectedIdx);
                    if (selectedFile.exists()) {
                        Activity hostActivity = (Activity) controllerRef.activity;
                        // In the folder screen, and not in settings, the selected folder becomes
                        // the copy or move destination.
                        if (hostActivity instanceof FileqwertFolderActivityQw && !controllerRef.isSettingsScreen) {
                            FileqwertFolderActivityQw hostRef = (FileqwertFolderActivityQw) hostActivity;
                            boolean copySelection = false;
                            boolean moveSelection = false;
                            if (actionKey.equals("copy")) {
                                copySelection = true;
                            } else if (actionKey.equals("move")) {
                                moveSelection = true;
                            }
                            boolean activeOperation = copySelection || moveSelection;
                            if (activeOperation) {
                                if (AppHelper.isAndroid11OrLater()) {
                                    String targetPathRef = selectedFile.getAbsolutePath();
                                    // On Android 11 and later, d_2.d supplies the result text.
                                    errorText = com.bumptech.glide.d_2.d(hostRef, targetPathRef, dialogPtr, copySelection);
                                } else {
                                    // On older versions, FileCopyHelper returns the error text, or
                                    // null on success.
                                    errorText = FileCopyHelper.copyOrMove(hostRef, selectedFile, FileqwertFolderActivityQw.copyMoveAsk, copySelection, moveSelection);
                                }
                            }
                        } else if (controllerRef.isSettingsScreen) {
                            String selectedPath = selectedFile.getAbsolutePath();
                            // On Android 11 and later, picking a storage root itself is redirected
                            // to an app subfolder inside that root's Download folder, created if
                            // needed. Any other folder must lie under some root's Download folder.
                            if (AppHelper.isAndroid11OrLater()) {
                                boolean match = false;
                                String[] storageRoots = PathUtils.storageRoots;
                                int rootLen = storageRoots.length;
                                for (int j = 0; j < rootLen; j++) {
                                    String rootPath = storageRoots[j];
                                    if (rootPath.equals(selectedPath)) {
                                        File downloadDir = new File(rootPath, Environment.DIRECTORY_DOWNLOADS);
                                        File targetDir = new File(downloadDir, "/HD FB Downloader");
                                        // If the subfolder can't be made, match stays false; the
                                        // path is still the root, which does not start with a
                                        // Download path, so the second check also fails.
                                        boolean dirReady = targetDir.exists() || targetDir.mkdirs();
                                        if (dirReady) {
                                            selectedPath = targetDir.getAbsolutePath();
                                        }
                                        match = dirReady;
                                        break;
                                    }
                                }
                                if (!match) {
                                    for (String rootPathFeatured : PathUtils.storageRoots) {
                                        File downloadRoot = new File(rootPathFeatured, Environment.DIRECTORY_DOWNLOADS);
                                        if (selectedPath.startsWith(downloadRoot.getAbsolutePath())) {
                                            match = true;
                                            break;
                                        }
                                    }
                                }
                                errorText = match ? null : "Error: [Android 11+] You cannot save to this directory. Select another folder";
                            } else if (!PathUtils.isWritable(selectedPath)) {
                                String internalRoot = PathUtils.storageRoots[0];
                                if (selectedPath.startsWith(internalRoot)) {
                                    errorText = "Error: [Internal Directory] You cannot save to save to this folder. Select another folder";
                                } else {
                                    int scopedLen = PathUtils.storageRoots.length;
                                    String externalRoot = null;
                                    int latestIdx = 0;
                                    while (true) {
                                        if (latestIdx < scopedLen) {
                                            String scopedTarget = PathUtils.storageRoots[latestIdx];
                                            if (selectedPath.startsWith(scopedTarget)) {
                                                externalRoot = scopedTarget;
                                                break;
                                            }
                                            latestIdx++;
                                        } else {
                                            break;
                                        }
                                    }
                                    if (externalRoot == null) {
                                        errorText = "Error: [External Directory] External root storage not listed";
                                    } else {
                                        File externalDirRef = new File(externalRoot, "/Android/data/brivelin.app.lee");
                                        File dlFolder = new File(externalDirRef, "/HD FB Downloader");
                                        if (dlFolder.exists()) {
                                            selectedPath = dlFolder.getAbsolutePath();
                                            errorText = null;
                                        } else if (!dlFolder.mkdirs()) {
                                            errorText = "Error: [External Directory]You cannot save to this folder. Select another folder";
                                        } else {
                                            selectedPath = dlFolder.getAbsolutePath();
                                            errorText = null;
                                        }
                                    }
                                }
                            } else {
                                // A writable folder is accepted as it is.
                                errorText = null;
                            }
                            if (errorText == null) {
                                Activity optionContext = (Activity) controllerRef.activity;
                                // The path goes into the "sp_save_loc" preference and into the
                                // static saveDirectory, so both later reads and the current
                                // session use it.
                                AppHelper.prefString(optionContext, "sp_save_loc", selectedPath);
                                MainActivity.saveDirectory = selectedPath;
                                Activity hostAfterSet = (Activity) controllerRef.activity;
                                if (hostAfterSet instanceof InstafbAppSettingsActivityQw) {
                                    OptionItemsModel optionsModel = ((InstafbAppSettingsActivityQw) hostAfterSet).adapter;
                                    SettingsRow[] items = optionsModel.items;
                                    int itemCount = items.length;
                                    int pathIndex = -1;
                                    int step = 0;
                                    // Finds the first settings row of type 2 and updates its
                                    // displayed value; if there is none, an error dialog is shown
                                    // instead.
                                    while (true) {
                                        if (step < itemCount) {
                                            if (items[step].type == 2) {
                                                pathIndex = step;
                                            } else {
                                                step++;
                                                continue;
                                            }
                                        }
                                        break;
                                    }
                                    int updateIdx = pathIndex;
                                    if (updateIdx >= 0) {
                                        items[updateIdx].value = selectedPath;
                                        optionsModel.refreshItem(updateIdx);
                                    } else {
                                        AppHelper.showSimpleDialog(optionsModel.settingsActivity, "Error", "Invalid item position");
                                    }
                                }
                            }
                        } else {
                            errorText = "Not from FolderActivity (For debugging purpose only)";
                        }
                    } else {
                        errorText = "Error - Selected directory does not exists.\n\nPlease dismiss the dialog and reopen again.";
                    }
                }
                if (errorText != null) {
                    // These two values suppress the alert while still keeping the dialog open.
                    if (!errorText.equals("error_perm") && !errorText.equals("err_suppress_alert")) {
                        String displayText = errorText;
                        // When nothing is selected, a clearer prompt replaces the generic error.
                        if (((StorageListAdapter) controllerRef.currentTagView).selectedIndex == -1) {
                            displayText = "No Folder selected. Please select one to proceed further.";
                        }
                        AppHelper.showAlertDialog((Activity) controllerRef.activity, "ERROR", displayText);
                    }
                } else {
                    dialogPtr.dismiss();
                }
                return;
            }
            // Hides the keyboard (flag 2 is HIDE_NOT_ALWAYS) and then cancels the dialog, so its
            // cancel listener runs rather than a plain dismiss.
            case 7: {
                ((InputMethodManager) this.first).hideSoftInputFromWindow(inView.getWindowToken(), 2);
                ((DialogInterface) this.second).cancel();
                return;
            }
            // Closes the countdown overlay and releases everything it holds.
            case 8: {
                CountdownView dialogRef2 = (CountdownView) this.second;
                Activity activityReference = (Activity) this.first;
                // Clears the host activity's reference to the overlay.
                if (activityReference instanceof NewExoAct) {
                    ((NewExoAct) activityReference).overlayController = null;
                } else if (activityReference instanceof FabEditActivity) {
                    ((FabEditActivity) activityReference).playerOverlay = null;
                }
                RewardListener rewardListener = dialogRef2.adsView;
                // The banner is destroyed only while an AdManager instance exists.
                if (rewardListener != null && AdManager.instance != null) {
                    AdManager.destroyBanner(rewardListener);
                    dialogRef2.adsView = null;
                }
                androidx.appcompat.app.AlertDialog activeDialog = dialogRef2.listener;
                if (activeDialog != null) {
                    activeDialog.dismiss();
                    dialogRef2.listener = null;
                }
                View rootView = dialogRef2.root;
                if (rootView != null) {
                    rootView.setVisibility(View.GONE);
                    // Pending ticks are removed before tickRunnable is cleared; otherwise a queued
                    // tick could run after the overlay is gone.
                    dialogRef2.root.removeCallbacks(dialogRef2.tickRunnable);
                }
                dialogRef2.root = null;
                dialogRef2.titleView = null;
                dialogRef2.batteryView = null;
                dialogRef2.timerText = null;
                dialogRef2.actionButton = null;
                dialogRef2.timerContainer = null;
                // -1 marks the countdown as not running.
                dialogRef2.countdownSeconds = -1;
                dialogRef2.tickRunnable = null;
                return;
            }
            // Every kind not handled above applies a typed start or end time from the trim dialog.
            default: {
                TrimDialogShowListener trimListener = (TrimDialogShowListener) this.second;
                long durationValue = trimListener.durationMs;
                String endLabel = trimListener.label;
                Context playerContext = trimListener.context;
                boolean isStartHandle = trimListener.isStart;
                ConvertJob activeConvert = trimListener.task;
                ConvertFragment parentFragment = trimListener.fragment;

                String hourString = trimListener.hourEdit.getText().toString();
                int hours;
                try {
                    hours = Integer.parseInt(hourString);
                } catch (NumberFormatException hourError) {
                    hourError.printStackTrace();
                    // A field that isn't an integer becomes -1, so the check below rejects it; the
                    // same holds for the other three fields.
                    hours = -1;
                }
                String minuteString = trimListener.minuteEdit.getText().toString();
                int minutes;
                try {
                    minutes = Integer.parseInt(minuteString);
                } catch (NumberFormatException minuteError) {
                    minuteError.printStackTrace();
                    minutes = -1;
                }
                String secondString = trimListener.secondEdit.getText().toString();
                int seconds;
                try {
                    seconds = Integer.parseInt(secondString);
                } catch (NumberFormatException secondError) {
                    secondError.printStackTrace();
                    seconds = -1;
                }
                String millisString = trimListener.millisEdit.getText().toString();
                int millisValue = -1;
                try {
                    millisValue = Integer.parseInt(millisString);
                } catch (NumberFormatException millisError) {
                    millisError.printStackTrace();
                }
                // Example: 0, 1, 5 and 250 are formatted as "0:01:05.250", then converted to
                // milliseconds by parseTimeToMillis.
                if (hours >= 0 && minutes >= 0 && seconds >= 0 && millisValue >= 0) {
                    // The builder is emptied first; if the fragment's formatter writes into this
                    // builder, its toString then returns only this timestamp.
                    parentFragment.formatBuilder.setLength(0);
                    String timestampText = trimListener.fragment.formatter.format("%d:%02d:%02d.%03d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds), Integer.valueOf(millisValue)).toString();
                    long computedMillis = MediaUtils.parseTimeToMillis(timestampText);
                    // A start time must be at least 0 and less than the end; an end time must be
                    // greater than the start and at most the duration. An invalid value shows a
                    // message and leaves the dialog open.
                    if (isStartHandle && (computedMillis >= activeConvert.getEndTime() || computedMillis < 0L)) {
                        String startMessage = endLabel.concat(" must be less than End time");
                        MediaUtils.showErrorDialog(playerContext, "Message", startMessage);
                    } else if (!isStartHandle && (computedMillis > durationValue || computedMillis <= activeConvert.getStartTime())) {
                        String endMessage = endLabel.concat(" must be less than video duration but greater than Start Time");
                        MediaUtils.showErrorDialog(playerContext, "Message", endMessage);
                    } else {
                        // An unchanged value skips moving the handle, but the dialog still closes.
                        if ((!isStartHandle || computedMillis != activeConvert.getStartTime()) && (isStartHandle || computedMillis != activeConvert.getEndTime())) {
                            // The handle is selected only while TrimBounds is built, so the bounds
                            // match that handle; the selection is then cleared.
                            parentFragment.trimHandler.selectHandle(isStartHandle ? parentFragment.startHandle : parentFragment.endHandle);
                            TrimBounds rangeBounds = new TrimBounds(parentFragment.trimHandler);
                            parentFragment.trimHandler.selectHandle(null);
                            // The time is turned into a fraction of the duration and mapped onto
                            // the track, e.g. 25000 of 100000 ms places the handle at leftBound
                            // plus a quarter of the width.
                            float targetTime = computedMillis / (1.0f * durationValue);
                            float xPosition = rangeBounds.leftBound + rangeBounds.width * targetTime;
                            if (isStartHandle) {
                                parentFragment.startHandle.setX(xPosition);
                                TrimHandleTouchListener.resizeHandle(parentFragment, parentFragment.trimHandler, true);
                                parentFragment.controller.showTime(true, computedMillis);
                                // The job's time is set after the handle and label have moved, so
                                // the job matches what is shown.
                                activeConvert.startTime = computedMillis;
                            } else {
                                parentFragment.endHandle.setX(xPosition);
                                TrimHandleTouchListener.resizeHandle(parentFragment, parentFragment.trimHandler, false);
                                parentFragment.controller.showTime(false, computedMillis);
                                activeConvert.endTime = computedMillis;
                            }
                            // Shows the new selected length, end minus start.
                            parentFragment.updateSelectedDuration(activeConvert.getEndTime() - activeConvert.getStartTime());
                            TrimHandleTouchListener.releasePlayers(parentFragment.controller, isStartHandle, false);
                            TrimHandleTouchListener.schedulePlayback(parentFragment.controller, rangeBounds, computedMillis, trimListener.isStart, !trimListener.isStart);
                        }
                        ((DialogInterface) this.first).dismiss();
                    }
                } else {
                    MediaUtils.showErrorDialog(playerContext, "Message", "Fill in all the fields with valid integers");
                }
                return;
            }
        }
    }


    /**
     * The flag argument is ignored; only the order of the arguments differs from the other
     * constructor.
     */
    public OnClickHandler(Object self, Object userData, int mode, boolean flag) {
        kind = mode;
        first = self;
        second = userData;
    }

    public OnClickHandler(int mode, Object userData, Object self) {
        kind = mode;
        second = userData;
        first = self;
    }

    /**
     * Fixes kind to the checkbox action; the activity argument is not stored.
     */
    public OnClickHandler(CheckBox[] checkboxes, FileqwertFolderActivityQw fileActivity, CheckBox selectedCheckbox) {

        kind = 1;
        this.first = checkboxes;
        this.second = selectedCheckbox;
    }

}
