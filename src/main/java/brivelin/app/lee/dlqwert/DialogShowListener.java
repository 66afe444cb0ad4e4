/*
 * Prepares a folder dialog's views when it appears. It shows the save directory and starts loading
 * the download table if it has not been loaded yet. When file-size display is enabled, the link
 * has no save path and it is not an m3u8 URL, it builds an ItemViewHolder2 bound to the dialog's
 * size label, progress bar and button. It then queues a CallbackTask on the pool executor to fill
 * those views in. The constructor only stores the views and values that onShow uses later.
 */
package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import brivelin.app.main.AppHelper;
import brivelin.app.main.CallbackTask;
import brivelin.app.main.EditTextClickListener;
import brivelin.app.main.ItemViewHolder2;
import brivelin.app.main.MainActivity;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final TextView statusView;
    public final String savePath;
    public final FolderDialogController owner;
    public final Uri fileUri;
    public final TextView sizeView;
    public final ProgressBar progressBar;
    public final Button actionButton;
    public final View container;

    public DialogShowListener(FolderDialogController owner, TextView textView, String str, Uri uri, TextView textView2, ProgressBar progressBar, Button button, View view) {
        this.owner = owner;
        this.statusView = textView;
        this.savePath = str;
        this.fileUri = uri;
        this.sizeView = textView2;
        this.progressBar = progressBar;
        this.actionButton = button;
        this.container = view;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // owner.currentTagView is cast to Context without a check, so it must hold a Context by
        // the time the dialog is shown.
        Context context = (Context) owner.currentTagView;
        String str = "Save to: " + MainActivity.getSaveDirectory(context);
        statusView.setText(str);

        // A null downloads map means the queue is not loaded yet. In that case the controller's
        // folderList view is shown while DownloadActionRunnable in mode 9 runs on the pool
        // executor. Otherwise the controller is only flagged with isSettingsScreen.
        if (DownloadQueue.downloads == null) {
            ((ProgressBar) owner.folderList).setVisibility(View.VISIBLE);
            ((ThreadPoolExecutor) AppHelper.getPool1Executor()).execute(new DownloadActionRunnable(9, owner));
        } else {
            owner.isSettingsScreen = true;
        }
        // The size lookup runs only for a link without a chosen save path. m3u8 links and contexts
        // that are not an Activity are skipped, so the size label is never made visible for them.
        if (AppHelper.shouldShowFileSize(context) && this.savePath == null) {
            Uri uri = this.fileUri;
            if (!DownloadRecord.isM3u8Url(uri.toString())) {
                Activity activity = (context instanceof Activity) ? (Activity) context : null;
                if (activity != null) {
                    TextView textView = this.sizeView;
                    textView.setVisibility(View.VISIBLE);
                    String uri2 = uri.toString();
                    ItemViewHolder2 fetchDetails = new ItemViewHolder2();
                    fetchDetails.titleView = textView;
                    fetchDetails.progressBar = this.progressBar;
                    fetchDetails.actionButton = this.actionButton;
                    fetchDetails.fileName = uri2;
                    fetchDetails.selected = true;
                    // The button's EditTextClickListener (mode 2) and the CallbackTask below share
                    // the same holder object, so clicks and the background fetch read and write
                    // the same fields.
                    this.actionButton.setOnClickListener(new EditTextClickListener(2, fetchDetails, activity));
                    fetchDetails.metadata = (JSONObject) owner.files;
                    // The holder is stored as the container's tag so it can be found again from
                    // the view. The progress bar is made visible before the fetch task (mode 6) is
                    // queued.
                    this.container.setTag(fetchDetails);
                    this.progressBar.setVisibility(View.VISIBLE);
                    ((ThreadPoolExecutor) AppHelper.getPool1Executor()).execute(new CallbackTask(6, fetchDetails, activity));
                }
            }
        }
    }
}
