/*
 * Static queue state for downloads, plus the entry point that admits one. enqueue logs an
 * analytics event, then asks firstActiveId whether some download already holds the service. If one
 * does, the new download only gets an ordering value in totalBytes and a queued notice. If none
 * does, its fields are reset and DlqwertServiceQw is started for its id. The downloads and
 * completed maps and the sequence counter are shared by all callers.
 */
package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.internal.ads.t00;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.content.ContextCompat;
import brivelin.app.main.AnalyticsLogger;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DownloadQueue {
    /**
     * Added to the current time in enqueue so two items queued in the same millisecond still get
     * distinct order values.
     */
    public static int sequence;
    public static final ConcurrentHashMap<Long, DownloadTask> completed = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Long, DownloadInfo> downloads;
    public static int reservedSpace;

    /**
     * Drops the first two hex digits, the alpha byte, of the resolved ARGB color, e.g. 0xFF336699
     * gives ff336699 and then #336699.
     */
    public static String toHexColor(Context context, int i) {
        return "#".concat(Integer.toHexString(context.getColor(i)).substring(2));
    }

    /**
     * Returns the id of an entry whose paused flag is set or whose id is in completed, or -1 when
     * downloads is null or nothing matches; ConcurrentHashMap iteration order is unspecified, so
     * with several matches the one returned is not fixed.
     */
    public static long firstActiveId() {
        ConcurrentHashMap concurrentHashMap = downloads;
        if (concurrentHashMap != null) {
            Iterator it = ((AbstractMap) concurrentHashMap).keySet().iterator();
            while (it.hasNext()) {
                DownloadInfo downloadInfo = (DownloadInfo) downloads.get((Long) it.next());
                // get can return null when the entry is removed concurrently after its key was
                // read from the weakly consistent key set.
                if (downloadInfo != null) {
                    if (downloadInfo.paused || completed.containsKey(downloadInfo.downloadId)) {
                        return downloadInfo.downloadId;
                    }
                }
            }
        }
        return -1;
    }

    public static void enqueue(Context context, DownloadInfo downloadInfo, boolean requeue, int option) {
        String host;
        brivelin.app.main.AppHelper.updateDownloadCount(context);
        if (downloadInfo.url != null) {
            host = Uri.parse(downloadInfo.url).getHost();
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
        ((FirebaseAnalytics) AnalyticsLogger.instance.firebaseAnalytics).logEvent("hd_download", bundle);
        // Stored before branching, so queued and started downloads both keep the option.
        downloadInfo.chunkSize = option;
        long firstActiveId = firstActiveId();
        long order = -1;
        Activity activity = null;
        // Another download is already active, so this one is only queued, not started.
        if (firstActiveId != -1) {
            long currentId = downloadInfo.downloadId;
            // The active download keeps its totalBytes; any other gets an order value: a requeued
            // item reuses its own id, a new one gets now plus the next sequence, e.g. sequence 4
            // at time T gives T+5 and leaves sequence at 5.
            if (currentId != firstActiveId) {
                if (requeue) {
                    order = currentId;
                } else {
                    order = System.currentTimeMillis() + ((long) (sequence + 1));
                    sequence++;
                }
                downloadInfo.totalBytes = order;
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
            // Nothing is active: leftover results and metadata from an earlier attempt are cleared
            // and state 1 with progress -1 is set before the service is given the id.
            downloadInfo.errorMessage = null;
            downloadInfo.statusText = null;
            downloadInfo.fileName = null;
            downloadInfo.mimeType = null;
            downloadInfo.subtitle = null;
            downloadInfo.totalBytes = -1;
            downloadInfo.paused = true;
            downloadInfo.state = 1;
            downloadInfo.progress = -1;
            Handler handler = DlqwertActivityQw.instance;
            if (handler != null) {
                // Message 10 for a fresh download, 11 for a requeued one; skipped when no
                // DlqwertActivityQw handler exists.
                handler.obtainMessage(!requeue ? 10 : 11, downloadInfo).sendToTarget();
            }
            Intent intent = new Intent(context, DlqwertServiceQw.class);
            intent.setAction("action_download");
            intent.putExtra("intent_dl_id", downloadInfo.downloadId);
            try {
                // From API 26 a background start needs startForegroundService; any exception from
                // starting the service is swallowed, leaving the info in its reset state.
                if (Build.VERSION.SDK_INT >= 26) {
                    ContextCompat.startForegroundService(context, intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
