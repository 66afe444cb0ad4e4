/*
 * Refreshes the on-screen state of a running job each time a timer fires, and its behaviour
 * depends on kind. Kind 0 only posts a CallbackTask, built from an AdManager and an Activity, to
 * that activity's UI thread. Any other kind treats task as a DownloadRecord and owner as a
 * DownloadTask. Under the record's lock it first ends the timer on cancel, or finishes the task on
 * end or error. Otherwise it works out a percentage, a speed and a description, copies them into
 * the task's DownloadInfo, and asks CacheFiles.refresh to redraw.
 */
package brivelin.app.main;

import android.app.Activity;
import android.text.Html;
import android.text.format.Formatter;

import app.download.CacheFiles;

import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadRecord;
import brivelin.app.lee.dlqwert.DownloadTask;

import java.io.File;
import java.util.TimerTask;

/**
 * The two payload fields are typed Object and cast according to kind, so the constructor's
 * arguments must match the kind or run throws ClassCastException.
 */
public final class DownloadProgressTask extends TimerTask {

    public final Object task;
    public final Object owner;
    public final int kind;

    public DownloadProgressTask(int kind, Object task, Object owner) {
        this.kind = kind;
        this.task = task;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kind 0 is the only special value; every other kind is handled as download progress.
        switch (kind) {
            case 0: {
                AdManager owner = (AdManager) this.task;
                Activity activity = (Activity) this.owner;
                // TimerTask.run executes on the Timer's own thread, so the callback is handed to
                // the activity to run on the UI thread.
                activity.runOnUiThread(new CallbackTask(0,owner,activity));
                break;
            }
            default: {
                DownloadTask owner = (DownloadTask) this.owner;
                DownloadInfo info = owner.info;
                DownloadRecord task;
                // The cancelled, ended and errorMessage checks run under the record's lock, so
                // they see one consistent state. Each break below also leaves the switch and skips
                // the progress update.
                synchronized (((DownloadRecord) this.task).lock) {
                    task = (DownloadRecord) this.task;
                    if (task.cancelled) {
                        // A cancelled record stops its progress timer silently and publishes
                        // nothing.
                        DownloadTask.cancelTimer(task.progressTimer);
                        break;
                    }
                    // An end or an error cancels this timer task, so it does not fire again, and
                    // then reports the outcome once through finishWithError.
                    if (task.ended || task.errorMessage != null) {
                        task.cancel();
                        // The message "stopped" is not shown as an error, so info gets no message;
                        // finishWithError is still called on this path.
                        if ("stopped".equals(((DownloadRecord) this.task).errorMessage)) {
                            info.errorMessage = null;
                        } else {
                            DownloadRecord record = (DownloadRecord) this.task;
                            if (record.errorMessage == null) {
                                // An ended record with no message gets a generic one, so the
                                // caller always receives non-null text here.
                                record.errorMessage = "Error: Some unknown error occurred...";
                            }
                            info.errorMessage = record.errorMessage;
                        }
                        owner.finishWithError();
                        break;
                    }
                }
                // States 3 and 50 report the size of the file being built
                if (info.state == 3 || info.state == 50) {
                    // Nothing is reported until both the output path and the output link exist.
                    if (task.outputPath == null || task.outputLink == null) {
                        return;
                    }
                    task.progress = 0;
                    long length = new File(((DownloadRecord) this.task).outputPath).length();
                    DownloadRecord record = (DownloadRecord) this.task;
                    if (record.downloadedBytes > 0) {
                        // The percentage is the current output file length against
                        // downloadedBytes, for example 25 MB built of 100 MB gives 25. It is
                        // clamped to 0..100 because the built file may grow past that total. With
                        // zero or negative bytes it stays 0.
                        record.progress = Math.round(((float) length) / ((float) record.downloadedBytes) * 100.0f);
                        DownloadRecord task2 = (DownloadRecord) this.task;
                        if (task2.progress < 0) {
                            task2.progress = 0;
                        }
                        if (task2.progress > 100) {
                            task2.progress = 100;
                        }
                    }
                    info.progress = ((DownloadRecord) this.task).progress;
                    info.statusText = null;
                    // The text shows the built size against the expected size, each formatted by
                    // Formatter.formatFileSize for the context's locale.
                    info.description = Html.fromHtml("Building...(" + Formatter.formatFileSize(owner.context, length) + " of " + Formatter.formatFileSize(owner.context, ((DownloadRecord) this.task).downloadedBytes) + ")", 0);
                    // The same refresh call follows both branches, so the list is redrawn on every
                    // tick that reaches this point.
                    CacheFiles.refresh(owner, 3, true);
                } else {
                    // The only non-build state that gets a progress update is state 1, and only
                    // once an output link exists.
                    if (info.state != 1 || task.outputLink == null) {
                        return;
                    }
                    DownloadRecord record = (DownloadRecord) this.task;
                    int size = record.links.size();
                    DownloadRecord task3 = (DownloadRecord) this.task;
                    task3.progress = 0;
                    if (size > 0) {
                        // Here progress is chunkCount over the number of chunks, e.g. 3 of 12
                        // chunks gives 25; with no chunks it stays 0.
                        task3.progress = Math.round((((float) task3.chunkCount) * 1.0f) / ((float) size) * 100.0f);
                        DownloadRecord task4 = (DownloadRecord) this.task;
                        if (task4.progress < 0) {
                            task4.progress = 0;
                        }
                        if (task4.progress > 100) {
                            task4.progress = 100;
                        }
                    }
                    DownloadRecord task5 = (DownloadRecord) this.task;
                    // downloadedBytes is the running byte count here; in the build states it is the total.
                    long downloaded = task5.downloadedBytes;
                    // Bytes received since the previous run, shown as the speed
                    long delta = downloaded - task5.lastBytes;
                    // Storing the current count means the next tick measures only the bytes
                    // received after this one.
                    task5.lastBytes = downloaded;
                    info.progress = task5.progress;
                    long speed = delta;
                    // A negative difference, which happens when the counter falls below the stored
                    // value, is shown as 0 rather than as a negative speed.
                    if ((delta < 0)) {
                        speed=0;
                    }
                    info.statusText = Formatter.formatFileSize(owner.context, speed) + "/s";
                    String text;
                    DownloadRecord task6 = (DownloadRecord) this.task;
                    // With a known file size the text reads like "Downloading...(12 MB of 48 MB)".
                    // Without one it shows the chunk-based percentage instead, like
                    // "Downloading...(12 MB, 25%)".
                    if (task6.fileSize > 0) {
                        text = "Downloading..." + "(" + Formatter.formatFileSize(owner.context, ((DownloadRecord) this.task).downloadedBytes) + " of " + Formatter.formatFileSize(owner.context, ((DownloadRecord) this.task).fileSize) + ")";
                    } else {
                        StringBuilder builder = new StringBuilder("Downloading...").append("(").append(Formatter.formatFileSize(owner.context, ((DownloadRecord) this.task).downloadedBytes)).append(", ");
                        text = builder.append(((DownloadRecord) this.task).progress).append("%)").toString();
                    }
                    info.description = Html.fromHtml(text, 0);
                    CacheFiles.refresh(owner, 3, true);
                }
            }
        }
    }
}
