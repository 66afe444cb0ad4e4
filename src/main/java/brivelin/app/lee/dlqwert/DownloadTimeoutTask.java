package brivelin.app.lee.dlqwert;

import java.util.TimerTask;

// Timer task that cancels a tracked download whose timeout timer is still set.
public final class DownloadTimeoutTask extends TimerTask {
    public final long downloadId;

    public DownloadTimeoutTask(long downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public final void run() {
        // If the download is tracked and its timeout timer is set, marks it as cancelled and finishes it with an error.
        DownloadTask task = (DownloadTask) DownloadQueue.completed.get(this.downloadId);
        if (task != null) {
            // A null timer means it was already cleared elsewhere, so the download is not
            // cancelled twice.
            if (task.timeoutTimer != null) {
                task.timeoutTimer = null;
                task.cancelled = true;
                task.finishWithError();
            }
        }
    }
}
