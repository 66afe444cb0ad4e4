/*
 * Runs one download from its URL to a finished file on disk. The download may be two streams that
 * ffmpeg joins, or an mp3 that ffmpeg converts. run() picks the stage from a stored extra-stream
 * URL and calls startDownload(), which fetches through DownloadUtils.fetchFollowingRedirects. It
 * then either hands a single stream to mergeParts() or splits a known-size ranged download into
 * byte-range chunks for a thread pool, and on a later call copies the chunk files back into one
 * part file. mergeParts() runs the ffmpeg steps, calls itself again with stage "extra_exit" once
 * they succeed, then moves the file to its final name, scans it into the media store and starts
 * the next queued download. Failures go through setError(), which records the first message, and
 * finishWithError(), which tears down timers and the service; notifyTimer is static and shared by
 * every task.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.text.Html;
import android.text.format.Formatter;

import com.google.android.gms.internal.ads.ThreadSettings;
import com.google.android.gms.internal.ads.RangeRequest;
import com.google.android.gms.internal.ads.RangeResponse;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;

import brivelin.app.main.AppHelper;
import brivelin.app.main.SwitchTimerTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import media.MediaConfig;

import org.json.JSONException;
import org.json.JSONObject;

import sorting.DownloadComparator;
import storage.StorageUtils;
import store.DownloadStore;
import app.download.CacheFiles;
import app.download.DownloadUtils;
import brivelin.app.main.Utils;
import util.DownloadItemFactory;

public final class DownloadTask implements Runnable {
    /**
     * Static, so one timer is shared by all tasks: scheduleNotification cancels it before
     * scheduling, so a newer notification from any task replaces one still waiting.
     */
    public static Timer notifyTimer;
    public Context context;
    public DownloadInfo info;
    public DownloadNotifier notifier;
    /**
     * Null while the primary stream downloads, "extra" while the second stream downloads, and
     * "extra_exit" once ffmpeg has produced the output; it also prefixes the part file name
     * through getPartFilePath.
     */
    public String stage;
    /**
     * Set by setError; startDownload checks it after each fetch and then stops through
     * finishWithError.
     */
    public boolean cancelled;
    /**
     * When true, finishWithError starts PostedAction with code 0 instead of rebuilding the
     * description and cache entry.
     */
    public boolean removed;
    /**
     * Non-null only between startProgressTimer and stopProgressTimer; its presence is what keeps a
     * second progress timer from being started.
     */
    public DownloadJob progressJob;
    /**
     * Holds the timer made by resetTimeout; finishWithError cancels it and sets it back to null.
     */
    public Timer timeoutTimer;
    /**
     * Names of the form "start-end" for the chunks registered by startDownload; changed only under
     * the task's monitor in updateActiveChunk.
     */
    public HashSet activeChunks;

    /**
     * Restarts the ten-second DownloadTimeoutTask for the task with this id in
     * DownloadQueue.completed; an unknown id does nothing. The old timer is cancelled first so its
     * timeout no longer fires. If all three scheduling attempts throw, timeoutTimer ends up null
     * and no timeout is pending.
     */
    public static void resetTimeout(long id) {
        DownloadTask task = (DownloadTask) DownloadQueue.completed.get(id);
        if (task == null) {
            return;
        }
        cancelTimer(task.timeoutTimer);
        DownloadTimeoutTask timeoutTask = new DownloadTimeoutTask(id);
        Timer timer = null;
        // scheduling may fail on a broken timer; try up to three fresh ones
        for (int attempt = 0; attempt < 3; attempt++) {
            Timer candidate = new Timer();
            try {
                candidate.schedule(timeoutTask, 10000L);
            } catch (IllegalStateException e) {
                cancelTimer(candidate);
                continue;
            }
            timer = candidate;
            break;
        }
        task.timeoutTimer = timer;
    }

    /**
     * Builds folder/[stage]id.fxdl, where info.userAgent serves as the folder. For id 42 in "/dl",
     * a null stage gives "/dl/42.fxdl" and "extra" gives "/dl/extra42.fxdl", so the main and extra
     * streams never share a file.
     */
    public static String getPartFilePath(DownloadInfo info, String stage) {
        return new StringBuilder().append(info.userAgent).append(File.separator)
                .append(stage == null ? "" : stage).append(info.downloadId).append(".fxdl").toString();
    }

    /**
     * Folder holding the chunk files, e.g. "/dl/.42" for id 42; the leading dot makes it a hidden
     * directory on a Unix-style file system.
     */
    public static String getChunkDir(DownloadInfo info) {
        return info.userAgent + File.separator + "." + info.downloadId;
    }

    /**
     * Null-safe; purge drops cancelled tasks before cancel stops the timer thread, and an
     * IllegalStateException from either call is ignored.
     */
    public static void cancelTimer(Timer timer) {
        if (timer != null) {
            try {
                timer.purge();
                timer.cancel();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Called with the path of a finished file. While info.owner is null it may first run an ffmpeg
     * step and call itself again with the step's output. The call that finds nothing left to do
     * renames the file into place, publishes it, and either starts the next queued download or
     * stops the service.
     */
    public final void mergeParts(String path) {
        DownloadInfo info = this.info;
        if (info.owner == null) {
            String title = info.title;
            int dotIndex;
            // Only titles ending in ".mp3" (any case) take the conversion branch; every other
            // title goes to the two-stream branch below.
            if (title != null && (dotIndex = title.lastIndexOf(".")) != -1
                    && title.substring(dotIndex).equalsIgnoreCase(".mp3")) {
                String currentStage = this.stage;
                // The "extra_exit" check stops the recursive call from converting the converted
                // file again; with that stage it falls through to finalization.
                if (currentStage == null || !currentStage.equals("extra_exit")) {
                    DownloadInfo current = this.info;
                    long totalSize = current.totalSize;
                    // Grows the expected size by ffmpegMp3Size percent of itself: 10,000,000 bytes
                    // with a value of 20 becomes 10,000,000 + 2,000,000 = 12,000,000.
                    current.totalSize = totalSize + Math.round(MediaConfig.ffmpegMp3Size * 1.0F / 100.0F * totalSize);
                    current.state = 50;
                    current.statusText = "Building...";
                    File source = new File(path);
                    String outputPath = MediaConfig.getOutputPath(current);
                    ArrayList<String> args = new ArrayList<>();
                    args.add("-loglevel");
                    args.add("error");
                    args.add("-i");
                    args.add(source.getAbsolutePath());
                    args.add(outputPath);
                    String[] command = args.toArray(new String[0]);
                    boolean success;
                    try {
                        // An UnsatisfiedLinkError from the native ffmpeg library is caught along
                        // with exceptions and counts as a failed conversion.
                        success = ReturnCode.isSuccess(FFmpegKit.executeWithArguments(command).getReturnCode());
                    } catch (Exception | UnsatisfiedLinkError e) {
                        e.printStackTrace();
                        success = false;
                    }
                    // On success the source is deleted before recursing, so only the converted
                    // file remains; on failure the partial output is deleted and the source is
                    // kept.
                    if (success) {
                        this.stage = "extra_exit";
                        if (source.exists()) {
                            source.delete();
                        }
                        mergeParts(outputPath);
                    } else {
                        File output = new File(outputPath);
                        if (output.exists()) {
                            output.delete();
                        }
                        setError(this.context,
                                "Ffmpeg - Please make sure you have sufficient storage left in your phone. For example, if you are downloading a file which is 50MB in size, make sure you have atleast double the size or 100MB storage free in your phone.");
                        finishWithError();
                    }
                    return;
                }
            } else {
                DownloadInfo current = this.info;
                Context context = this.context;
                String currentStage = this.stage;
                // A null stage means the primary stream has just finished; "extra" means both
                // streams may be ready to join; "extra_exit" means ffmpeg has already run and
                // finalization follows.
                if (currentStage != null) {
                    if (!currentStage.equals("extra_exit")) {
                        File mainPart = new File(getPartFilePath(current, null));
                        File extraPart = new File(getPartFilePath(current, "extra"));
                        // The join is attempted only when both part files are present, and this
                        // branch always returns, whether through the recursive call or through
                        // finishWithError.
                        if (mainPart.exists() && extraPart.exists()) {
                            long mainLength = mainPart.length();
                            // The check needs room for the full merged size: parts of 100,000,000
                            // and 20,000,000 bytes need 120,000,000 + 15,728,640 = 135,728,640
                            // bytes free.
                            long totalLength = extraPart.length() + mainLength;
                            long usableSpace = new File(current.userAgent).getUsableSpace();
                            int reservedSpace = DownloadQueue.reservedSpace;
                            // merged output plus 15 MB headroom
                            long requiredSpace = totalLength + 15728640L;
                            if (usableSpace < requiredSpace) {
                                setError(context, "Ffmpeg - Not sufficient storage available\n\nMinimum storage needed: "
                                        + Formatter.formatFileSize(context, requiredSpace) + "\nAvailable space: "
                                        + Formatter.formatFileSize(context, usableSpace));
                                finishWithError();
                            } else {
                                current.totalSize = totalLength;
                                current.state = 50;
                                current.statusText = "Building...";
                                String outputPath = MediaConfig.getOutputPath(current);
                                ArrayList<String> args = new ArrayList<>();
                                args.add("-loglevel");
                                args.add("error");
                                args.add("-i");
                                args.add(mainPart.getAbsolutePath());
                                args.add("-i");
                                args.add(extraPart.getAbsolutePath());
                                // Both inputs are stream-copied rather than re-encoded. Any
                                // configured extra arguments are split on the "<|xtra|>" separator
                                // and placed before the output path, which ffmpeg expects last.
                                args.add("-c");
                                args.add("copy");
                                String extraArgs = MediaConfig.ffmpegExtra;
                                if (extraArgs != null) {
                                    args.addAll(Arrays.asList(extraArgs.split(Pattern.quote("<|xtra|>"))));
                                }
                                args.add(outputPath);
                                String[] command = args.toArray(new String[0]);
                                boolean success;
                                try {
                                    success = ReturnCode.isSuccess(FFmpegKit.executeWithArguments(command).getReturnCode());
                                } catch (Exception | UnsatisfiedLinkError e) {
                                    e.printStackTrace();
                                    success = false;
                                }
                                // After a successful join both part files are deleted, and the
                                // recursive call with stage "extra_exit" skips both ffmpeg
                                // branches and finalizes the output.
                                if (success) {
                                    DownloadInfo merged = this.info;
                                    File mergedMain = new File(getPartFilePath(merged, null));
                                    File mergedExtra = new File(getPartFilePath(merged, "extra"));
                                    if (mergedMain.exists()) {
                                        mergedMain.delete();
                                    }
                                    if (mergedExtra.exists()) {
                                        mergedExtra.delete();
                                    }
                                    this.stage = "extra_exit";
                                    mergeParts(outputPath);
                                } else {
                                    File output = new File(outputPath);
                                    if (output.exists()) {
                                        output.delete();
                                    }
                                    setError(context, "Ffmpeg - Please make sure you have sufficient storage left in your phone. For example, if you are downloading a file which is 50MB in size, make sure you have atleast double the size or 100MB storage free in your phone.");
                                    finishWithError();
                                }
                            }
                            return;
                        } else if (!mainPart.exists()) {
                            current.completed = false;
                            current.totalSize = -1L;
                            DownloadItemFactory.putLong(context, DownloadStore.progressKey(current.downloadId), -2930L);
                            // The item is written through DownloadStore only when Utils.prefString
                            // finds nothing under its id, and the primary URL is restored first.
                            if (Utils.prefString(context, String.valueOf(current.downloadId), null) == null) {
                                String originalUrl = current.speedText;
                                current.url = originalUrl == null ? current.url : originalUrl;
                                DownloadStore.save(context, current);
                            }
                            // Derives the extra URL: a stored value ending in the marker is
                            // stripped of it, an unmarked stored value yields null, and with
                            // nothing stored the URL kept in sizeText is used. A non-null result
                            // is passed to Utils.prefString under the same key.
                            String savedUrl = Utils.prefString(context, MediaConfig.extraUrlKey(current.downloadId), null);
                            String extraUrl;
                            if (savedUrl != null) {
                                if (savedUrl.endsWith("<|xtra|>")) {
                                    extraUrl = savedUrl.replaceFirst(Pattern.quote("<|xtra|>") + "$", "");
                                } else {
                                    extraUrl = null;
                                }
                            } else {
                                extraUrl = current.sizeText;
                            }
                            if (extraUrl != null) {
                                Utils.prefString(context, MediaConfig.extraUrlKey(current.downloadId), extraUrl);
                            }
                            String originalUrl = current.speedText;
                            if (originalUrl != null) {
                                current.url = originalUrl;
                            }
                            setError(context, "Ffmpeg - Video file is missing on FfmpegMerge @[return_execution]");
                            finishWithError();
                            return;
                        }
                    }
                } else {
                    // The primary stream is done. If an extra-stream URL is known, this same task
                    // restarts startDownload on that URL instead of finalizing; otherwise
                    // execution falls through to finalization.
                    String extraUrl = Utils.prefString(context, MediaConfig.extraUrlKey(current.downloadId), null);
                    if (extraUrl != null) {
                        // download the extra stream next, marking it as pending in the stored url
                        this.stage = "extra";
                        Utils.prefString(context, MediaConfig.extraUrlKey(current.downloadId), extraUrl.concat("<|xtra|>"));
                        // The progress key gets -2930L, the same value written when the main part
                        // is missing; totalSize -1 sends a ranged response down the unchunked path
                        // in startDownload.
                        DownloadItemFactory.putLong(context, DownloadStore.progressKey(current.downloadId), -2930L);
                        current.totalSize = -1L;
                        current.url = extraUrl;
                        current.completed = false;
                        current.progress = -1;
                        current.statusText = null;
                        current.subtitle = null;
                        current.description = null;
                        current.state = 1;
                        // startDownload is called directly, not posted, so it runs on the calling
                        // thread.
                        startDownload();
                        return;
                    }
                }
            }
        }
        // Finalization: the owner record is cancelled under its lock and the progress timer is
        // stopped before the file is moved.
        DownloadRecord owner = this.info.owner;
        if (owner != null) {
            synchronized (owner.lock) {
                this.info.owner.cancel();
            }
        }
        stopProgressTimer();
        DownloadInfo finished = this.info;
        finished.paused = false;
        finished.state = -1;
        File file = new File(path);
        String sizeText = Formatter.formatFileSize(this.context, file.length());
        this.info.description = DownloadItemFactory.buildSizeHtml(this.context, sizeText);
        // The file is moved to info.userAgent/title; if a file with that name already exists,
        // DownloadItemFactory.uniqueFile chooses another name.
        File target = new File(this.info.userAgent, this.info.title);
        if (target.exists()) {
            target = DownloadItemFactory.uniqueFile(this.info.userAgent, this.info.title);
        }
        boolean renamed = file.renameTo(target);
        // If the rename fails, a plain fallback name is tried. "My Clip (HD).mp4" becomes "My Clip
        // HD ", then "My Clip HD", then "My_Clip_HD_" plus the current milliseconds plus ".mp4". A
        // title with no letters or digits becomes "VIDEO_" plus the milliseconds.
        if (!renamed) {
            String extension = "";
            String baseName = this.info.title;
            int dotIndex = baseName.lastIndexOf(".");
            if (dotIndex != -1) {
                extension = this.info.title.substring(dotIndex);
                baseName = baseName.substring(0, dotIndex);
            }
            String cleanName = baseName.replaceAll("[^A-Za-z0-9]", " ").replaceAll("\\s{1,}", " ").trim();
            String fallbackName = (cleanName.isEmpty() ? "VIDEO" : cleanName).replaceAll("\\s", "_") + "_"
                    + System.currentTimeMillis() + extension;
            target = new File(this.info.userAgent, fallbackName);
            if (target.exists()) {
                target = DownloadItemFactory.uniqueFile(this.info.userAgent, fallbackName);
            }
            renamed = file.renameTo(target);
        }
        // From here on info.mimeType holds the absolute path of the file and title holds its name;
        // if both renames fail, the unmoved file's path and name are kept.
        if (renamed) {
            this.info.mimeType = target.getAbsolutePath();
            this.info.title = target.getName();
        } else {
            this.info.mimeType = file.getAbsolutePath();
            this.info.title = file.getName();
        }
        DlqwertActivityQw.pendingConfig = true;
        CacheFiles.update(this, 0, true);
        Context applicationContext = this.context.getApplicationContext();
        DownloadInfo scanned = this.info;
        String finalPath = scanned.mimeType;
        // Only files whose type from DownloadItemFactory.getFileType starts with audio, video or
        // image are passed to MediaScannerConnection, with MediaScanListener as the callback.
        if (finalPath != null) {
            String mimeType = DownloadItemFactory.getFileType(new File(finalPath).getName());
            if (mimeType != null && (mimeType.startsWith("audio") || mimeType.startsWith("video") || mimeType.startsWith("image"))) {
                MediaScannerConnection.scanFile(applicationContext, new String[]{finalPath}, new String[]{mimeType},
                        new MediaScanListener(scanned));
            }
        }
        // The task leaves DownloadQueue.completed, and PostedAction with code 1 runs on a thread
        // of its own.
        DownloadQueue.completed.remove(Long.valueOf(this.info.downloadId));
        new Thread(new PostedAction(this, 1)).start();
        // Collects the queued items whose totalBytes is not -1 and whose mimeType is still null as
        // candidates for the next download.
        ArrayList<DownloadInfo> pending = new ArrayList<>();
        ConcurrentHashMap downloads = DownloadQueue.downloads;
        if (downloads != null) {
            for (Iterator iterator = ((AbstractMap) downloads).keySet().iterator(); iterator.hasNext();) {
                Long id = (Long) iterator.next();
                DownloadInfo item = (DownloadInfo) DownloadQueue.downloads.get(id);
                if (item != null && (item.totalBytes != -1L && item.mimeType == null)) {
                    pending.add(item);
                }
            }
        }
        int pendingCount = pending.size();
        // With candidates left, the first one after sorting by DownloadComparator(4) is enqueued
        // and the service keeps running. With none, the service and notification 12 are stopped.
        if (pendingCount > 0) {
            if (pendingCount > 1) {
                Collections.sort(pending, new DownloadComparator(4));
            }
            scheduleNotification(null, sizeText);
            Context context = this.context;
            DownloadInfo next = pending.get(0);
            // Speed argument: threadConfig.chunkBytes when a config is set, else the stored
            // sp_slow_speed_chunks value times 1024 (256 gives 262,144), else -1.
            ThreadSettings speedLimit = AppHelper.threadConfig;
            int speed;
            if (speedLimit != null) {
                speed = speedLimit.chunkBytes;
            } else {
                speed = -1;
                AppHelper.prefInt(context, "sp_slow_speed_threads", -1);
                int chunks = AppHelper.prefInt(context, "sp_slow_speed_chunks", -1);
                if (chunks != -1) {
                    speed = chunks * 1024;
                }
            }
            DownloadQueue.enqueue(context, next, false, speed);
        } else {
            Context context = this.context;
            if (this.info.mimeType != null) {
                scheduleNotification(null, sizeText);
            }
            context.stopService(new Intent(context, DlqwertServiceQw.class));
            DownloadNotifier.cancelNotification(this.context, 12);
        }
    }

    /**
     * Marks the task cancelled and keeps only the first non-null message. Any message other than
     * "OUT OF MEMORY" is replaced by it when StorageUtils.isStorageFull reports the download
     * folder full; the check is skipped for that message itself. A null message still sets
     * cancelled.
     */
    public final synchronized void setError(Context context, String message) {
        if (!cancelled) {
            cancelled = true;
        }
        if (info.errorMessage == null && message != null) {
            info.errorMessage = !message.equals("OUT OF MEMORY") && StorageUtils.isStorageFull(context, info.userAgent)
                    ? "OUT OF MEMORY" : message;
        }
    }

    /**
     * Failure path: cancels the timeout timer, the progress timer and the owner, records state -1,
     * and unless the task was removed rebuilds the item's description and cache entry. It then
     * leaves DownloadQueue.completed, schedules a notification when there is an error or a final
     * path, and always stops the service and notification 12. The description is chosen from
     * errorMessage, so setError must run first for a message to appear.
     */
    public final void finishWithError() {
        Timer timer = timeoutTimer;
        String sizeLabel = null;
        if (timer != null) {
            cancelTimer(timer);
            timeoutTimer = null;
        }
        DownloadRecord owner = this.info.owner;
        if (owner != null) {
            synchronized (owner.lock) {
                this.info.owner.cancel();
            }
        }
        stopProgressTimer();
        DownloadInfo info = this.info;
        info.paused = false;
        info.state = -1;
        // A removed task skips the description and cache update, so sizeLabel stays null for the
        // notification.
        if (removed) {
            new Thread(new PostedAction(this, 0)).start();
        } else {
            sizeLabel = DownloadItemFactory.buildQueueSubtitle(this.context, info);
            String error = this.info.errorMessage;
            if (error != null) {
                // The mismatch dialog variant applies only while AppHelper.mismatchedDialog is set.
                boolean mismatched = error.equals("MISMATCHED_ERROR") && AppHelper.mismatchedDialog != null;
                this.info.description = DownloadItemFactory.formatError(sizeLabel, mismatched);
            } else {
                this.info.description = Html.fromHtml(sizeLabel != null
                        ? "&#10148; Click to download &#9679; ".concat(sizeLabel)
                        : "&#10148; Click to download", 0);
            }
            CacheFiles.update(this, 0, true);
        }
        DownloadQueue.completed.remove(Long.valueOf(this.info.downloadId));
        String error = this.info.errorMessage;
        Context context = this.context;
        if (error != null || this.info.mimeType != null) {
            scheduleNotification(error, sizeLabel);
        }
        context.stopService(new Intent(context, DlqwertServiceQw.class));
        DownloadNotifier.cancelNotification(this.context, 12);
    }

    /**
     * Nothing is scheduled when there is neither an error nor a final path. Otherwise
     * NotificationUpdateTask runs after 2000 ms on a fresh shared timer; because the previous
     * notifyTimer is cancelled first, two calls within two seconds leave only the later one to
     * fire.
     */
    public final void scheduleNotification(String error, String sizeLabel) {
        DownloadInfo info = this.info;
        long id = info.downloadId;
        if (error == null && info.mimeType == null) {
            return;
        }
        cancelTimer(notifyTimer);
        (notifyTimer = new Timer()).schedule(new NotificationUpdateTask(this, id, error, sizeLabel), 2000L);
    }

    /**
     * Runs on the calling thread and blocks on network fetches and two-second retry sleeps.
     * Control leaves through mergeParts, through finishWithError, or, for chunked downloads, right
     * after the chunks are submitted to the pool.
     */
    public final void startDownload() {
        Context context = this.context;
        DownloadInfo info = this.info;
        String folderError = null;
        String partPath = getPartFilePath(info, null);
        String extraPath = getPartFilePath(info, "extra");
        // When both part files are already present, no fetch is made: the state becomes 50, the
        // progress timer starts, and mergeParts gets the extra part's path.
        if (new File(extraPath).exists() && new File(partPath).exists()) {
            info.state = 50;
            info.statusText = "Building...";
            startProgressTimer();
            mergeParts(extraPath);
            return;
        }
        // The response's ranged flag, partFile, error and finalUrl steer every branch below.
        RangeRequest request = new RangeRequest(0L, 10L, info.url);
        RangeResponse response = DownloadUtils.fetchFollowingRedirects(request, this, null);
        // A cancellation seen after a fetch keeps a ranged response's part file, deletes a
        // non-ranged one, and ends through finishWithError.
        if (this.cancelled) {
            if (!response.ranged && (String) response.partFile != null) {
                new File((String) response.partFile).delete();
            }
            finishWithError();
            return;
        }
        int probeRetries = -1;
        int retries = -1;
        // retry a failed request every two seconds, at most seven times
        while ((String) response.error != null) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt ends the retries early with the error still set, so the failure is
                // reported below.
                break;
            }
            boolean isCancelled = this.cancelled;
            boolean resumable = response.ranged;
            if (isCancelled) {
                if (!resumable && (String) response.partFile != null) {
                    new File((String) response.partFile).delete();
                }
                finishWithError();
                return;
            }
            // Each retry of a non-ranged fetch starts with the previous part file deleted.
            if (!resumable && (String) response.partFile != null) {
                new File((String) response.partFile).delete();
            }
            response = DownloadUtils.fetchFollowingRedirects(request, this, null);
            if (++retries > 5) {
                break;
            }
        }
        // For a non-ranged success with a known size, a part file of the wrong length becomes an
        // error: 5,000,000 bytes expected against 4,200,000 on disk fails.
        if ((String) response.error == null && !response.ranged) {
            long totalSize = info.totalSize;
            if (totalSize > 0L && (String) response.partFile != null && totalSize != new File((String) response.partFile).length()) {
                response.error = "Error: Incomplete download...";
            }
        }
        String error = (String) response.error;
        if (error != null) {
            // setError runs before finishWithError so the description and notification carry this
            // message; the non-ranged part file is deleted afterwards.
            setError(context, error);
            finishWithError();
            if (!response.ranged && (String) response.partFile != null) {
                new File((String) response.partFile).delete();
            }
            return;
        }
        // A non-ranged response goes straight to mergeParts with the current stage's part path.
        if (!response.ranged) {
            mergeParts(getPartFilePath(info, this.stage));
            return;
        }
        // Ranged but size unknown: the final URL is fetched again with -1 bounds and the same
        // cancellation, retry, length and error handling, and the result goes to mergeParts
        // without chunking. probeRetries also allows seven refetches.
        if (info.totalSize == -1L) {
            RangeRequest probeRequest = new RangeRequest(-1L, -1L, (String) response.finalUrl);
            RangeResponse probeResponse = DownloadUtils.fetchFollowingRedirects(probeRequest, this, null);
            if (this.cancelled) {
                if (!probeResponse.ranged && (String) probeResponse.partFile != null) {
                    new File((String) probeResponse.partFile).delete();
                }
                finishWithError();
                return;
            }
            while ((String) probeResponse.error != null) {
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                boolean isCancelled = this.cancelled;
                boolean resumable = probeResponse.ranged;
                if (isCancelled) {
                    if (!resumable && (String) probeResponse.partFile != null) {
                        new File((String) probeResponse.partFile).delete();
                    }
                    finishWithError();
                    return;
                }
                if (!resumable && (String) probeResponse.partFile != null) {
                    new File((String) probeResponse.partFile).delete();
                }
                probeResponse = DownloadUtils.fetchFollowingRedirects(probeRequest, this, null);
                if (++probeRetries > 5) {
                    break;
                }
            }
            if ((String) probeResponse.error == null && !probeResponse.ranged) {
                long totalSize = info.totalSize;
                if (totalSize > 0L && (String) probeResponse.partFile != null
                        && totalSize != new File((String) probeResponse.partFile).length()) {
                    probeResponse.error = "Error: Incomplete download...";
                }
            }
            String probeError = (String) probeResponse.error;
            if (probeError != null) {
                setError(context, probeError);
                finishWithError();
                if (!probeResponse.ranged && (String) probeResponse.partFile != null) {
                    new File((String) probeResponse.partFile).delete();
                }
                return;
            }
            mergeParts(getPartFilePath(info, this.stage));
            return;
        }
        // Ranged with a known size: with no part file yet, the range is split into chunks; with a
        // part file present, the chunk files are copied into it below.
        if (!new File(getPartFilePath(info, this.stage)).exists()) {
            File chunkDir = new File(getChunkDir(info));
            if (!chunkDir.exists() && !chunkDir.mkdirs()) {
                folderError = "Resumeable downloads folder creation failure";
            }
            if (folderError != null) {
                setError(context, folderError);
                finishWithError();
                return;
            }
            startProgressTimer();
            // threadCount must be at least 1; zero would throw ArithmeticException in the division
            // below.
            int threadCount = info.threadCount;
            DownloadChunk[] chunks = new DownloadChunk[threadCount];
            // For 1,000,003 bytes and 4 threads, chunkSize is 250,000, giving the ranges 0-249999,
            // 250000-499999, 500000-749999 and 750000-1000002.
            long chunkSize = info.totalSize / threadCount;
            // split the file into byte ranges, the last one taking the remainder
            int index = 0;
            while (true) {
                int currentThreads = info.threadCount;
                if (index >= currentThreads) {
                    break;
                }
                int nextIndex = index + 1;
                long rangeEnd = nextIndex * chunkSize;
                long startByte = rangeEnd - chunkSize;
                long endByte = rangeEnd - 1L;
                if (nextIndex == currentThreads) {
                    endByte = info.totalSize - 1L;
                }
                String chunkUrl = (String) response.finalUrl;
                DownloadChunk chunk = new DownloadChunk();
                chunk.retryCount = -1;
                chunk.downloader = this;
                chunk.url = chunkUrl;
                chunk.startByte = startByte;
                chunk.endByte = endByte;
                // Every chunk name is registered in activeChunks before any chunk is submitted, so
                // the set holds all of them by the time the first one runs.
                updateActiveChunk(chunk.tempName = startByte + "-" + endByte, true);
                chunks[index] = chunk;
                index = nextIndex;
            }
            // Chunks run on the pool from AppHelper.getPool3Executor as DownloadActionRunnable
            // with code 0; this method returns without waiting for them.
            for (int chunkIndex = 0; chunkIndex < threadCount; chunkIndex++) {
                DownloadChunk chunk = chunks[chunkIndex];
                ExecutorService service = AppHelper.getPool3Executor();
                DownloadActionRunnable runnable = new DownloadActionRunnable(0, chunk);
                ((ThreadPoolExecutor) service).execute(runnable);
            }
            return;
        }
        // Assembly: state 3 is recorded and published through CacheFiles.update before the chunk
        // files are read.
        info.state = 3;
        info.statusText = "Building...";
        CacheFiles.update(this, 3, true);
        String mergeError = null;
        RandomAccessFile output = null;
        FileInputStream input = null;
        try {
            output = new RandomAccessFile(getPartFilePath(info, this.stage), "rw");
            File chunkDir = new File(getChunkDir(info));
            if (chunkDir.exists()) {
                // Chunk files are filtered by FxdlFilenameFilter and ordered by
                // FileOrderComparator, and the copy is skipped if an error message is already
                // recorded.
                File[] chunkFiles = chunkDir.listFiles(new FxdlFilenameFilter(1));
                if (chunkFiles != null) {
                    Arrays.sort(chunkFiles, new FileOrderComparator(1, this));
                    mergeError = info.errorMessage;
                    if (mergeError == null) {
                        FileChannel channel = null;
                        boolean positioned = false;
                        // Only the first chunk sets the position. Each transferTo writes at the
                        // channel's current position and advances it, so later chunks follow in
                        // order; with names from getChunkPath, "0-249999.fxdl" starts the copy at
                        // offset 0.
                        for (File chunkFile : chunkFiles) {
                            if (!positioned) {
                                // chunk files are named after their byte range; start writing at the first offset
                                output.seek(Long.parseLong(chunkFile.getName().split(Pattern.quote("-"))[0]));
                                channel = output.getChannel();
                                positioned = true;
                            }
                            input = new FileInputStream(chunkFile);
                            FileChannel source = input.getChannel();
                            source.transferTo(0L, source.size(), channel);
                            source.force(true);
                            // Each chunk file is closed and deleted right after its copy, so a
                            // failure partway through leaves only the chunks not yet copied in the
                            // folder.
                            input.close();
                            input = null;
                            chunkFile.delete();
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Any IOException during assembly becomes this fixed message; the finally block closes
            // both streams either way.
            mergeError = "IOException on DlChunks[@IS_RESUMEABLE_DOWNLOADED]";
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        // An error goes through setError and finishWithError. Otherwise mergeParts gets the
        // assembled part file, which also happens when the chunk folder was missing or could not
        // be listed and nothing was copied.
        if (mergeError != null) {
            setError(context, mergeError);
            finishWithError();
        } else {
            mergeParts(getPartFilePath(info, this.stage));
        }
    }

    /**
     * Does nothing while a job exists. Otherwise a DownloadJob with zeroed byte counters is driven
     * by SwitchTimerTask code 6, first after one second and then every second, until
     * stopProgressTimer cancels it.
     */
    public final void startProgressTimer() {
        if (progressJob == null) {
            Context context = this.context;
            DownloadJob job = new DownloadJob();
            job.lastBytes = 0L;
            job.lastPartBytes = 0L;
            job.context = context;
            job.task = this;
            progressJob = job;
            SwitchTimerTask timerTask = new SwitchTimerTask(6, job);
            (job.timer = new Timer()).schedule(timerTask, 1000L, 1000L);
        }
    }

    /**
     * Path of one chunk file, e.g. "/dl/.42/0-249999.fxdl"; the part of the name before the first
     * "-" is the start offset read back during assembly.
     */
    public final String getChunkPath(String name) {
        return new StringBuilder().append(getChunkDir(info)).append(File.separator).append(name).append(".fxdl").toString();
    }

    /**
     * Adds or removes a chunk name and returns the count left, so removing the last of four names
     * returns 0. Adding a name already present, or removing one that is absent, leaves the count
     * unchanged.
     */
    public final int updateActiveChunk(String name, boolean add) {
        synchronized (this) {
            HashSet chunks = activeChunks;
            if (add) {
                chunks.add(name);
            } else {
                chunks.remove(name);
            }
            return activeChunks.size();
        }
    }

    /**
     * Cancels the job's timer and clears progressJob; a second call finds it null and does
     * nothing. Synchronized on the task, the same monitor used by setError and updateActiveChunk.
     */
    public final synchronized void stopProgressTimer() {
        DownloadJob job = this.progressJob;
        if (job != null) {
            Timer timer = job.timer;
            if (timer != null) {
                cancelTimer(timer);
                this.progressJob.timer = null;
            }
            this.progressJob = null;
        }
    }

    /**
     * Entry point on the download thread. A stored extra URL ending in "<|xtra|>" makes the task
     * start in stage "extra" on that URL, restoring the primary URL into speedText from the
     * "dl_url" field of the JSON stored under the id. Otherwise the current URL is kept in
     * speedText and the stored extra URL, if any, in sizeText, where mergeParts reads them later.
     */
    @Override
    public final void run() {
        Context context = this.context;
        DownloadInfo info = this.info;
        String savedUrl = Utils.prefString(context, MediaConfig.extraUrlKey(info.downloadId), null);
        String extraUrl;
        if (savedUrl != null && savedUrl.endsWith("<|xtra|>")) {
            extraUrl = savedUrl.replaceFirst(Pattern.quote("<|xtra|>") + "$", "");
        } else {
            extraUrl = null;
        }
        if (extraUrl != null) {
            stage = "extra";
            info.sizeText = extraUrl;
            info.url = extraUrl;
            String savedJson = Utils.prefString(context, String.valueOf(info.downloadId), null);
            if (savedJson != null) {
                try {
                    info.speedText = new JSONObject(savedJson).getString("dl_url");
                } catch (JSONException ignored) {
                }
            }
        } else {
            info.speedText = info.url;
            info.sizeText = Utils.prefString(context, MediaConfig.extraUrlKey(info.downloadId), null);
        }
        startDownload();
    }
}
