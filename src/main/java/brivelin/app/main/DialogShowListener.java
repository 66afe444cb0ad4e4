package brivelin.app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.lee.browser.WebClickListener;
import brivelin.app.lee.browser.WvqwertActivityQw;

/**
 * Sets the positive button's handler once the dialog shows, so a click can keep the dialog open:
 * kind 0 is the browser's "Restart App" dialog, kind 1 the slow-speed settings "Apply".
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final AlertDialog dialog;
    public final ProgressBar progressBar;
    public final View anchorView;
    public final Context context;

    public DialogShowListener(AlertDialog dialog, ProgressBar progressBar, TextView anchorView, WvqwertActivityQw context) {
        this.kind = 0;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.anchorView = anchorView;
        this.context = context;
    }

    public DialogShowListener(AlertDialog dialog, SeekBar anchorView, Context context, SeekBar progressBar) {
        this.kind = 1;
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.anchorView = anchorView;
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        if (kind == 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new WebClickListener(0, this));
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new EditTextClickListener(3, this, dialog));
        }
    }
}
