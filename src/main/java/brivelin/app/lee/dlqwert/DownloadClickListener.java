/*
 * Click handler for download dialogs that either starts one DownloadInfo through
 * AdapterHelper.startDownload, with its flag false or true, or forwards the files JSON held by a
 * FolderDialogController to DownloadFragment. The action code picked by the constructor decides
 * both the branch taken and how target and context are cast.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.view.View;

import actions.AdapterHelper;
import androidx.appcompat.app.AlertDialog;
import brivelin.app.main.DownloadFragment;
import brivelin.app.lee.browser.WvqwertActivityQw;

import org.json.JSONObject;

public final class DownloadClickListener implements View.OnClickListener {

    /**
     * 0 and 1 start a download with startDownload's flag false or true; any other value, including
     * the 2 set by the folder constructor, takes the folder branch.
     */
    public final int action;
    public final Context context;
    /**
     * A DownloadInfo for actions 0 and 1, a FolderDialogController otherwise; a mismatch with
     * action fails with ClassCastException in onClick.
     */
    public final Object target;
    public final AlertDialog dialog;

    public DownloadClickListener(FolderDialogController folderDialogController, AlertDialog dialog, WvqwertActivityQw activity) {
        this.action = 2;
        this.target = folderDialogController;
        this.dialog = dialog;
        this.context = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AdapterHelper.startDownload(this.context, (DownloadInfo) this.target, false);
                this.dialog.dismiss();
                break;
            case 1:
                AdapterHelper.startDownload(this.context, (DownloadInfo) this.target, true);
                this.dialog.dismiss();
                break;
            default:
                // Dismissed before the data is read, so the dialog closes even when files is null
                // and nothing is sent.
                this.dialog.dismiss();
                JSONObject data = (JSONObject) ((FolderDialogController) this.target).files;
                if (data != null) {
                    // Needs context to be a WvqwertActivityQw, which the folder constructor
                    // guarantees.
                    DownloadFragment.sendDownloadData((WvqwertActivityQw) this.context, data);
                }
                break;
        }
    }

    public DownloadClickListener(Context context, DownloadInfo downloadInfo, AlertDialog dialog, int action) {
        this.action = action;
        this.context = context;
        this.target = downloadInfo;
        this.dialog = dialog;
    }
}
