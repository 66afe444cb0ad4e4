package brivelin.app.lee.dlqwert;

import android.view.View;
import android.app.Notification;
import android.text.Spanned;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.internal.ads.i7_2;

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
        i7_2 builder = DownloadNotifier.buildNotification(updater, downloader.info);
        NotificationCompat.Builder notification = (NotificationCompat.Builder) builder.d;
        // Unlike the silent progress notice, the finished notification alerts.
        notification.setSilent(false);
        RemoteViews views = (RemoteViews) builder.c;
        // Progress bar and close button are hidden because the download has ended.
        views.setViewVisibility(R.id.fxdl_dl_progress, View.GONE);
        views.setViewVisibility(R.id.fxdl_dl_close, View.GONE);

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
        views.setTextViewText(R.id.fxdl_dl_percent, text);

        // The id comes from the builder rather than the field notificationId, which this local
        // shadows.
        int notificationId = DownloadNotifier.toNotificationId(builder.a);
        RemoteViews bigViews = (RemoteViews) builder.b;
        // The expanded layout is optional; when present it gets the same text with the percent
        // view made visible.
        if (bigViews != null) {
            bigViews.setViewVisibility(R.id.fxdl_dl_progress, View.GONE);
            bigViews.setViewVisibility(R.id.fxdl_dl_percent, View.VISIBLE);
            bigViews.setTextViewText(R.id.fxdl_dl_percent, text);
        }
        DownloadNotifier.showNotification(builder, notificationId);
    }
}
