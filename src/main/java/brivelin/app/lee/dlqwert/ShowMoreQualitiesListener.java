package brivelin.app.lee.dlqwert;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.main.DownloadFragment;

import org.json.JSONObject;

/**
 * "Show more qualities" button of the download dialog: closes the dialog and sends the page's
 * JSON back to the page so it can offer the other qualities.
 */
public final class ShowMoreQualitiesListener implements View.OnClickListener {
    public final FolderDialogController request;
    public final AlertDialog dialog;
    public final WvqwertActivityQw activity;

    public ShowMoreQualitiesListener(FolderDialogController request, AlertDialog dialog, WvqwertActivityQw activity) {
        this.request = request;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        DownloadFragment.sendDownloadData(activity, (JSONObject) request.files);
    }
}
