/*
 * Handles the positive button of the prompt shown before a GIF is opened. It tags the confirm view
 * and saves a "yes" preference if the don't-ask box is ticked. It then opens the file in the GIF
 * editor.
 */
package app.convert;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import brivelin.app.main.AppHelper;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;

/**
 * GIF prompt confirm listener.
 */
public final class GifPromptConfirmListener implements DialogInterface.OnClickListener {
    public final View confirmView;
    public final CheckBox dontAskCheckBox;
    public final AppCompatActivity session;
    public final File gifFile;
    public final View dialogView;

    public GifPromptConfirmListener(View view, CheckBox checkBox, AppCompatActivity billingResult, File file, View view2){
        this.confirmView = view;
        this.dontAskCheckBox = checkBox;
        this.session = billingResult;
        this.gifFile = file;
        this.dialogView = view2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A non-null tag on this view lets code that checks the tag tell a confirmed close apart
        // from other dismissals.
        this.confirmView.setTag("action_confirmed");
        if (this.dontAskCheckBox.isChecked()) {
            // The preference is written only when ticked; an unticked box leaves any earlier value
            // as it was.
            AppHelper.prefStringConcat(this.session, "sp_exo_gif_promt", "yes");
        }
        // Opens the GIF editor whether or not the box is ticked.
        MediaUtils.openInEditor(this.session, this.gifFile, "gif");
    }
}
