/*
 * Runs downloads as a foreground service driven by intent actions. "action_download" looks up the
 * DownloadInfo for the intent's id in DownloadQueue.downloads, puts the service in the foreground
 * with that item's notification, then hands the work to a shared pool executor. "action_close"
 * cancels the matching running task in DownloadQueue.completed. The service stops itself when the
 * download map or the item is missing, and when the system reports a foreground timeout. Binding
 * is not offered, and the system is not asked to restart it.
 */
package brivelin.app.lee.dlqwert;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;

import com.google.android.gms.internal.ads.h9_2;

import java.util.concurrent.ExecutorService;

import androidx.core.app.NotificationCompat;

import app.download.CacheFiles;
import brivelin.app.main.AppHelper;

public class DlqwertServiceQw extends Service {

    @Override
    public final void onTimeout(int startId, int fgsType) {
        // The notification is removed before the service ends.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public final int onStartCommand(Intent intent, final int flags, final int startId) {
        if (intent != null) {
            String action = intent.getAction();
            switch (action) {
                case "action_download":
                    if (DownloadQueue.downloads == null) {
                        stopSelf();
                    } else {
                        // A missing extra yields the key -1.
                        long id = intent.getLongExtra("intent_dl_id", -1);
                        DownloadInfo item = DownloadQueue.downloads.get(id);
                        if (item == null) {
                            stopSelf();
                        } else {
                            DownloadNotifier notifier = new DownloadNotifier(this, id);
                            NotificationCompat.Builder builder = (NotificationCompat.Builder) DownloadNotifier.buildNotification(notifier, item).builder;
                            // The builder returned by DownloadNotifier is set not silent for this
                            // foreground post.
                            builder.setSilent(false);
                            try {
                                // This is passed as the foreground service type argument: 1 from
                                // Android R on, 0 below it.
                                int foregroundServiceBehavior = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ? 1 : 0;
                                // A failure to enter the foreground is swallowed, so the download
                                // is still handed to the executor below.
                                startForeground(
                                        12,
                                        builder.build(),
                                        foregroundServiceBehavior
                                );
                            } catch (Exception e) {
                                // ignored
                            }

                            // Run the download on a background executor.
                            ExecutorService executor = AppHelper.getPool3Executor();
                            executor.execute(new h9_2(this, item, notifier, id, 2));
                        }
                    }
                    break;
                case "action_close":
                    long id2 = intent.getLongExtra("intent_dl_id", -1);
                    // This is the same stop sequence as the row's Stop button, but no adapter row
                    // is rebuilt or redrawn.
                    DownloadTask aborts = DownloadQueue.completed.get(id2);
                    if (aborts != null) {
                        DownloadInfo itm = aborts.info;
                        aborts.stopProgressTimer();
                        aborts.cancelled = true;
                        itm.state = 2;
                        itm.description = Html.fromHtml("Stopping", Html.FROM_HTML_MODE_LEGACY);
                        itm.progress = -1;
                        itm.statusText = null;
                        itm.subtitle = null;
                        // Here the last flag is true, while the list button path passes false.
                        CacheFiles.update(aborts, 2, true);
                        DownloadTask.resetTimeout(id2);
                        DownloadRecord owner = itm.owner;
                        if (owner != null) {
                            owner.finish("stopped");
                        }
                    }
                    break;
            }
        }
        // With START_NOT_STICKY, the system does not recreate the service on its own after the
        // process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through start
        // commands.
        return null;
    }
}
