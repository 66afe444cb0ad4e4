package com.google.android.gms.internal.ads;

import android.content.Context;

import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadQueue;
import brivelin.app.main.AppHelper;
import brivelin.app.main.MainActivity;
import media.MediaConfig;
import store.DownloadStore;

/**
 * Creates a download (id -1: a new one, else the restarted one of that id) in the save folder,
 * stores it and hands it to DownloadQueue.enqueue. extraUrl is the url of a second stream, stored
 * under MediaConfig.extraUrlKey for DownloadTask to fetch and mux.
 */
public final class AddDownloadTask implements Runnable {
    public final Context context;
    public final long id;
    public final String extraUrl;
    public final String name;
    public final String url;
    public final String fileName;

    public AddDownloadTask(Context context, long id, String extraUrl, String name, String url, String fileName) {
        this.context = context;
        this.id = id;
        this.extraUrl = extraUrl;
        this.name = name;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Context context = this.context;
        DownloadStore.scan(context);
        DownloadInfo info = new DownloadInfo();
        // The id is the creation time; the details dialog shows it as the Added date.
        info.downloadId = this.id != -1 ? this.id : System.currentTimeMillis();
        info.title = this.name;
        info.url = this.url;
        info.fileName = this.fileName;
        info.userAgent = MainActivity.getSaveDirectory(context);
        ThreadSettings config = AppHelper.threadConfig;
        int threads = config != null ? config.threads : AppHelper.prefInt(context, "sp_slow_speed_threads", -1);
        info.threadCount = threads > 0 ? threads : 1;
        int chunkSize = -1;
        if (config != null) {
            chunkSize = config.chunkBytes;
        } else {
            int chunks = AppHelper.prefInt(context, "sp_slow_speed_chunks", -1);
            if (chunks != -1) {
                chunkSize = chunks * 1024;
            }
        }
        DownloadStore.save(context, info);
        if (this.extraUrl != null) {
            AppHelper.prefString(context, MediaConfig.extraUrlKey(info.downloadId), this.extraUrl);
        }
        DownloadStore.finalizeDownload(context, info, null);
        DownloadQueue.downloads.put(info.downloadId, info);
        DownloadQueue.enqueue(context, info, false, chunkSize);
    }
}
