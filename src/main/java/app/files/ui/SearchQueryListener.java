/*
 * Runs a search on every text change in FileqwertFolderActivitySearchQw's search view. Until
 * searchReady is set, each change shows an alert and returns false. A query that is empty after
 * trimming clears the list, the stored query and the progress view. Otherwise the query is stored
 * on the activity and an FfmpegArgs task is queued on the pool executor, built with mode 1, the
 * activity, the query and the cache. Submitting returns false, leaving submission to the default
 * handling.
 */
package app.files.ui;

import android.view.View;
import android.widget.SearchView;

import brivelin.app.main.AppHelper;
import brivelin.app.main.FileListCache;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final FileqwertFolderActivitySearchQw activity;

    public SearchQueryListener(FileqwertFolderActivitySearchQw activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        FileqwertFolderActivitySearchQw activity = this.activity;
        if (!activity.searchReady) {
            AppHelper.showAlertDialog(activity, "Alert", "Search not ready, please wait for a second or more...");
            return false;
        }
        // Case-insensitive matching starts here, e.g. "  Photos " becomes "photos". Text made only
        // of spaces counts as empty.
        String query = newText.trim().toLowerCase();
        if (query.equals("")) {
            activity.loadProgress.setVisibility(View.GONE);
            activity.query = null;
            activity.copyMoveState.setItems(new ArrayList<>());
            activity.copyMoveState.notifyDataSetChanged();
        } else {
            activity.query = query;
            activity.loadProgress.setVisibility(View.VISIBLE);
            FileListCache cache = activity.config;
            ExecutorService executor = AppHelper.getPool1Executor();
            // Each keystroke queues a new task, so several searches can be queued at once.
            FfmpegArgs searchTask = new FfmpegArgs(1, activity, query, cache);
            ((ThreadPoolExecutor) executor).execute(searchTask);
        }
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}
