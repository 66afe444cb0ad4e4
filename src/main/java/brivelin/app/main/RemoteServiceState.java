/*
 * Holds shared state for the background HTTP service, plus static helpers around it. The static
 * instance carries a run flag, a queue of AdSettings, a port and a retry count. stopServer tears
 * down that instance and the HttpMyService server before stopping the service. The remaining
 * helpers close streams without throwing, build a device label, read the wake-lock preference and
 * stop timers.
 */
package brivelin.app.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Timer;

@SuppressWarnings("unused")
public class RemoteServiceState {

    public static RemoteServiceState instance;
    public boolean running;
    public ArrayList<AdSettings> queue;
    public int port;
    public int retryCount;

    /**
     * A null argument matches no check and does nothing. A type not listed here is not closed. An
     * object matching several checks, such as a FileOutputStream (which is also an OutputStream),
     * has close called once per match. The first IOException is printed and ends the method, so
     * later checks are skipped.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable instanceof Socket) {
                ((Socket) closeable).close();
            }
            if (closeable instanceof OutputStream) {
                ((OutputStream) closeable).close();
            }
            if (closeable instanceof FileOutputStream) {
                ((FileOutputStream) closeable).close();
            }
            if (closeable instanceof InputStream) {
                ((InputStream) closeable).close();
            }
            if (closeable instanceof FileInputStream) {
                ((FileInputStream) closeable).close();
            }
            if (closeable instanceof ParcelFileDescriptor) {
                ((ParcelFileDescriptor) closeable).close();
            }
            if (closeable instanceof InputStreamReader) {
                ((InputStreamReader) closeable).close();
            }
            if (closeable instanceof BufferedReader) {
                ((BufferedReader) closeable).close();
            }
            if (closeable instanceof OutputStreamWriter) {
                ((OutputStreamWriter) closeable).close();
            }
            if (closeable instanceof BufferedWriter) {
                ((BufferedWriter) closeable).close();
            }
            if (closeable instanceof RandomAccessFile) {
                ((RandomAccessFile) closeable).close();
            }
            if (closeable instanceof ByteArrayInputStream) {
                ((ByteArrayInputStream) closeable).close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceName() {
        String str = Build.MANUFACTURER;
        String str2 = Build.MODEL;
        // The fallback label is used when either build field is null.
        if (str2 == null || str == null) {
            return "My Phone";
        }
        // The manufacturer is not repeated when the model already starts with it, ignoring case.
        // For example, maker "Acme" with model "X1" gives "ACME X1", and with model "acme X1"
        // gives "ACME X1".
        if (!str2.toLowerCase().startsWith(str.toLowerCase())) {
            return (str + " " + str2).toUpperCase();
        }
        return str2.toUpperCase();
    }

    public static boolean isWakeLockEnabled(Context activity) {
        String prefStringVal = Utils.prefString(activity, "sp_wake_lock", null);
        // A missing preference counts as enabled. Only a stored value other than "wake_lock_on"
        // turns it off.
        return prefStringVal == null || prefStringVal.equals("wake_lock_on");
    }

    /**
     * The steps run in order: empty the queue and drop the instance, stop and clear the server,
     * clear the pending task, then stop the service. Each step checks for null, so calling this
     * twice is harmless.
     */
    public static void stopServer(Context activity) {
        RemoteServiceState qwertState = instance;
        if (qwertState != null) {
            qwertState.queue.clear();
            instance = null;
        }
        if (HttpMyService.server != null) {
            HttpMyService.server.stop();
            HttpMyService.server = null;
        }
        HttpMyService.pendingTask = null;
        activity.stopService(new Intent(activity, brivelin.app.main.HttpMyService.class));
    }

    public static void cancelTimer(Timer timer) {
        if (timer != null) {
            // Any IllegalStateException from purge or cancel is swallowed. A null timer is
            // skipped.
            try {
                timer.purge();
                timer.cancel();
            } catch (IllegalStateException ignored) {}
        }
    }
}
