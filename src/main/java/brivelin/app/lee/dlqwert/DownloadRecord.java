/*
 * Tracks one playlist download: its chunk directory, the parts being fetched, byte and chunk
 * counters, error state and a one-second progress timer. start resets the per-run state under the
 * lock, cancels any earlier parts, reads the stored label and size, schedules a
 * DownloadProgressTask and hands the url to a PlaylistLoadRunnable on a pool executor. addBytes
 * and onPartDone update the counters under the same lock. finish and cancel stop the run and flag
 * every listed part as cancelled. Static helpers build cache file paths, write Base64 data to a
 * file, recognise .m3u8 urls and join part files in order.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Base64;

import brivelin.app.main.AppHelper;
import brivelin.app.main.DownloadProgressTask;
import brivelin.app.main.MainActivity;
import store.DownloadStore;
import util.DownloadItemFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public final class DownloadRecord {
    public static int maxRetries = 10;
    public static boolean resetRetries = false;
    public static boolean forceCompleteSkip = false;
    public static boolean forceComplete = true;
    public static boolean deleteOnComplete = false;
    public static final HashMap sharedCache = new HashMap();
    public static int m3u8Expiry = 6;
    public static boolean ffmpegMerge = true;
    public static final HashMap knownSizes = new HashMap();
    public static boolean enabled, initialized;
    public String sourceUrl;
    public M3u8$LINKS outputLink;
    /**
     * Guards the parts list and counters in start, addBytes, onPartDone and finish.
     */
    public final Object lock = new Object();
    public final ConcurrentHashMap partCache = new ConcurrentHashMap();
    public DownloadTask task;
    public long startTime;
    public ArrayList<M3u8$LINKS> links = new ArrayList<>();
    public long downloadedBytes;
    public HashMap chunkMap = new HashMap();
    public byte[] pendingBytes;
    public String userAgent;
    public String sizeLabel;
    public Timer progressTimer;
    public boolean cancelled;
    public int stallCount;
    public boolean stopped;
    public boolean resumable;
    /**
     * Fixed at construction; every part path and the output path are built inside this directory.
     */
    public final String dir;
    public int chunkCount;
    public String errorMessage;
    public long fileSize;
    public boolean paused;
    public boolean ended;
    /**
     * Holds DownloadTask2 entries; start, cancel and finish set each one's cancelled flag before
     * clearing the list.
     */
    public final ArrayList parts = new ArrayList();
    public final HashMap partIndex = new HashMap();
    // Request and join settings of the playlist, read from its cache JSON by PlaylistLoadRunnable.
    public HashMap headers = new HashMap();
    public String requestMethod;
    public byte[] requestBody;
    public boolean noConversion;
    public boolean useConcatList;
    public final HashMap playlistNames = new HashMap();
    // The second media joined with this one, and the finished file of each media by url hash.
    public String mergeUrl;
    public final HashMap processedFiles = new HashMap();
    public boolean restartRequested;
    public String outputPath;
    public String tracker;
    public String currentTracker;
    public int progress;
    public long lastBytes;

    public DownloadRecord(DownloadInfo item) {
        this.dir = DownloadTask.getChunkDir(item);
    }

    /**
     * The name is the url's hash text plus ext, so a url whose hashCode is 42 with ext ".m3u8"
     * gives "42.m3u8" in the external "m3" directory. A null ext adds nothing, and a null external
     * directory falls back to the save directory.
     */
    public static File cacheFile(Context context, String sourceUrl, String ext) {
        String hash = hashName(sourceUrl);
        File filesDir = context.getExternalFilesDir("m3");
        if (filesDir == null) {
            filesDir = new File(MainActivity.getSaveDirectory(context));
        }
        return new File(filesDir, new StringBuilder(hash).append(ext != null ? ext : "").toString());
    }

    /**
     * hashCode may be negative, giving names that start with "-", and two different urls can share
     * a name.
     */
    public static String hashName(String value) {
        return String.valueOf(value.hashCode());
    }

    /**
     * Returns null on success and the error message otherwise; a decode failure is reported as
     * "Base64 decode error" and nothing is written. Flag 0 is Base64.DEFAULT. An existing file at
     * path is overwritten.
     */
    public static String decodeBase64ToFile(String encoded, String path) {
        byte[] bytes;
        try {
            bytes = Base64.decode(encoded, 0);
        } catch (Exception ignored) {
            bytes = null;
        }
        try {
            if (bytes == null) {
                throw new Exception("Base64 decode error");
            }
            File file = new File(path);
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(bytes);
            }
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Only the last path segment is checked, case-insensitively, so a path ending in Index.M3U8
     * followed by a query still matches, while ".m3u8" appearing only in the query does not.
     */
    public static boolean isM3u8Url(String url) {
        String lastPathSegment = Uri.parse(url).getLastPathSegment();
        return lastPathSegment != null && lastPathSegment.toLowerCase().endsWith(".m3u8");
    }

    /**
     * Appends the files in array order into outputPath, truncating any existing output. Returns
     * null on success, or the message of the first exception, which stops the copy and leaves the
     * output partial.
     */
    public static String joinFiles(File[] files, String outputPath) {
        String error = null;
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileOutputStream = new FileOutputStream(outputPath);
            FileChannel outChannel = fileOutputStream.getChannel();
            for (File file : files) {
                file.getName();
                fileInputStream = new FileInputStream(file);
                FileChannel channel = fileInputStream.getChannel();
                channel.transferTo(0L, channel.size(), outChannel);
                channel.force(true);
                fileInputStream.close();
            }
        } catch (Exception e) {
            error = e.getMessage();
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return error;
    }

    /**
     * For prefix "a", both "a1.fxdl" and "ab.fxdl" match, so prefixes that extend one another can
     * pick up each other's files.
     */
    public static boolean matchesName(String prefix, String name) {
        return name.startsWith(prefix) && name.endsWith(".fxdl");
    }

    /**
     * Gives the bytes already on disk for one chunk base. It is 0 when the directory is missing or
     * when listFiles returns null.
     */
    public final long sumPartSizes(String chunkBase) {
        File dirFile = new File(this.dir);
        if (!dirFile.exists()) {
            return 0;
        }
        File[] parts = dirFile.listFiles(new FilenameMatchFilter(this, chunkBase));
        long sum = 0;
        if (parts != null) {
            for (File part : parts) {
                sum += part.length();
            }
        }
        return sum;
    }

    /**
     * No dot is inserted, so extension must carry its own, as in ".ts".
     */
    public final String getPartPath(String fileName, String extension) {
        return new StringBuilder().append(this.dir).append(File.separator).append(fileName).append(extension).toString();
    }

    /**
     * Needs task and outputLink set. For example, downloadId 5 with name "video" and ext ".mp4"
     * gives dir/5_video.mp4.
     */
    public final String buildOutputPath() {
        return this.dir + File.separator + this.task.info.downloadId + "_" + this.outputLink.name + this.outputLink.ext;
    }

    /**
     * The stored task is kept from the first call. The reset below writes this.task.info, while
     * the metadata, the size and the timer use the task passed in.
     */
    public final void start(DownloadTask task, String url) {
        if (this.task == null) {
            this.task = task;
        }
        synchronized (this.lock) {
            int partCount = this.parts.size();
            // Earlier parts are flagged before the list is cleared, so any part object still held
            // elsewhere sees the cancellation.
            for (int pi = 0; pi < partCount; pi++) {
                ((DownloadTask2) this.parts.get(pi)).cancelled = true;
            }
            this.parts.clear();
            this.errorMessage = null;
            this.cancelled = false;
            this.stallCount = 0;
            this.stopped = false;
            this.chunkCount = 0;
            this.downloadedBytes = 0;
            this.startTime = 0;
            this.chunkMap = new HashMap();
            this.pendingBytes = null;
            this.userAgent = null;
            this.links = new ArrayList<>();
            this.task.info.state = -1;
        }
        DownloadInfo downloadInfo = task.info;
        this.sizeLabel = DownloadItemFactory.readMetadata(task.context, DownloadStore.labelKey(downloadInfo.downloadId), null);
        // A size already known is kept; only a value below 1 is replaced by the stored progress
        // entry, which defaults to -1 when absent.
        if (this.fileSize < 1) {
            this.fileSize = DownloadItemFactory.getLong(task.context, DownloadStore.progressKey(downloadInfo.downloadId), -1L);
        }
        downloadInfo.totalSize = this.fileSize;
        Formatter.formatFileSize(task.context, downloadInfo.totalSize);
        Timer progressTimerTask = new Timer();
        DownloadProgressTask downloadProgressTask = new DownloadProgressTask(1, this, task);
        // The old timer goes to DownloadTask.cancelTimer before being replaced, so a restart does
        // not leave two progress tasks ticking.
        DownloadTask.cancelTimer(this.progressTimer);
        this.progressTimer = progressTimerTask;
        // First tick after one second, then every 1000 ms.
        progressTimerTask.schedule(downloadProgressTask, 1000, 1000);
        ((ThreadPoolExecutor) AppHelper.getPool3Executor()).execute(new PlaylistLoadRunnable(this, url, this));
    }

    /**
     * Unlike finish, this leaves errorMessage as it is and does not take the lock.
     */
    public final void cancel() {
        this.cancelled = true;
        int partCount = this.parts.size();
        for (int pi = 0; pi < partCount; pi++) {
            ((DownloadTask2) this.parts.get(pi)).cancelled = true;
        }
        this.parts.clear();
        this.stopped = true;
        DownloadTask.cancelTimer(this.progressTimer);
    }

    /**
     * When resetRetries is set, any arriving bytes zero the retryCount of every listed part, so
     * each part's retry count restarts on progress from any part.
     */
    public final void addBytes(long bytes) {
        synchronized (this.lock) {
            this.downloadedBytes += bytes;
            if (resetRetries) {
                int partCount = this.parts.size();
                for (int pi = 0; pi < partCount; pi++) {
                    ((DownloadTask2) this.parts.get(pi)).retryCount = 0;
                }
            }
        }
    }

    public final void onPartDone() {
        synchronized (this.lock) {
            this.chunkCount++;
        }
    }

    /**
     * Keeps the first error: finish("timeout") followed by finish("io") leaves "timeout". A null
     * error with no earlier message becomes "Error: Unknown", so every call ends with a message
     * set, stopped true and all parts cancelled.
     */
    public final void finish(String error) {
        synchronized (this.lock) {
            if (this.errorMessage == null && error != null) {
                this.errorMessage = error;
            }
            if (this.errorMessage == null) {
                this.errorMessage = "Error: Unknown";
            }
            this.stopped = true;
            int partCount = this.parts.size();
            for (int pi = 0; pi < partCount; pi++) {
                ((DownloadTask2) this.parts.get(pi)).cancelled = true;
            }
            this.parts.clear();
        }
    }
}
