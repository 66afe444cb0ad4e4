package app.files.ui;

import android.view.View;

import app.files.FileUtils;

/**
 * The info dialog of a folder or a media file, whose details take time to gather. Kind 0 runs
 * off the UI thread and builds the info; kind 1 shows it on the UI thread.
 */
public final class FileInfoTask implements Runnable {
    public final int kind;
    public final StorageAdapter adapter;
    public final String info;
    public final FileEntry entry;

    public FileInfoTask(int kind, StorageAdapter adapter, String info, FileEntry entry) {
        this.kind = kind;
        this.adapter = adapter;
        this.info = info;
        this.entry = entry;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                String fullInfo = FileUtils.buildFileInfo(adapter.activity, info, entry.file, entry.dateText);
                adapter.activity.runOnUiThread(new FileInfoTask(1, adapter, fullInfo, entry));
                return;
            default:
                adapter.activity.loadProgress.setVisibility(View.GONE);
                FileUtils.showInfoDialog(adapter.activity, info, null);
        }
    }
}
