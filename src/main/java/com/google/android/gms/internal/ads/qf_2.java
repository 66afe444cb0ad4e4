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
 * stores it and hands it to DownloadQueue.enqueue. slot is the url of a second stream, stored
 * under MediaConfig.extraUrlKey for DownloadTask to fetch and mux.
 */
public final class qf_2 implements Runnable {
    public final Context a;
    public final long b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;

    public qf_2(Context context, long id, String slot, String name, String url, String from) {
        this.a = context;
        this.b = id;
        this.c = slot;
        this.d = name;
        this.e = url;
        this.f = from;
    }

    @Override
    public void run() {
        Context context = this.a;
        DownloadStore.scan(context);
        DownloadInfo info = new DownloadInfo();
        // The id is the creation time; the details dialog shows it as the Added date.
        info.downloadId = this.b != -1 ? this.b : System.currentTimeMillis();
        info.title = this.d;
        info.url = this.e;
        info.fileName = this.f;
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
        if (this.c != null) {
            AppHelper.prefString(context, MediaConfig.extraUrlKey(info.downloadId), this.c);
        }
        DownloadStore.finalizeDownload(context, info, null);
        DownloadQueue.downloads.put(info.downloadId, info);
        DownloadQueue.enqueue(context, info, false, chunkSize);
    }
}
