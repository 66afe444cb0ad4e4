package actions;

import android.content.Context;
import android.text.Html;

import java.io.File;

import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadQueue;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.main.AppHelper;

/**
 * Starts an existing download again from the downloads screen (start/resume, and the retry and
 * complete buttons of the error dialog).
 */
public final class AdapterHelper {

    /**
     * Clears the error and queues the download; the parts on disk let it resume. With complete
     * set (error dialog "complete"), the parts are dropped and the whole file is fetched again.
     */
    public static void startDownload(Context context, DownloadInfo info, boolean complete) {
        if (complete) {
            new File(DownloadTask.getPartFilePath(info, null)).delete();
            new File(DownloadTask.getPartFilePath(info, "extra")).delete();
            File[] chunks = new File(DownloadTask.getChunkDir(info)).listFiles();
            if (chunks != null) {
                for (File chunk : chunks) {
                    chunk.delete();
                }
            }
            info.totalSize = -1;
            info.completed = false;
        }
        info.errorMessage = null;
        info.description = Html.fromHtml("Starting...", 0);
        int chunkSize = -1;
        if (AppHelper.threadConfig != null) {
            chunkSize = AppHelper.threadConfig.chunkBytes;
        } else {
            int chunks = AppHelper.prefInt(context, "sp_slow_speed_chunks", -1);
            if (chunks != -1) {
                chunkSize = chunks * 1024;
            }
        }
        DownloadQueue.enqueue(context, info, true, chunkSize);
    }
}
