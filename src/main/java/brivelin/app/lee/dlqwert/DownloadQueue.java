package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.internal.ads.t00;
import com.google.android.gms.internal.measurement.r1_2;
import com.google.android.gms.internal.measurement.zzez;
import com.google.firebase.analytics.FirebaseAnalytics;

import compat.ServiceLauncher;
import brivelin.app.main.AnalyticsLogger;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DownloadQueue {
    public static int sequence;
    public static final ConcurrentHashMap completed = new ConcurrentHashMap();
    public static ConcurrentHashMap downloads;

    public static String toHexColor(Context context, int i) {
        return "#".concat(Integer.toHexString(context.getColor(i)).substring(2));
    }

    public static long firstActiveId() {
        ConcurrentHashMap concurrentHashMap = downloads;
        if (concurrentHashMap != null) {
            Iterator it = ((AbstractMap) concurrentHashMap).keySet().iterator();
            while (it.hasNext()) {
                DownloadInfo downloadInfo = (DownloadInfo) downloads.get((Long) it.next());
                if (downloadInfo != null) {
                    if (downloadInfo.active || completed.containsKey(downloadInfo.id)) {
                        return downloadInfo.id;
                    }
                }
            }
        }
        return -1;
    }

    public static void enqueue(Context context, DownloadInfo downloadInfo, boolean requeue, int option) {
        String host;
        brivelin.app.main.AppHelper.updateDownloadCount(context);
        if (downloadInfo.sourceUrl != null) {
            host = Uri.parse(downloadInfo.sourceUrl).getHost();
        } else {
            host = null;
        }
        if (AnalyticsLogger.instance == null) {
            AnalyticsLogger.instance = new AnalyticsLogger(context);
        }
        Bundle bundle = new Bundle();
        if (host == null) {
            host = "download";
        }
        bundle.putString("event", host);
        bundle.toString();
        zzez measurement = ((FirebaseAnalytics) AnalyticsLogger.instance.analytics).a;
        measurement.getClass();
        measurement.a(new r1_2(measurement, null, "hd_download", bundle, false));
        downloadInfo.option = option;
        long firstActiveId = firstActiveId();
        long order = -1;
        Activity activity = null;
        if (firstActiveId != -1) {
            long currentId = downloadInfo.id;
            if (currentId != firstActiveId) {
                if (requeue) {
                    order = currentId;
                } else {
                    order = System.currentTimeMillis() + ((long) (sequence + 1));
                    sequence++;
                }
                downloadInfo.queueOrder = order;
            }
            if (requeue) {
                Handler handler = DlqwertActivityQw.instance;
                if (handler != null) {
                    handler.obtainMessage(11, downloadInfo).sendToTarget();
                }
            }
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (!brivelin.app.main.AppHelper.isActivityGone(activity)) {
                activity.runOnUiThread(new t00(9, activity, "Files added to the queue for download..."));
            }
        } else {
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (!brivelin.app.main.AppHelper.isActivityGone(activity)) {
                activity.runOnUiThread(new t00(9, activity, "Download started..."));
            }
            downloadInfo.errorMessage = null;
            downloadInfo.filePath = null;
            downloadInfo.fileName = null;
            downloadInfo.mimeType = null;
            downloadInfo.thumbnailPath = null;
            downloadInfo.queueOrder = -1;
            downloadInfo.active = true;
            downloadInfo.status = 1;
            downloadInfo.progress = -1;
            Handler handler = DlqwertActivityQw.instance;
            if (handler != null) {
                handler.obtainMessage(!requeue ? 10 : 11, downloadInfo).sendToTarget();
            }
            Intent intent = new Intent(context, DlqwertServiceQw.class);
            intent.setAction("action_download");
            intent.putExtra("intent_dl_id", downloadInfo.id);
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    ServiceLauncher.startForegroundService(context, intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
