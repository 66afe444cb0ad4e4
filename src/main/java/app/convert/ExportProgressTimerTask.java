/*
 * Reports the end state of an FFmpeg export when the timer fires. It builds a notification from
 * the task's request code, paths, error text and mime type, and posts it under the request code if
 * notification permission is held. It then always broadcasts the result type, output path and
 * error text to receivers of the app's action string.
 */
package app.convert;

import android.content.Context;
import android.content.Intent;

import brivelin.app.lee.phed.HvidFFmpegService;

import java.util.TimerTask;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Export progress timer task.
 */
public final class ExportProgressTimerTask extends TimerTask {
    public final FfmpegSaveTask exportInfo;
    public final Context context;
    public final String errorMessage;
    public final String resultType;

    public ExportProgressTimerTask(FfmpegSaveTask task, Context context, String errorMessage, String resultType) {
        this.exportInfo = task;
        this.context = context;
        this.errorMessage = errorMessage;
        this.resultType = resultType;
    }

    @Override
    public final void run() {
        FfmpegSaveTask exportInfo = this.exportInfo;
        int id = exportInfo.requestCode;
        String outputFile = exportInfo.inputPath;
        String outputPath = exportInfo.outputPath;
        String error = this.errorMessage;
        String command = exportInfo.mimeType;
        Context context = this.context;
        // The builder is made before the permission check, so it exists even when nothing gets
        // posted; the -2 argument is passed through as given.
        NotificationCompat.Builder notificationInfo = HvidFFmpegService.buildNotification(context, id, -2, outputFile, outputPath, error, command);
        int notificationId = exportInfo.requestCode;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Zero is PackageManager.PERMISSION_GRANTED. Without the permission only the notification
        // is skipped; the broadcast below still goes out.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
            notificationManager.notify(notificationId, notificationInfo.build());
        }
        // The broadcast carries the same output path and error text that went into the
        // notification, so listeners and the notification agree.
        Intent exportResultIntent = new Intent("intent_filer_action_brivelin.app.lee");
        exportResultIntent.putExtra("intent_which", this.resultType);
        exportResultIntent.putExtra("intent_success_file", outputPath);
        exportResultIntent.putExtra("intent_error", this.errorMessage);
        context.sendBroadcast(exportResultIntent);
    }
}
