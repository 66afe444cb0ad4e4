/*
 * Puts a click handler on a dialog's positive button once the dialog is shown, replacing the
 * button's default dismiss-on-click. The two constructors fill the same four fields with different
 * objects, and kind tells onShow which dialog class to cast to and which OnClickHandler code to
 * pass.
 */
package app.files.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.lee.dlqwert.OnClickHandler;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public final class DialogShowListener implements DialogInterface.OnShowListener {
	/**
	 * 0 for the appcompat dialog built with an activity and StorageAdapter, 1 for the platform
	 * dialog built with a controller and a string.
	 */
	public final int kind;
	public final Dialog dialog;
	public final Object payload;
	public final Object owner;

	public DialogShowListener(AlertDialog alertDialog, FileqwertFolderActivityQw activity, StorageAdapter consentDelayTask) {
		this.kind = 0;
		this.dialog = alertDialog;
		this.payload = activity;
		this.owner = consentDelayTask;
	}

	public DialogShowListener(FolderDialogController folderDialogController, android.app.AlertDialog alertDialog, String str) {
		this.kind = 1;
		this.owner = folderDialogController;
		this.dialog = alertDialog;
		this.payload = str;
	}

	@Override // android.content.DialogInterface.OnShowListener
	public final void onShow(DialogInterface dialogInterface) {
		switch (this.kind) {
			case 0:
				((AlertDialog)this.dialog).getButton(-1).setOnClickListener(new OnClickHandler(3,this, dialogInterface));
				return;
			default:
				((android.app.AlertDialog)this.dialog).getButton(-1).setOnClickListener(new OnClickHandler(6,this, dialogInterface));
				return;
		}
	}
}
