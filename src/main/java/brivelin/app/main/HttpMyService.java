/*
 * Runs a foreground service that hosts an embedded HTTP server on port 10393 and can hold wake and
 * Wi-Fi locks while it runs. The server, the pending task and the shared remote state are static,
 * so they outlive any one service instance and are reset only in onDestroy. onCreate and each
 * start command call startServer, which does nothing once a server exists, and then apply the
 * wake-lock preference read from RemoteServiceState. The remote action also marks the server ready
 * and runs a queued pendingTask once.
 */
package brivelin.app.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.sun.net.httpserver.HttpServer;

import handlers.ServiceRequestHandler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class HttpMyService extends Service {
    /**
     * Shared through static access; it stays non-null from the first startServer call until
     * onDestroy, even when binding the port failed.
     */
    public static HttpFileServer server = null;
    /**
     * Run at most once, by the next intent_action_remote start command, and then cleared;
     * onDestroy also clears it.
     */
    public static Callable pendingTask = null;
    public PowerManager.WakeLock wakeLock;
    public WifiManager.WifiLock wifiLock;

    public static void startServer(HttpMyService service) {
        // The early return makes repeated calls from onCreate and later start commands open only
        // one socket.
        if (HttpMyService.server != null) return;
        HttpFileServer fileServer = new HttpFileServer();
        // Assigned before binding, so an IOException leaves a server object with failed set rather
        // than null, and later calls do not retry until onDestroy clears it.
        HttpMyService.server = fileServer;
        try {
            // A backlog of 0 lets HttpServer use the system default queue length.
            fileServer.worker = HttpServer.create(new InetSocketAddress(10393), 0);
            fileServer.worker.createContext("/path", new PlaybackHelper(3, fileServer, service));
            fileServer.worker.createContext("/local", new ServiceRequestHandler(20, service));
            fileServer.worker.start();
        } catch (IOException e) {
            fileServer.failed = true;
            e.printStackTrace();
        }
    }

    /**
     * Called by the system when the foreground service has run past the time allowed for its type,
     * so the service leaves the foreground and stops itself here.
     */
    @Override
    public final void onTimeout(int startId, int fgsType) {
        stopForeground(true);
        stopSelf();
    }

    /**
     * Enabling creates each lock once and acquires it, while disabling releases and nulls both so
     * the next enable builds fresh locks. Every caller wraps this in try/catch, so a lock error
     * does not stop the service.
     */
    public final void setKeepAwake(boolean enabled) {
        // Each enable re-acquires the wake lock with a timeout of 2*60*60*1000 = 7,200,000 ms,
        // which restarts the two-hour window. Because it is not reference counted, a single
        // release frees it however many acquires came before.
        if (enabled) {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "MyApp::MyWakelockTag");
                // Repeated acquires must not need matching releases
                wakeLock.setReferenceCounted(false);
            }
            // Set a timeout for the wake lock of 2 hours
            wakeLock.acquire(2 * 60 * 60 * 1000L /*2 hours*/);
            // Acquire wifi lock
            if (wifiLock == null) {
                WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "MyApp::MyWiFilockTag");
                wifiLock.setReferenceCounted(false);
            }
            // The Wi-Fi lock has no timeout, so it is held until setKeepAwake(false) runs.
            wifiLock.acquire();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
            if (wifiLock != null) {
                wifiLock.release();
                wifiLock = null;
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        startServer(HttpMyService.this);
        // The stored preference decides whether the locks are taken at creation, and any failure
        // is ignored.
        final boolean timesup = RemoteServiceState.isWakeLockEnabled(HttpMyService.this);
        try {
            setKeepAwake(timesup);
        } catch (Exception ignored) {
        }

    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips the notification and every action, so startForeground is not called
        // for it.
        if (intent != null) {
            Intent notificationIntent = new Intent(HttpMyService.this, RemoteDia.class);
            notificationIntent.putExtra("intent_which", "intent_remote_stop");
            // Set flags to clear existing activities and start the activity as a new task.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the
            // same target and request code 0.
            int pendingFlags = AppHelper.isAndroid12OrLater() ?
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                    PendingIntent.FLAG_UPDATE_CURRENT;
            // Create PendingIntent. FLAG_IMMUTABLE is required from Android 12 (API 31)
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent, pendingFlags);
            final String CHANNEL_ID = "SERVER_CHANNEL_ID";
            // Notification channels exist only from API 26, and creating a channel that already
            // exists does not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_ID, "Server", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("This foreground service runs the server inside the " +
                        "service required for casting/remote task.");
                NotificationManager manager = getSystemService(NotificationManager.class);
                manager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder ntfct = new NotificationCompat.Builder(this, CHANNEL_ID);
            ntfct.setSmallIcon(R.drawable.remote_computer);
            ntfct.setContentTitle("Laptop/Computer "
                    + "Access Service ");
            ntfct.setContentText("Click here to stop the service");
            ntfct.setContentIntent(pendingIntent);
            ntfct.setOnlyAlertOnce(true);
            ntfct.setPriority(1);
            ntfct.setVisibility(1);
            Notification notification = ntfct.build();
            // A foreground service type is passed on Android 11 or higher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    // Id 12873 names this ongoing notification. A failure to enter the foreground
                    // is swallowed, and the action handling below still runs.
                    startForeground(12873, notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                } catch (Exception ignored) {
                }
            } else {
                try {
                    startForeground(12873, notification);
                } catch (Exception ignored) { // No Foreground service type
                }
            }
            final String action = intent.getStringExtra("intent_action");
            if ("intent_wake_lock".equals(action)) {
                final boolean timesup = RemoteServiceState.isWakeLockEnabled(HttpMyService.this);
                try {
                    setKeepAwake(timesup);
                } catch (Exception ignored) {
                }
            } else if ("intent_action_remote".equals(action)) {
                // The shared state is built only once and kept across start commands until
                // onDestroy.
                if (RemoteServiceState.instance == null) {
                    final RemoteServiceState instance = new RemoteServiceState();
                    instance.queue = new ArrayList<>();
                    instance.running = true;
                    instance.port = getResources()
                            .getDimensionPixelSize(R.dimen.lxfm_rv_cwidth);
                    instance.retryCount = getResources()
                            .getDimensionPixelSize(R.dimen.lxfm_rv_cheight);
                    RemoteServiceState.instance = instance;
                }
                // Recreates the server if an earlier onDestroy cleared it; otherwise the call does
                // nothing.
                HttpMyService.startServer(HttpMyService.this);
                final boolean timesup = RemoteServiceState.isWakeLockEnabled(HttpMyService.this);
                try {
                    setKeepAwake(timesup);
                } catch (Exception ignored) {
                }
                // The server is non-null here because startServer assigns it whenever it was null,
                // even when binding failed.
                if (!HttpMyService.server.ready)
                    HttpMyService.server.ready = true;
                // A failing task is only logged, and the task is cleared either way, so it never
                // runs twice.
                if (pendingTask != null) {
                    try {
                        pendingTask.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pendingTask = null;
                }
            }
        }
        // If you use START_STICKY, make sure the service handles the
        // case where the system recreates it with a null Intent.
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Static state is reset here so that a later service instance starts with no stale task,
        // server or queue.
        pendingTask = null;
        if (HttpMyService.server != null) {
            HttpMyService.server.stop();
            HttpMyService.server = null;
        }
        if (RemoteServiceState.instance != null) {
            RemoteServiceState.instance.queue.clear();
            RemoteServiceState.instance = null;
        }
        try {
            setKeepAwake(false);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
