/*
 * Holds everything the trim dialog's Confirm action needs and attaches that action once the dialog
 * is shown.
 */
package app.convert;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import brivelin.app.lee.dlqwert.OnClickHandler;

import androidx.appcompat.app.AlertDialog;

public final class TrimDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final EditText hourEdit;
    public final EditText minuteEdit;
    public final EditText secondEdit;
    public final EditText millisEdit;
    public final Context context;
    public final ConvertFragment fragment;
    public final boolean isStart;
    public final ConvertJob task;
    public final String label;
    public final long durationMs;

    public TrimDialogShowListener(
            AlertDialog dialog,
            EditText hourEdit,
            EditText minuteEdit,
            EditText secondEdit,
            EditText millisEdit,
            Context context,
            ConvertFragment fragment,
            boolean isStart,
            ConvertJob task,
            String label,
            long durationMs
    ) {
        this.dialog = dialog;
        this.hourEdit = hourEdit;
        this.minuteEdit = minuteEdit;
        this.secondEdit = secondEdit;
        this.millisEdit = millisEdit;
        this.context = context;
        this.fragment = fragment;
        this.isStart = isStart;
        this.task = task;
        this.label = label;
        this.durationMs = durationMs;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // getButton(-1) is the positive button, looked up here after the dialog is shown. Setting
        // its listener directly replaces the dialog's own click handling, so the dialog stays open
        // after Confirm unless the handler closes it. The handler receives this listener, carrying
        // the edits, fragment, job, label and duration, plus the dialog.
        this.dialog.getButton(-1).setOnClickListener(new OnClickHandler(9, this, dialogInterface));
    }
}
