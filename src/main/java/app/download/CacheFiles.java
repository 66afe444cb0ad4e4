package app.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import com.google.android.gms.internal.ads.NotificationParts;

import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadNotifier;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.main.R;
import common.ActivityRef;

/**
 * Pushes the state of a running download to its row and to its notification, and reads and
 * finds the app's cached files.
 */
public final class CacheFiles {

    /**
     * kind 0 finished or failed, 2 stopping, 3 progress. With notify set, the ongoing
     * notification is redrawn too (progress only; the end notice is posted by the task).
     */
    public static void update(DownloadTask task, int kind, boolean notify) {
        DownloadInfo info = task.info;
        ActivityRef handler = DlqwertActivityQw.instance;
        if (handler != null) {
            handler.obtainMessage(11, info).sendToTarget();
        }
        if (notify && kind == 3 && !task.cancelled && task.notifier != null) {
            NotificationParts n = DownloadNotifier.buildNotification(task.notifier, info);
            RemoteViews big = (RemoteViews) n.bigView;
            RemoteViews small = (RemoteViews) n.compactView;
            boolean known = info.progress >= 0;
            String text = known ? info.progress + "%" : "Downloading...";
            if (info.statusText != null) {
                text = text + " \u2022 " + info.statusText;
            }
            big.setProgressBar(R.id.fxdl_dl_progress, 100, known ? info.progress : 0, !known);
            big.setTextViewText(R.id.fxdl_dl_percent, text);
            if (small != null) {
                small.setProgressBar(R.id.fxdl_dl_progress, 100, known ? info.progress : 0, !known);
            }
            DownloadNotifier.showNotification(n, 12);
        }
    }

    /** Same as update, for callers that name it refresh. */
    public static void refresh(DownloadTask task, int kind, boolean notify) {
        update(task, kind, notify);
    }

    public static byte[] readBytes(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n == -1) {
                    break;
                }
                off += n;
            }
        }
        return bytes;
    }

    /** The cached file stored under key in the app's cache folder. */
    public static File resolve(Context context, String key) {
        return getFile(context, key);
    }

    /** The file named name in the app's cache folder (thumbnails, editor frames). */
    public static File getFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    /** The bitmap cached under name, or null when it is missing or unreadable. */
    public static Bitmap loadBitmap(Context context, String name) {
        File file = getFile(context, name);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** Caches bitmap under name as a JPEG. */
    public static void saveBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getFile(context, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
