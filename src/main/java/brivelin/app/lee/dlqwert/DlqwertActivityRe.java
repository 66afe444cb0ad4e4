/*
 * Shows the items received from others through DownloadAdapter2, which a DownloadListRefresher in
 * mode 1 fills after being run on the pool in onCreate. A second refresher, in mode 0, is kept as
 * refreshTask and removed from the RecyclerView's callbacks in onDestroy, which also sets
 * isDestroyed. A new intent either reloads the list from the static receivedList or moves the
 * highlight to the token it carries. Clear and delete remove items both from the adapter and from
 * the stored "sp_receiving" list.
 */
package brivelin.app.lee.dlqwert;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.main.AdManager;
import brivelin.app.main.AppHelper;
import brivelin.app.main.DialogCloser;
import brivelin.app.main.R;
import brivelin.app.main.RewardListener;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import androidx.appcompat.app.ActionBar;
import app.files.FileUtils;
import com.google.gson.Gson;
import ui.BillingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class DlqwertActivityRe extends BillingResult {
    public DownloadAdapter2 adapter;
    public RewardListener adsHelper;
    public boolean isDestroyed;
    public Menu menu;
    /**
     * Kept as a field so onDestroy can remove this same instance from the RecyclerView's pending
     * callbacks.
     */
    public final DownloadListRefresher refreshTask = new DownloadListRefresher(this, 0);
    /**
     * onNewIntent compares the size of this static list with the adapter's to decide whether to
     * reload.
     */
    public static ArrayList receivedList = null;
    public static long receivedId;
    public static long lastNotifyTime;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlqwert_activity_qw);
        if (FileUtils.isStorageEmpty()) {
            FileUtils.loadStorageVolumes(this);
        }
        this.progressBar = (ProgressBar) findViewById(R.id.fxdl_dl_progress);
        this.recyclerView = (RecyclerView) findViewById(R.id.fxdl_dl_rv);
        this.recyclerView.getItemAnimator().setChangeDuration(0L);
        this.toolbar = (Toolbar) findViewById(R.id.fxdl_dl_toolbar);
        this.toolbar.setTitle("Received From Others");
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ExecutorService executor = AppHelper.getPool1Executor();
        DownloadListRefresher task = new DownloadListRefresher(this, 1);
        ((ThreadPoolExecutor) executor).execute(task);
        AdManager adManager = AdManager.instance;
        if (adManager != null) {
            adManager.showFullscreen(this);
            AdManager current = AdManager.instance;
            this.adsHelper = new RewardListener(findViewById(R.id.ads_container_layout), current.adPlacement);
            current.showOrdered(this, this.adsHelper);
        }
        FileqwertFolderActivityQw.clearLightStatusBars(getWindow());
    }

    /**
     * Example: three adapter items give the subtitle "3 items"; while the adapter is null the
     * subtitle is left unchanged.
     */
    public final void updateSubtitle() {
        if (this.adapter != null) {
            int count = this.adapter.items.size();
            this.toolbar.setSubtitle(count + " items");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.dlqwert_activity_qw, menu);
        // The menu resource is shared with the download screen, so the slow speed entry is hidden
        // here.
        MenuItem item = menu.findItem(R.id.fxdl_slow_speed_dia);
        item.setVisible(false);
        return true;
    }

    @Override
    public final void onDestroy() {
        this.isDestroyed = true;
        // Removes any pending refreshTask posts so they cannot run after the activity is gone.
        this.recyclerView.removeCallbacks(this.refreshTask);
        if (AdManager.instance != null && this.adsHelper != null) {
            AdManager.destroyBanner(this.adsHelper);
            this.adsHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.adapter != null) {
            String tokenToSelect = intent.getStringExtra("intent_dl_id");
            // A size difference means the list changed, so it is replaced with a reversed copy of
            // receivedList and redrawn in full; the early return skips the highlight path.
            if (receivedList != null && receivedList.size() != this.adapter.items.size()) {
                this.adapter.items = new ArrayList<>(receivedList);
                Collections.reverse(this.adapter.items);
                this.adapter.selectedToken = tokenToSelect;
                this.adapter.notifyDataSetChanged();
                updateSubtitle();
                return;
            }
            // With equal sizes only the highlight moves. The index is looked up before and after
            // changing the token so both rows redraw; for example old 4 and new 1 notifies rows 4
            // and 1 and scrolls to 1. A result of -1 means no row has the token.
            int oldSelectedPos = this.adapter.findSelectedIndex();
            this.adapter.selectedToken = tokenToSelect;
            int newSelectedPos = this.adapter.findSelectedIndex();
            if (oldSelectedPos != newSelectedPos) {
                if (oldSelectedPos != -1) {
                    this.adapter.notifyItemChanged(oldSelectedPos);
                }
                if (newSelectedPos != -1) {
                    this.adapter.notifyItemChanged(newSelectedPos);
                }
            }
            if (newSelectedPos != -1) {
                this.recyclerView.scrollToPosition(newSelectedPos);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.fxdl_act_menu_clear:
                if (this.adapter != null) {
                    DlqwertActivityRe activity = this.adapter.activity;
                    // The stored receiving list is loaded so that entries matching the cleared
                    // rows can be dropped from it too.
                    ArrayList items = AppHelper.loadReceivingList(this);
                    int countBefore = items.size();
                    int count = this.adapter.items.size();
                    // A backward loop keeps the indices valid while removing; only items with a
                    // filePath are cleared.
                    for (int i = count - 1; i > -1; i--) {
                        DownloadItem2 item2 = (DownloadItem2) this.adapter.items.get(i);
                        if (item2.filePath != null) {
                            this.adapter.items.remove(i);
                            this.adapter.notifyItemRemoved(i);
                            DownloadAdapter2.deleteItem(this, item2, false, true);
                            int indexOfOne = AppHelper.indexOfReceivingEntry(item2.token, items);
                            if (indexOfOne != -1) {
                                items.remove(indexOfOne);
                            }
                        }
                    }
                    int countAfter = items.size();
                    // The list is written back as JSON only when at least one stored entry was
                    // actually removed.
                    if (countBefore != countAfter) {
                        String json = new Gson().toJson(items);
                        AppHelper.prefString(this, "sp_receiving", json);
                    }
                    if (!DownloadAdapter2.hasSelected(activity.adapter)) {
                        DownloadAdapter2.hideSelectionMenu(activity.adapter);
                    }
                    updateSubtitle();
                    break;
                }
                break;
            case R.id.fxdl_act_menu_delete:
                if (this.adapter != null) {
                    // Confirm hands the deletion to ShowViewClickListener together with the
                    // adapter and the progress bar.
                    AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this).setTitle("Confirmation").setMessage("Permanently delete all the selected file(s)?\n\nThis action cannot be undone.").setNegativeButton("Cancel", new DialogCloser(15)).setPositiveButton("Confirm", new ShowViewClickListener(this.adapter, this.progressBar, this));
                    deleteDialog.create().show();
                    return true;
                }
                break;
            case R.id.fxdl_act_menu_select:
                if (this.adapter != null) {
                    int count2 = this.adapter.items.size();
                    // Each item is marked and notified with itself as payload; selection mode and
                    // the delete entry turn on only if hasSelected then reports a selection, so an
                    // empty list changes nothing.
                    for (int i2 = 0; i2 < count2; i2++) {
                        DownloadItem2 item3 = (DownloadItem2) this.adapter.items.get(i2);
                        item3.selected = true;
                        this.adapter.notifyItemChanged(i2, item3);
                    }
                    if (DownloadAdapter2.hasSelected(this.adapter)) {
                        this.adapter.selectionMode = true;
                        MenuItem menuItem = this.menu.findItem(R.id.fxdl_act_menu_delete);
                        menuItem.setVisible(true);
                        return true;
                    }
                }
                break;
            case android.R.id.home:
                if (this.adapter != null && DownloadAdapter2.hasSelected(this.adapter)) {
                    DownloadAdapter2.clearSelection(this.adapter);
                    return true;
                } else {
                    finish();
                    return true;
                }
        }
        // Returns true for every item without calling the superclass.
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Back clears the selection first and leaves the screen only when nothing is selected.
        if (this.adapter != null && DownloadAdapter2.hasSelected(this.adapter)) {
            DownloadAdapter2.clearSelection(this.adapter);
        } else {
            super.onBackPressed();
        }
    }
}
