package brivelin.app.lee.dlqwert;

import android.view.View;
import android.app.Notification;
import android.text.Spanned;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.internal.ads.NotificationParts;

import brivelin.app.main.R;

import java.util.TimerTask;

// Timer task that rebuilds the notification: hides the progress view, sets the
// text view depending on success / error.
public final class NotificationUpdateTask extends TimerTask {
    public final DownloadTask downloader;
    public final long notificationId;
    public final String errorMessage;
    public final String successMessage;

    public NotificationUpdateTask(DownloadTask downloader, long notificationId, String errorMessage, String successMessage) {
        this.downloader = downloader;
        this.notificationId = notificationId;
        this.errorMessage = errorMessage;
        this.successMessage = successMessage;
    }

    @Override
    public final void run() {
        // Clears the shared timer first so a later update can schedule a new one.
        DownloadTask.notifyTimer = null;
        DownloadNotifier updater = new DownloadNotifier(downloader.context, notificationId);
        NotificationParts parts = DownloadNotifier.buildNotification(updater, downloader.info);
        NotificationCompat.Builder notification = (NotificationCompat.Builder) parts.builder;
        // Unlike the silent progress notice, the finished notification alerts.
        notification.setSilent(false);
        RemoteViews bigView = (RemoteViews) parts.bigView;
        // Progress bar and close button are hidden because the download has ended.
        bigView.setViewVisibility(R.id.fxdl_dl_progress, View.GONE);
        bigView.setViewVisibility(R.id.fxdl_dl_close, View.GONE);

        Spanned text;
        // An error message takes precedence; the success text is used only when errorMessage is
        // null.
        if (errorMessage != null) {
            text = DownloadNotifier.buildStatusText(errorMessage, null);
            notification.setSmallIcon(android.R.drawable.stat_notify_error);
        } else {
            text = DownloadNotifier.buildStatusText(null, successMessage);
            notification.setSmallIcon(android.R.drawable.stat_sys_download_done);
        }
        bigView.setTextViewText(R.id.fxdl_dl_percent, text);

        // The id comes from the parts rather than the field notificationId, which this local
        // shadows.
        int notificationId = DownloadNotifier.toNotificationId(parts.downloadId);
        RemoteViews compactView = (RemoteViews) parts.compactView;
        // The compact layout is optional; when present it gets the same text with the percent
        // view made visible.
        if (compactView != null) {
            compactView.setViewVisibility(R.id.fxdl_dl_progress, View.GONE);
            compactView.setViewVisibility(R.id.fxdl_dl_percent, View.VISIBLE);
            compactView.setTextViewText(R.id.fxdl_dl_percent, text);
        }
        DownloadNotifier.showNotification(parts, notificationId);
    }
}
