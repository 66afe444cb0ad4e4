/*
 * Runs a foreground service whose notification opens InstafbFbDlDia, where a copied video link can
 * be pasted. Each start command rebuilds the notification and enters the foreground with port as
 * the notification id. It then replaces any pending timer with a single SwitchTimerTask that fires
 * once after five hours. onDestroy cancels that timer, and onTimeout stops the service when the
 * system ends its foreground time.
 */
package brivelin.app.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import java.util.Timer;

public class InstafbClipboardServiceQw extends Service {

    /**
     * Static and used as the foreground notification id; once it is switched to 6789, it keeps
     * that value for the life of the process.
     */
    public static int port = 5678;
    public Timer timer;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Both AppHelper.jsFab and AdManager.instance must be non-null to switch to 6789;
        // otherwise the current value stays.
        port = (AppHelper.jsFab != null && AdManager.instance != null) ? 6789 : port;
        final String CHANNEL_ID = "NOTI_CHANNEL_ID_FB";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Copy Link to Clipboard Service", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("This foreground service is created to listen for clipboard copy "
                    + "events of video links.");
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
        final Intent notificationIntent = new Intent(getApplicationContext(),
                InstafbFbDlDia.class);
        // Set flags to clear existing activities and start the activity as a new task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for the same target and request code
        // before a new one is made.
        int pendingFlags = AppHelper.isAndroid12OrLater() ?
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                PendingIntent.FLAG_CANCEL_CURRENT;
        // Create PendingIntent. FLAG_IMMUTABLE is required from Android 12 (API 31)
        PendingIntent pendingIntent =
                PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                        pendingFlags);
        androidx.core.app.NotificationCompat.Builder ntfct = new androidx.core.app.NotificationCompat.Builder(this, CHANNEL_ID);
        ntfct.setSmallIcon(R.drawable.ic_noti_icon);
        ntfct.setGroup("group_clipboard");
        ntfct.setContentTitle("Copy and paste Service");
        ntfct.setContentText("Tap to paste video URL to download.");
        ntfct.setPriority(0);
        ntfct.setContentIntent(pendingIntent);
        ntfct.setAutoCancel(true);
        ntfct.setVisibility(1);
        Notification notification = ntfct.build();
        // A foreground service type is passed on Android 11 or higher
        int fst = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : 0);
        try {
            // A type of 0 is passed on API 29 and the data sync type from API 30, while below 29
            // the two-argument form is used. If this throws, the timer below is not rescheduled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) startForeground(port, notification, fst); else startForeground(port, notification);
            // Cancelling the previous timer keeps only one pending task when the service is
            // started again and again.
            if (timer != null) {
                try {
                    timer.purge();
                    timer.cancel();
                } catch (Exception ignored) {
                }
            }
            timer = new Timer();
            final SwitchTimerTask switchTimerTask = new SwitchTimerTask(3, this);
            // 5 * 3600 * 1000 = 18,000,000 ms, and the task runs once rather than repeating.
            timer.schedule(switchTimerTask, (long) 5 * 3600L * 1000L); // Runs once after 5 hours
        } catch (Exception ignored) {
        }
        // If you use START_STICKY, make sure the service handles the
        // case where the system recreates it with a null Intent.
        return START_NOT_STICKY;
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public final void onDestroy() {
        // Cancelling ends the timer thread, so the task cannot fire after the service is gone.
        if (timer != null) {
            try {
                timer.purge();
                timer.cancel();
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }
}
