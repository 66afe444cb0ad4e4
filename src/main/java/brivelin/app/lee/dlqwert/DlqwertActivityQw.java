/*
 * Shows the download list screen. onCreate sets up the toolbar, fast scroller and banner, then
 * runs w9_2 on the shared pool with any download id from the launching intent. The adapter holds
 * DownloadState rows whose totalBytes field is matched against download ids, and
 * DownloadQueue.downloads maps those ids to DownloadInfo records. Menu actions and the row popup
 * handler rv_popup read and change both, then notify the adapter by position so the list stays in
 * step. Selection lives in the adapter's selectedPositions, and back and home clear it before the
 * screen closes.
 */
package brivelin.app.lee.dlqwert;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.AddDownloadTask;
import com.google.android.gms.internal.ads.w9_2;

import brivelin.app.main.AdManager;
import brivelin.app.main.AppHelper;
import brivelin.app.main.DialogCloser;
import brivelin.app.main.DialogOptions;
import brivelin.app.main.R;
import brivelin.app.main.RewardListener;
import brivelin.app.lee.browser.SuggestionHelper;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import util.DownloadItemFactory;
import app.files.ui.FastScroller;
import app.files.FileUtils;
import popup.PopupHolder;
import common.ActivityRef;
import ui.BillingResult;
import media.MediaConfig;
import actions.AdapterHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DlqwertActivityQw extends BillingResult {
    /**
     * Null until the list is populated; the menu, back and new-intent handlers skip their work
     * while it is null.
     */
    public DownloadAdapter adapter;
    public RewardListener adsHelper;
    public Menu menu;
    /**
     * Holds the open row popup's dialog and the row position that rv_popup acts on.
     */
    public PopupHolder popupHolder;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Cleared in onDestroy so the static reference does not keep pointing at a destroyed activity.
     */
    public static ActivityRef instance;
    /**
     * When set, onCreate shows the review dialog, but only if SuggestionHelper.reviewConfig is
     * also non-null.
     */
    public static boolean pendingConfig;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Read before super.onCreate; -1 means the launch carried no download id.
        long completedDownloadId = getIntent().getLongExtra("intent_dl_id", -1L);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlqwert_activity_qw);
        // Storage volumes are loaded on demand, only when the cached list is empty.
        if (FileUtils.isStorageEmpty()) {
            FileUtils.loadStorageVolumes(this);
        }
        // The banner helper is created only when an AdManager exists, so adsHelper stays null
        // otherwise and the pause, resume and destroy hooks skip it.
        AdManager adManager = AdManager.instance;
        if (adManager != null) {
            adManager.showFullscreen(this);
            AdManager current = AdManager.instance;
            this.adsHelper = new RewardListener(findViewById(R.id.ads_container_layout), current.adPlacement);
            current.showOrdered(this, this.adsHelper);
        }
        this.progressBar = (ProgressBar) findViewById(R.id.fxdl_dl_progress);
        this.recyclerView = (RecyclerView) findViewById(R.id.fxdl_dl_rv);
        // A zero change duration makes the frequent notifyItemChanged calls below redraw rows
        // without the change animation.
        this.recyclerView.getItemAnimator().setChangeDuration(0L);
        LinearLayout scrollbar = (LinearLayout) findViewById(R.id.lxfm_fol_act_rv_scroller);
        scrollbar.setOnTouchListener(new FastScroller(this.recyclerView, scrollbar));
        Toolbar toolbar = (Toolbar) findViewById(R.id.fxdl_dl_toolbar);
        toolbar.setTitle("Downloads");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The launch id is handed with this activity to w9_2, which runs on the pool executor
        // rather than the UI thread.
        Runnable fetchTask = new w9_2(this, completedDownloadId, 1);
        ((ThreadPoolExecutor) AppHelper.getPool1Executor()).execute(fetchTask);
        FileqwertFolderActivityQw.clearLightStatusBars(getWindow());
        if (pendingConfig) {
            JSONObject config = SuggestionHelper.reviewConfig;
            if (config != null) {
                SuggestionHelper.showReviewDialog(this, config);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dlqwert_activity_qw, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public final void onDestroy() {
        // The static reference is dropped first, then the banner is destroyed if one was created.
        instance = null;
        if (AdManager.instance != null && this.adsHelper != null) {
            AdManager.destroyBanner(this.adsHelper);
            this.adsHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra (-1) or a list that is not loaded yet leaves everything untouched.
        long downloadId = intent.getLongExtra("intent_dl_id", -1L);
        if (this.adapter != null && downloadId != -1) {
            int count = this.adapter.items.size();
            for (int i = 0; i < count; i++) {
                DownloadState state = this.adapter.getItem(i);
                // Rows are matched by totalBytes against the id; the first match wins and the
                // method returns.
                if (state.totalBytes == downloadId) {
                    int prevIndex = this.adapter.activePosition;
                    // The old activePosition may be stale after rows were removed, so it is reset
                    // only while it is still in range.
                    if (prevIndex >= 0 && prevIndex < this.adapter.items.size()) {
                        this.adapter.getItem(this.adapter.activePosition).hidden = false;
                        this.adapter.notifyItemChanged(this.adapter.activePosition);
                    }
                    this.adapter.activePosition = i;
                    // Example: activePosition 2 and a match at 5 redraws row 2 with hidden false,
                    // row 5 with hidden true, and scrolls to 5.
                    state.hidden = true;
                    this.adapter.notifyItemChanged(i);
                    this.recyclerView.scrollToPosition(i);
                    return;
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.fxdl_act_menu_clear:
                if (this.adapter != null) {
                    // Walks backward so removing row i never shifts the indices still to be
                    // visited.
                    for (int i = this.adapter.items.size() - 1; i > -1; i--) {
                        long id = this.adapter.getItem(i).totalBytes;
                        DownloadInfo downloadInfo = (DownloadInfo) DownloadQueue.downloads.get(id);
                        // Only rows whose DownloadInfo has a mimeType, the field the open action
                        // treats as a file path, are cleared; the rest stay.
                        if (downloadInfo != null && downloadInfo.mimeType != null) {
                            DownloadQueue.downloads.remove(Long.valueOf(id));
                            this.adapter.addOrRemoveItem(null, i);
                            this.adapter.notifyItemRemoved(i);
                            // Each cleared row also cancels its notification, whose id
                            // toNotificationId derives from the download id.
                            DownloadNotifier.cancelNotification(this, DownloadNotifier.toNotificationId(id));
                        }
                    }
                    break;
                }
                break;
            case R.id.fxdl_act_menu_delete:
                if (this.adapter != null) {
                    // Passes -1 with the menu item; rv_popup calls the same method with a row
                    // position and a null item instead.
                    SimpleDialogs.showDeleteConfirm(-1, item, this.adapter);
                    break;
                }
                break;
            case R.id.fxdl_act_menu_select:
                if (this.adapter != null) {
                    // Select all rebuilds the set from scratch and marks every row finished; on an
                    // empty list nothing is notified and no selection menu appears.
                    this.adapter.selectedPositions.clear();
                    int size = this.adapter.items.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        DownloadState state = this.adapter.getItem(i2);
                        this.adapter.selectedPositions.add(Integer.valueOf(i2));
                        state.finished = true;
                    }
                    if (this.adapter.selectedPositions.size() > 0) {
                        this.adapter.notifyDataSetChanged();
                        this.adapter.showSelectionMenu();
                        break;
                    }
                }
                break;
            case R.id.fxdl_slow_speed_dia:
                AppHelper.showSlowSpeedDialog(this);
                break;
            case android.R.id.home:
                // Home leaves selection mode when rows are selected, and closes the screen
                // otherwise.
                if (this.adapter != null && this.adapter != null && !this.adapter.selectedPositions.isEmpty()) {
                    this.adapter.clearSelection();
                    break;
                } else {
                    finish();
                    break;
                }
        }
        // Every branch ends at the superclass call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Pause and resume forward to the banner only when both the manager and this screen's
        // helper exist.
        if (AdManager.instance != null && this.adsHelper != null) {
            AdManager.pauseBanner(this.adsHelper);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AdManager.instance != null && this.adsHelper != null) {
            AdManager.resumeBanner(this.adsHelper);
        }
    }

    /**
     * Click handler for the row popup's buttons; the clicked view id picks the action. A position
     * outside the list just dismisses the popup, and a row with no DownloadInfo does nothing.
     * After an action the popup closes only when result is true, and only the open action can make
     * it false.
     */
    public void rv_popup(View view) {
        PopupHolder holder = this.popupHolder;
        if (holder != null) {
            boolean result;
            DownloadAdapter adapter = this.adapter;
            int position = holder.position;
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) holder.dialog;
            ArrayList<DownloadState> items = adapter.items;
            Context context = adapter.activity;
            if (position >= items.size() || position < 0) {
                dialog.dismiss();
            } else {
                DownloadState state = adapter.getItem(position);
                long downloadId = state.totalBytes;
                DownloadInfo info = (DownloadInfo) DownloadQueue.downloads.get(downloadId);
                if (info != null) {
                    switch (view.getId()) {
                        case R.id.fxdl_rv_popup_copy:
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
                            // The download's url is copied as a URI clip, followed by haptic
                            // feedback and a toast.
                            clipboard.setPrimaryClip(ClipData.newUri(context.getContentResolver(), "Download Uri", Uri.parse(info.url)));
                            view.performHapticFeedback(0);
                            Toast.makeText(context, "Download link coppied", 0).show();
                            result = true;
                            break;
                        case R.id.fxdl_rv_popup_delete:
                            SimpleDialogs.showDeleteConfirm(position, null, adapter);
                            result = true;
                            break;
                        // Details are built as Key=Value pairs joined by "<|>" and split back into
                        // list rows; for example "Name=a.mp4<|>Size=2.0 MB" becomes two rows.
                        // Optional pairs are left out when null or not positive.
                        case R.id.fxdl_rv_popup_details: {
                            StringBuilder details = new StringBuilder();
                            details.append("Name=");
                            details.append(info.title);
                            if (info.fileName != null) {
                                details.append("<|>From=");
                                details.append(info.fileName);
                            }
                            if (state.timeText != null) {
                                details.append("<|>Type=");
                                details.append(state.timeText);
                            }
                            if (info.totalSize > 0) {
                                details.append("<|>Size=");
                                details.append(Formatter.formatFileSize(context, info.totalSize));
                            }
                            // info.downloadId is read as epoch milliseconds for the Added
                            // timestamp.
                            long itemId = info.downloadId;
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(itemId);
                            Date calendarDate = calendar.getTime();
                            details.append("<|>Added=");
                            details.append(new SimpleDateFormat("dd MMM yyyy, HH:mm").format(calendarDate));
                            details.append("<|>Save to=");
                            // The Save to row shows the userAgent field.
                            details.append(info.userAgent);
                            String content = details.toString();
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.dlqwert_dia_info_qw, null);
                            ((TextView) dialogView.findViewById(R.id.fxdl_info_title)).setText("Details");
                            ListView listView = (ListView) dialogView.findViewById(R.id.fxdl_info_lv);
                            InfoListAdapter listAdapter = new InfoListAdapter(0);
                            // Pattern.quote is needed because an unquoted "<|>" regex would split
                            // on each "<" or ">" alone and leave the bar in the text.
                            listAdapter.items = content.split(Pattern.quote("<|>"));
                            listView.setAdapter(listAdapter);
                            new AlertDialog.Builder(context).setView(dialogView).setNegativeButton("Dismiss", new DialogCloser(13)).create().show();
                            result = true;
                            break;
                        }
                        case R.id.fxdl_rv_popup_error:
                            String message = info.errorMessage;
                            if (message != null) {
                                // MISMATCHED_ERROR gets a dialog with retry and complete buttons
                                // only when AppHelper.mismatchedDialog is set; other messages get
                                // a plain dialog, and a null message just closes the popup.
                                if (message.equals("MISMATCHED_ERROR") && AppHelper.mismatchedDialog != null) {
                                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dl_error, null);
                                    ((TextView) dialogView.findViewById(R.id.err_text)).setText(message);
                                    Button btnRetry = (Button) dialogView.findViewById(R.id.err_retry);
                                    Button btnComplete = (Button) dialogView.findViewById(R.id.err_complete);
                                    View btnClose = dialogView.findViewById(R.id.err_close);
                                    androidx.appcompat.app.AlertDialog errorDialog = new androidx.appcompat.app.AlertDialog.Builder(context).setView(dialogView).create();
                                    errorDialog.show();
                                    // The same listener class serves both buttons, with mode 0 for
                                    // retry and 1 for complete; each receives the dialog so it can
                                    // close it.
                                    btnRetry.setOnClickListener(new DownloadClickListener(context, info, errorDialog, 0));
                                    btnComplete.setOnClickListener(new DownloadClickListener(context, info, errorDialog, 1));
                                    btnClose.setOnClickListener(new DismissClickListener(errorDialog, 1));
                                    result = true;
                                    break;
                                } else {
                                    SimpleDialogs.showMessage(context, "Error", message);
                                    result = true;
                                    break;
                                }
                            }
                            result = true;
                            break;
                        case R.id.fxdl_rv_popup_open:
                            String filePath = info.mimeType;
                            if (filePath != null) {
                                // spMediaAuto uses -1 as "not read yet": the first open loads the
                                // preference and falls back to 1 when it is unset.
                                if (FileqwertFolderActivityQw.spMediaAuto == -1) {
                                    FileqwertFolderActivityQw.spMediaAuto = AppHelper.prefInt(context, "sp_media_auto", -1);
                                    if (FileqwertFolderActivityQw.spMediaAuto == -1) {
                                        FileqwertFolderActivityQw.spMediaAuto = 1;
                                    }
                                }
                                String resolvedPath = DownloadItemFactory.resolvePath(filePath);
                                DialogOptions videoDialog = AppHelper.fileVideoDialog;
                                if (videoDialog != null && resolvedPath != null) {
                                    boolean hasFolders = false;
                                    if (videoDialog.allowedFolders != null) {
                                        // The folder is the text before the first "/" of the
                                        // resolved path; for example "Video/clip.mp4" checks
                                        // "Video".
                                        String folder = resolvedPath.substring(0, resolvedPath.indexOf("/"));
                                        hasFolders = videoDialog.allowedFolders.contains(folder);
                                    }
                                    // For an allowed folder the paths and view are stored on the
                                    // shared options object and showGreetingsDialog takes over;
                                    // otherwise the file opens directly.
                                    if (hasFolders) {
                                        videoDialog.arg1 = resolvedPath;
                                        videoDialog.arg2 = filePath;
                                        videoDialog.view = view;
                                        videoDialog.state = 2;
                                        AppHelper.showGreetingsDialog(context, videoDialog);
                                        result = true;
                                        break;
                                    }
                                }
                                // openItem's return value decides whether the popup is dismissed.
                                boolean result2 = adapters.AdapterHelper.openItem(context, resolvedPath, filePath, view);
                                result = result2;
                                break;
                            } else {
                                result = true;
                                break;
                            }
                        case R.id.fxdl_rv_popup_queue:
                            long activeId = DownloadQueue.firstActiveId();
                            // A totalBytes of -1 marks an unqueued download (unqueue sets it back
                            // to -1); the row currently downloading is never queued.
                            if (info.totalBytes == -1 && activeId != downloadId) {
                                // Incrementing the counter before adding it keeps values distinct
                                // within one millisecond. At time 1000 with sequence 4 the counter
                                // becomes 5 and totalBytes 1005, and a second queue in the same
                                // millisecond gets 1006.
                                DownloadQueue.sequence = DownloadQueue.sequence + 1;
                                info.totalBytes = System.currentTimeMillis() + DownloadQueue.sequence;
                                String sizeExpr = DownloadItemFactory.buildQueueSubtitle(context, info);
                                if (sizeExpr != null) {
                                    sizeExpr = "&#10149; Queued for downloading &#9679; ".concat(sizeExpr);
                                } else {
                                    sizeExpr = "&#10149; Queued for downloading";
                                }
                                // The subtitle is HTML with entity symbols rendered by fromHtml,
                                // and the row state is rebuilt from info so the list shows the
                                // change.
                                info.description = Html.fromHtml(sizeExpr, 0);
                                items.set(position, DownloadItemFactory.createItemState(context, info));
                                adapter.notifyItemChanged(position);
                            }
                            result = true;
                            break;
                        case R.id.fxdl_rv_popup_restart:
                            long activeId2 = DownloadQueue.firstActiveId();
                            // Restart is refused while any download is active; the message says
                            // whether the active one is this row.
                            if (activeId2 != -1) {
                                SimpleDialogs.showMessage(context, "Message", activeId2 == downloadId ? "Pause/stop the download first to proceed" : "Some downloads are still ongoing. Either pause/stop those downloads first");
                                result = true;
                                break;
                            } else {
                                // The saved metadata JSON and the slot path are both read before
                                // removeDownload runs.
                                String json = DownloadItemFactory.readMetadata(view.getContext(), String.valueOf(downloadId), null);
                                String slotPath = DownloadItemFactory.readMetadata(context, MediaConfig.extraUrlKey(downloadId), null);
                                // Any tracked task for this id is dropped from completed, its
                                // progress timer is stopped, and it is flagged removed and
                                // cancelled.
                                ConcurrentHashMap<Long, DownloadTask> completed = DownloadQueue.completed;
                                DownloadTask task = completed.get(downloadId);
                                if (task != null) {
                                    completed.remove(Long.valueOf(downloadId));
                                    task.stopProgressTimer();
                                    task.removed = true;
                                    task.cancelled = true;
                                }
                                DownloadAdapter.removeDownload(context, downloadId, false);
                                // Without saved metadata the download is removed and nothing is
                                // re-added.
                                if (json == null) {
                                    result = true;
                                    break;
                                } else {
                                    try {
                                        JSONObject obj = new JSONObject(json);
                                        // getString throws when a key is missing; the exception is
                                        // printed and the popup still closes with nothing
                                        // re-added.
                                        String name = obj.getString("dl_name");
                                        String from = obj.getString("dl_url");
                                        String savePath = obj.getString("dl_from");
                                        AddDownloadTask retry = new AddDownloadTask(context, downloadId, slotPath, name, from, savePath);
                                        ThreadPoolExecutor executor = (ThreadPoolExecutor) AppHelper.getPool1Executor();
                                        executor.execute(retry);
                                        result = true;
                                        break;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        result = true;
                                        break;
                                    }
                                }
                            }
                        case R.id.fxdl_rv_popup_start:
                            // Start uses the same active-download guard as restart before calling
                            // startDownload.
                            long activeId3 = DownloadQueue.firstActiveId();
                            if (activeId3 != -1) {
                                SimpleDialogs.showMessage(context, "Message", activeId3 == downloadId ? "Pause/stop the download first to proceed" : "Some downloads are still ongoing. Either pause/stop those downloads first");
                                result = true;
                            } else {
                                AdapterHelper.startDownload(context, info, false);
                                result = true;
                            }
                            break;
                        case R.id.fxdl_rv_popup_unqueue:
                            long activeId4 = DownloadQueue.firstActiveId();
                            // Unqueue applies only to a queued row (totalBytes not -1) that is not
                            // the active download; any other case falls into default and just
                            // closes the popup.
                            if (activeId4 != info.downloadId && info.totalBytes != -1) {
                                info.totalBytes = -1;
                                String sizeExpr2 = DownloadItemFactory.buildQueueSubtitle(context, info);
                                if (sizeExpr2 != null) {
                                    sizeExpr2 = "&#10148; Click to download &#9679; ".concat(sizeExpr2);
                                } else {
                                    sizeExpr2 = "&#10148; Click to download";
                                }
                                info.description = Html.fromHtml(sizeExpr2, 0);
                                items.set(position, DownloadItemFactory.createItemState(context, info));
                                adapter.notifyItemChanged(position);
                                result = true;
                                break;
                            }
                        default:
                            result = true;
                            break;
                    }
                    if (result) {
                        dialog.dismiss();
                    }
                }
            }
            ((androidx.appcompat.app.AlertDialog) this.popupHolder.dialog).setOnDismissListener(new DialogDismissListener(this, 0));
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first leaves selection mode; only with nothing selected does it close the screen.
        if (this.adapter != null && !this.adapter.selectedPositions.isEmpty()) {
            this.adapter.clearSelection();
        } else {
            super.onBackPressed();
        }
    }
}
