/*
 * Acts when a dialog with a checkbox is dismissed. A checked box saves options.id under a
 * preference key chosen by options.type. A result code read from the checkbox tag then decides
 * what follows. That can be a pending file action held in the shared Utils.fileVideoDialog (type
 * 3), finishing the activity, showing the slow-speed dialog, or opening options.url.
 */
package brivelin.app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import adapters.AdapterHelper;
import app.files.ui.FileItemViewHolder;

import java.io.File;

public final class CheckBoxDismissListener implements DialogInterface.OnDismissListener {
    public final CheckBox checkBox;
    public final Context context;
    public final DialogOptions options;

    public CheckBoxDismissListener(CheckBox checkBox, Context context, DialogOptions options) {
        this.checkBox = checkBox;
        this.context = context;
        this.options = options;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CheckBox checkBox = this.checkBox;
        boolean isChecked = checkBox.isChecked();
        DialogOptions options = this.options;
        Context context = this.context;
        // Only a checked box stores the id. The key follows the type: 1 gives "sp_ratings_id", 2
        // gives "sp_greetings_id", 3 gives "sp_file_video_id" and any other value gives "sp".
        if (isChecked) {
            int i = options.type;
            Utils.prefInt(
                    context,
                    i != 1 ? i != 2 ? i != 3 ? "sp" : "sp_file_video_id" : "sp_greetings_id" : "sp_ratings_id",
                    options.id
            );
        }
        Object tag = checkBox.getTag();
        // The tag carries a result code, and only -1 and -2 are acted on below. With no tag,
        // 839839 is used, which matches neither, so only the type-3 pending step can still run.
        int i = tag != null ? (Integer) tag : 839839;
        int i2 = options.type;
        String str = options.url;
        int i3 = options.type;
        if (i3 == 3) {
            // Any code but -1, including the 839839 default, runs the pending action. State 2
            // opens an item and state 1 uses the file fields. Each field and the state are cleared
            // before the call, so the action runs once. State 0 does nothing.
            if (i != -1) {
                DialogOptions pending = Utils.fileVideoDialog;
                int state = pending.state;
                if (state != 1) {
                    if (state == 2) {
                        String str2 = pending.arg1;
                        String str3 = pending.arg2;
                        View view = pending.view;
                        pending.view = null;
                        pending.arg2 = null;
                        pending.arg1 = null;
                        pending.state = 0;
                        AdapterHelper.openItem(context, str2, str3, view);
                    }
                } else {
                    File file = pending.file;
                    String str4 = pending.fileName;
                    FileItemViewHolder fileItemViewHolder = pending.item;
                    pending.file = null;
                    pending.fileName = null;
                    pending.item = null;
                    pending.state = 0;
                    com.bumptech.glide.f.c(context, file, str4, fileItemViewHolder, null);
                }
            }
            if (checkBox.isChecked()) {
                Utils.fileVideoDialog = null;
            }
        }
        // Type 1 finishes the activity for either code, and this cast needs the context to be a
        // MainActivity.
        if (i == -1 || i == -2) {
            if (i2 == 1) {
                ((MainActivity) context).finish();
            }
            if (i == -1) {
                // For -1, type 4 opens the slow-speed dialog and stops. Otherwise a non-null url
                // is opened with ACTION_VIEW, and the context is finished when it is a
                // MainActivity.
                if (i2 == 4) {
                    Utils.showSlowSpeedDialog(context);
                    return;
                } else if (str != null) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(str));
                    context.startActivity(intent);
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).finish();
                    }
                }
            }
        }
    }
}
