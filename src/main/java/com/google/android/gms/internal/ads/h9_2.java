package com.google.android.gms.internal.ads;

import android.app.Service;

import java.util.HashSet;

import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadNotifier;
import brivelin.app.lee.dlqwert.DownloadQueue;
import brivelin.app.lee.dlqwert.DownloadRecord;
import brivelin.app.lee.dlqwert.DownloadTask;

/**
 * App runnable of several kinds; kind 2 (DlqwertServiceQw) creates the DownloadTask of
 * download b and runs it on this thread: an HLS (m3u8) download through its DownloadRecord,
 * any other through the HTTP engine.
 */
public final class h9_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final long e;

    public h9_2(Object service, Object info, Object notifier, long id, int kind) {
        this.a = kind;
        this.b = service;
        this.c = info;
        this.d = notifier;
        this.e = id;
    }

    @Override
    public void run() {
        switch (this.a) {
            case 2: {
                DownloadInfo info = (DownloadInfo) this.c;
                // Only one task runs per download id.
                if (DownloadQueue.completed.containsKey(this.e)) {
                    return;
                }
                DownloadTask task = new DownloadTask();
                task.context = (Service) this.b;
                task.info = info;
                task.notifier = (DownloadNotifier) this.d;
                task.activeChunks = new HashSet();
                DownloadQueue.completed.put(this.e, task);
                if (info.owner != null || DownloadRecord.isM3u8Url(info.url)) {
                    if (info.owner == null) {
                        info.owner = new DownloadRecord(info);
                    }
                    info.owner.start(task, info.url);
                } else {
                    task.run();
                }
                break;
            }
            default:
                break;
        }
    }
}
