/*
 * Builds and posts the download notification for one download. An instance carries only the
 * context and the download ID. buildNotification creates the channel on API 26 and later and fills
 * a custom RemoteViews layout with the file's icon, its title and an indeterminate bar. It also
 * wires the open and close PendingIntents and returns all the pieces in a NotificationParts, which
 * showNotification later posts. toNotificationId folds the long download ID into an int
 * notification ID, and buildStatusText formats the finished or failed status line as HTML.
 */
package brivelin.app.lee.dlqwert;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.ads.NotificationParts;

import brivelin.app.main.AppHelper;
import brivelin.app.main.R;

import util.DownloadItemFactory;

public final class DownloadNotifier {
    public final Context context;
    public final long downloadId;

    public DownloadNotifier(Context context, long downloadId) {
        this.downloadId = downloadId;
        this.context = context;
    }

    /** Cancels the notification with the given ID. */
    public static void cancelNotification(Context context, int notificationId) {
        // A null tag matches notifications posted with notify(id, notification), which is how
        // showNotification posts them.
        NotificationManagerCompat.from(context).cancel(null, notificationId);
    }

    /** Keeps the last nine digits of the download ID so it fits in an int. */
    public static int toNotificationId(long downloadId) {
        // The ID 12345678901234 has 14 digits, so start is 5 and the result is 678901234. IDs of
        // nine digits or fewer are kept whole, and two IDs with the same last nine digits share
        // one notification.
        String id = String.valueOf(downloadId);
        int len = id.length();
        int start = len > 9 ? len - 9 : 0;
        return Integer.parseInt(id.substring(start));
    }

    public static Spanned buildStatusText(String error, String speedText) {
        // A non-null error wins over the finished text, and formatError receives a separate flag
        // when the error is MISMATCHED_ERROR.
        if (error != null) {
            return DownloadItemFactory.formatError(speedText, error.equals("MISMATCHED_ERROR"));
        }
        // The HTML entities render as a check mark and a bullet, and without speedText only the
        // bold finished label is shown.
        String time = speedText != null
            ? "<b>&#10004; Download finished</b> &#9679; <b>" + speedText + "</b>"
            : "<b>&#10004; Download finished</b>";
        return Html.fromHtml(time, Html.FROM_HTML_MODE_LEGACY);
    }

    public static NotificationParts buildNotification(DownloadNotifier notifier, DownloadInfo task) {
        Context context = notifier.context;
        long downloadId = notifier.downloadId;

        // create notification channel
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            String channelName = "Download";
            String channelDescription = "Download notification";
            NotificationChannel channel = new NotificationChannel("DOWNLOAD_CHANNEL_ID", channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelDescription);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // The big view starts in a generic downloading state: speed and time are hidden, the
        // progress bar is indeterminate with a max of 0, and the close button is visible.
        final RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.dlqwert_rv_list_cv_qw);
        final String mime = DownloadItemFactory.getFileType(task.title);
        final int iconRes = DownloadItemFactory.getIconRes(task.title, mime);
        bigView.setImageViewResource(R.id.fxdl_dl_icon, iconRes);
        bigView.setViewVisibility(R.id.fxdl_dl_speed, View.GONE);
        bigView.setTextViewText(R.id.fxdl_dl_title, task.title);
        bigView.setViewVisibility(R.id.fxdl_dl_time, View.GONE);
        bigView.setProgressBar(R.id.fxdl_dl_progress, 0, 0, true);
        bigView.setTextViewText(R.id.fxdl_dl_percent, "Downloading...");
        bigView.setViewVisibility(R.id.fxdl_dl_close, View.VISIBLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "DOWNLOAD_CHANNEL_ID");
        builder.setGroup("group_download");
        // Silent together with alert-once stops repeated updates from making sound, even though
        // the priority is high.
        builder.setAutoCancel(true);
        builder.setSilent(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setOnlyAlertOnce(true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // open notification click pending intent
        final Intent openIntent = new Intent(context, DlqwertNotiActQw.class);
        openIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.putExtra("intent_dl_id", downloadId);

        int pendingFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE is added only on Android 12 and later, where a PendingIntent must declare
        // its mutability.
        if (!AppHelper.isAndroid12OrLater()) {
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Incrementing the shared DownloadQueue.sequence gives every PendingIntent its own request
        // code, so FLAG_UPDATE_CURRENT cannot replace the download ID extra in another
        // notification's open intent.
        builder.setContentIntent(PendingIntent.getActivity(context, ++DownloadQueue.sequence, openIntent, pendingFlags));

        // close notification click pending intent
        final Intent stopIntent = new Intent(context, DlqwertServiceQw.class);
        stopIntent.setAction("action_close");
        stopIntent.putExtra("intent_dl_id", downloadId);
        // Each call uses a new request code, so every close button keeps its own download ID
        // extra.
        final PendingIntent stopPI = PendingIntent.getService(context, ++DownloadQueue.sequence, stopIntent, pendingFlags);

        bigView.setOnClickPendingIntent(R.id.fxdl_dl_close, stopPI);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);

        // DECORATED CUSTOM VIEW
        // ==========================================================
        RemoteViews compactView = null;
        // only for android 10+ (29)
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            // set decorated style
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            // set compact view and title
            compactView = new RemoteViews(context.getPackageName(), R.layout.dlqwert_rv_small);
            compactView.setImageViewResource(R.id.fxdl_dl_icon, iconRes);
            compactView.setTextViewText(R.id.fxdl_dl_title, task.title);
            compactView.setProgressBar(R.id.fxdl_dl_progress, 0, 0, true);
        }

        // set custom views
        if (compactView != null) {
            builder.setCustomContentView(compactView);
            builder.setCustomBigContentView(bigView);
        } else {
            builder.setCustomContentView(bigView);
        }

        // compactView is null below API 29, so code that updates the result must check it before
        // use.
        NotificationParts result = new NotificationParts();
        result.bigView = bigView;
        result.builder = builder;
        result.context = notifier.context;
        result.downloadId = downloadId;
        result.compactView = compactView;

        return result;
    }

    public static void showNotification(NotificationParts data, int notificationId) {
        final Context context = (Context) data.context;
        // Nothing is posted and no error is raised unless POST_NOTIFICATIONS is granted, since 0
        // is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) return;
        final NotificationCompat.Builder builder = (NotificationCompat.Builder) data.builder;
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }
}
