/*
 * A timer task whose taskId picks both the action and the type of the target object. The actions
 * are: reset AdManager's rotation and retry timer, clear InterstitialAdState.isLoading, run a
 * BackgroundTask, stop the clipboard service, record the first app-use time, drop a disabled
 * AdSettings from the remote service queue, refresh a download's progress text, or clear the
 * browser's hideTimer and run a UI-thread step. The target is cast in each case, so a mismatched
 * id and object make run throw ClassCastException.
 */
package brivelin.app.main;

import android.app.Service;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Formatter;

import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadJob;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.lee.browser.BrowserTaskRunner;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.io.File;
import java.util.TimerTask;

public final class SwitchTimerTask extends TimerTask {
  public final Object target;
  public final int taskId;

  public SwitchTimerTask(int taskId, Object target) {
    super();
    this.taskId = taskId;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (taskId) {
      case 0:
        AdManager adManager = (AdManager) target;
        // The retry timer is cancelled and nulled before the rotation index goes back to 0.
        DownloadTask.cancelTimer(adManager.retryTimer);
        adManager.retryTimer = null;
        adManager.rotatingIndex = 0;
        break;
      case 1:
        ((InterstitialAdState) target).isLoading = false;
        break;
      case 2:
        ((BackgroundTask) target).run();
        break;
      case 3:
        Service clipboardService = (InstafbClipboardServiceQw) target;
        clipboardService.stopForeground(true);
        clipboardService.stopSelf();
        break;
      case 4:
        // The flag is cleared first. app_used is read, and the current time in ms is passed only
        // when nothing was recorded yet, so the first value is kept.
        AppOpenAdManager.initialized = false;
        MainActivity activity = (MainActivity) target;
        if (!AppHelper.isActivityGone(activity)) {
          String timestamp = AppHelper.prefString(activity, "app_used", null);
          if (timestamp == null)
            AppHelper.prefString(activity, "app_used", String.valueOf(System.currentTimeMillis()));
        }
        break;
      case 5:
        RemoteServiceState instance = RemoteServiceState.instance;
        if (instance != null) {
          AdSettings filter = (AdSettings) target;
          // Only settings whose enabled flag is false are removed from the queue.
          if (!filter.enabled) instance.queue.remove(filter);
        }
        break;
      case 6:
        DownloadJob callback = (DownloadJob) target;
        Context context = callback.context;
        DownloadTask task = callback.task;
        DownloadInfo item = task.info;
        // Progress is refreshed only while the task is not cancelled and item.paused is set; in
        // any other case the progress timer is stopped.
        if (!task.cancelled && item.paused) {
          if (item.state == 1) {
            long sumBytes = 0;
            // calculate part file size
            if (item.completed) {
              File chunkDir = new File(DownloadTask.getChunkDir(item));
              if (chunkDir.exists()) {
                File[] chunks = chunkDir.listFiles();
                if (chunks != null) for (File chunk : chunks)
                  sumBytes += chunk.length();
              }
            } else sumBytes =
                new File(DownloadTask.getPartFilePath(item, task.stage)).length();
            long deltaBytes = sumBytes - callback.lastBytes;
            // update field
            callback.lastBytes = sumBytes;
            // On the first tick lastBytes is 0, so the delta equals the whole size. It is shown as
            // "0 b/s" rather than reporting the entire file as speed.
            if (deltaBytes == sumBytes) deltaBytes = 0;
            item.statusText =
                deltaBytes > 0 ? Formatter.formatFileSize(context, deltaBytes) + "/s" : "0 b/s";

            String textStr = null; // prepare progress text
            if (item.totalSize > 0) {
              // For example, 25 MB of 100 MB gives 25. The result is clamped to 0..100.
              int percentValue = Math.round((((float) sumBytes) / item.totalSize) * 100f);
              if (percentValue < 0) {
                percentValue = 0;
              } else if (percentValue > 100) percentValue = 100;
              item.progress = percentValue;
              // set progress text
              String sizeText = Formatter.formatFileSize(context, item.totalSize);
              String from = Formatter.formatFileSize(context, sumBytes);
              textStr = percentValue + "% &#9679; " + oa.b_2.x(from, sizeText);
              if (deltaBytes > 0) {
                long remainingBytes = item.totalSize - sumBytes;
                // Time left is the remaining bytes divided by this tick's delta. For example, 60
                // MB left at 2 MB per tick gives 30 seconds. When the remainder fits in one delta
                // the text is "1s left".
                if (remainingBytes <= deltaBytes) item.subtitle = "1s left";
                else {
                  float seconds = (1.0F / deltaBytes) * remainingBytes;
                  item.subtitle = oa.b_2.t(Math.round(seconds));
                }
              } else {
                item.subtitle = null;
              }
            } else {
              // With an unknown total size, progress is -1 and the text shows only the downloaded
              // bytes.
              item.progress = -1;
              item.subtitle = null;
            }
            Spanned description = Html.fromHtml(
                textStr == null ? (Formatter.formatFileSize(context, sumBytes)) + " downloaded..." :
                    textStr, Html.FROM_HTML_MODE_LEGACY);
            item.description = description;
            app.download.CacheFiles.update(task, 3, true);
          } else if (item.state == 3 ||
              item.state == 50) {
            long partDelta;
            long totalBytes = item.totalSize;
            File partFile;
            long partBytes;
            if (item.state == 3)
              partFile = new File(DownloadTask.getPartFilePath(item, task.stage));
            else partFile = new File(media.MediaConfig.getOutputPath(item));
            partBytes = partFile.length();
            // A totalSize of 0 is not special-cased here. 0/0 gives NaN, which rounds to 0, and a
            // positive size divided by 0 gives Infinity, which rounds to Integer.MAX_VALUE and is
            // clamped to 100.
            int percent2 = Math.round((((float) partBytes) / totalBytes) * 100f);
            if (percent2 < 0) {
              percent2 = 0;
            } else if (percent2 > 100) percent2 = 100;
            item.progress = percent2;
            String size = Formatter.formatFileSize(task.context, totalBytes);
            String guess = Formatter.formatFileSize(task.context, partBytes);
            item.description = Html.fromHtml(
                percent2 + "% &#9679; " + oa.b_2.x(guess, size),
                Html.FROM_HTML_MODE_LEGACY);
            // This branch keeps its own lastPartBytes, separate from lastBytes, and updates it
            // after the text is built.
            partDelta = partBytes - callback.lastPartBytes;
            if (partDelta > 0) {
              long remainingBytes = totalBytes - partBytes;
              // avoid showing 0 seconds when less than a second remains
              if (remainingBytes <= partDelta) item.subtitle = "1s left";
              else {
                float seconds = (1.0F / partDelta) * remainingBytes;
                item.subtitle = oa.b_2.t(Math.round(seconds));
              }
            } else {
              item.subtitle = null;
            }
            // update field
            callback.lastPartBytes = partBytes;
            app.download.CacheFiles.update(task, 3, true);
          }
        } else task.stopProgressTimer();
        break;
      default:
        WvqwertActivityQw activity2 = (WvqwertActivityQw) target;
        // hideTimer is cleared before the UI step is posted, and the step runs only while the
        // activity is still alive.
        activity2.hideTimer = null;
        if (!AppHelper.isActivityGone(activity2))
          activity2.runOnUiThread(new BrowserTaskRunner(6, this));
        break;
    }
  }// ENDS METHOD
}
