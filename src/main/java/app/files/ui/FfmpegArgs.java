package app.files.ui;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;
import brivelin.app.main.FileListCache;

import app.files.FileUtils;

/**
 * Search filter of the search screen. Kind 1 runs off the UI thread: the files whose name holds
 * the query; kind 2 shows them on the UI thread unless the query has changed meanwhile.
 */
public final class FfmpegArgs implements Runnable {
    public final int kind;
    public final FileqwertFolderActivitySearchQw activity;
    public final String query;
    public final Object data;

    public FfmpegArgs(int kind, FileqwertFolderActivitySearchQw activity, String query, Object data) {
        this.kind = kind;
        this.activity = activity;
        this.query = query;
        this.data = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                FileListCache cache = (FileListCache) data;
                ArrayList matches = new ArrayList();
                ArrayList all = cache.activity != null ? cache.activity : activity.dataList;
                if (all != null) {
                    for (Object file : all) {
                        if (((File) file).getName().toLowerCase().contains(query)) matches.add(file);
                    }
                }
                ArrayList entries = FileUtils.listFiles(activity, matches, activity.sortMode);
                activity.runOnUiThread(new FfmpegArgs(2, activity, query, entries));
                return;
            }
            default: {
                if (!query.equals(activity.query)) return;
                activity.loadProgress.setVisibility(View.GONE);
                activity.copyMoveState.setItems((ArrayList) data);
                activity.copyMoveState.notifyDataSetChanged();
            }
        }
    }
}
