/*
 * Downloads one byte range of a DownloadTask into its own chunk file and, once it is the last
 * active chunk, finishes the task. run opens the chunk file and resumes at its current end.
 * downloadRange loops until the file holds the whole range. Each pass goes through
 * downloadWithRetries, which requests windows of at most chunkSize bytes and retries failures.
 * finishDownload then reports the result to the shared task. With one thread it renames the chunk
 * file to the part file; with more it checks every chunk's size and concatenates the chunk files
 * in order before calling mergeParts.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gms.internal.ads.NotificationParts;
import com.google.android.gms.internal.ads.RangeRequest;
import com.google.android.gms.internal.ads.RangeResponse;

import app.download.DownloadUtils;
import storage.StorageUtils;
import web.WebRequest;

import brivelin.app.main.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Arrays;

public final class DownloadChunk implements Runnable
{
    /**
     * endByte is inclusive, so the range startByte..endByte holds endByte - startByte + 1 bytes.
     */
    public long endByte;
    public long startByte;
    /**
     * Shared across passes of downloadRange; a value of 10 or more after incrementing stops the
     * retries.
     */
    public int retryCount;
    public DownloadTask downloader;
    public String url;
    public String tempName;

    /**
     * Downloads the (remaining) byte range of this chunk to the given random access file.
     *
     * @return an error message, or null when the range is complete or the download was cancelled
     */
    public final String downloadRange(RandomAccessFile output)
    {
        // For example, startByte 0 and endByte 99 give a 100-byte chunk. The file length counts
        // how much of it is already on disk, which allows resuming.
        long chunkLength = (endByte - startByte) + 1;

        try
        {
            long downloadedBytes = output.length();

            while (downloadedBytes < chunkLength)
            {
                if (downloader.cancelled)
                    break;

                String error = (String) downloadWithRetries(downloadedBytes + startByte, output).error;
                if (error != null)
                    return error;

                downloadedBytes = output.length();
                // Reset after each pass that returned without an error. Counting up from -1 to 9
                // then allows ten retries before the eleventh failure ends the next pass.
                retryCount = -1;
            }
        }
        catch (IOException e)
        {
            return "IOException on DlChunks[@download_start]";
        }
        return null;
    }

    public final RangeResponse downloadWithRetries(long startOffset, RandomAccessFile output)
    {
        DownloadTask task = downloader;
        DownloadInfo item = task.info;
        long endOfChunkRange;
        long finalRange=endByte;
        // A chunkSize above 51200 limits each request to a window. For example, chunkSize 65536
        // with startOffset 1000 and endByte 1000000 requests up to 66536. Smaller values request
        // the rest of the range in one go.
        if (item.chunkSize>51200){
            endOfChunkRange = Math.min(item.chunkSize + startOffset, finalRange);
        }else{
            endOfChunkRange = finalRange;
        }

        RangeRequest dhandle = new RangeRequest(startOffset, endOfChunkRange, url);
        RangeResponse response = DownloadUtils.fetchFollowingRedirects(dhandle, task, output);

        while (response.error != null)
        {
            if (task.cancelled)
                break;

            // The counter persists across calls, so the retry budget is per pass of downloadRange,
            // not per request.
            if (++retryCount >= 10)
                break;

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                response.error = (String) response.error + ", Retries thread interrupted on DlChunks[@downloading]";
                return response;
            }

            try
            {
                long outputLength=output.length();
                // On MISMATCHED_ERROR, partialTruncateSize bytes are cut from the end of the file,
                // never below 0. The seek keeps later writes appending at the new end.
                if (((String) response.error).equals("MISMATCHED_ERROR"))
                {
                    outputLength -= WebRequest.partialTruncateSize;
                    if (outputLength <= 0)
                    {
                        outputLength = 0;
                    }
                    output.setLength(outputLength);
                    output.seek(outputLength);
                }
                else if (StorageUtils.isStorageFull(task.context, item.userAgent))
                {
                    // The storage check runs only for errors other than MISMATCHED_ERROR. A full
                    // volume ends the retries at once with this message.
                    response.error="OUT OF MEMORY";
                    return response;
                }

                // need to calculate this here again since the from value may have changed (above we're catching MISMATCHED_ERROR)
                startOffset = startByte + outputLength;

                if (item.chunkSize>=51200){
                    endOfChunkRange = Math.min(item.chunkSize + startOffset, finalRange);
                }else{
                    endOfChunkRange = finalRange;
                }

                // The retry goes to the previous response's finalUrl instead of the chunk's
                // original url.
                RangeRequest downloadRequest = new RangeRequest(startOffset, endOfChunkRange, (String) response.finalUrl);
                response = DownloadUtils.fetchFollowingRedirects(downloadRequest, task, output);
            }
            catch (IOException e)
            {
                if (response.error != null){
                    response.error = (String) response.error + ", IOException on DlChunks[@downloading]";
                } else {
                    response.error = "IOException on DlChunks[@downloading]";
                }
                break;
            }
        }

        return response;
    }

    public final void finishDownload(String error, boolean success)
    {
        DownloadTask task = downloader;
        DownloadInfo item = task.info;
        Context c = task.context;

        String tmpName=tempName;
        // The chunk deregisters itself first. The count returned decides whether this thread is
        // the one that finishes the whole task.
        int activeChunks = task.updateActiveChunk(tmpName, false);

        // The build stage starts only when this chunk succeeded and no chunk is still active. A
        // successful chunk with others still running falls through and does nothing.
        if (success && activeChunks == 0)
        {
            // all is well and other chunks are also finished; move to build stage
            if (item.threadCount == 1)
            {
                // we already have the part file downloaded so just sort out the files
                String partFilePath = task.getPartFilePath(item, task.stage);
                File partFile = new File(task.getChunkPath(tmpName));

                if (partFile.renameTo(new File(partFilePath)))
                {
                    task.mergeParts(partFilePath);
                }
                else // rename failed
                {
                    task.setError(c, "File rename failed on DlChunks[@thread_exit]");
                    task.finishWithError();
                }
            }
            else
            {
                // State 3 with the text "Building..." marks the merge stage.
                item.state = 3;
                item.statusText = "Building...";
                String error2=null;
                String destFilePath=null;
                // The ranges are recomputed the way the chunk files are named. For totalSize 1000
                // and threadCount 3, chunk_size is 333 and the files are 0-332, 333-665 and
                // 666-999; the last one takes the remainder.
                long chunk_size = item.totalSize / item.threadCount;
                for (int i = 0; i < item.threadCount; i++) {
                    long start_byte = chunk_size * (i + 1) - chunk_size;
                    long end_byte = chunk_size * (i + 1) - 1;
                    if (i+1 == item.threadCount) end_byte = item.totalSize - 1;

                    long chunk_file_size = end_byte - start_byte + 1;
                    File chunkFile = new File(task.getChunkPath(start_byte + "-" + end_byte));
                    // Any chunk file whose length differs from its range size aborts the build
                    // before anything is merged.
                    if (chunk_file_size != chunkFile.length()) {
                        error2 = "Incomplete file size detected";
                        break;
                    }
                }
                if (error2!=null) {
                    task.setError(c, error2);
                    task.finishWithError();
                    return;
                }

                // display notification
                NotificationParts n = DownloadNotifier.buildNotification(task.notifier, item);
                ((RemoteViews) n.bigView).setViewVisibility(R.id.fxdl_dl_close, View.GONE);
                // The close button is hidden in the notification while the files are joined.
                DownloadNotifier.showNotification(n, 12);

                // merge files
                FileInputStream input=null;
                FileOutputStream output=null;
                try {
                    output = new FileOutputStream(task.getPartFilePath(item, task.stage));
                    FileChannel outputChannel = output.getChannel();
                    File chunkDir = new File(task.getChunkDir(item));
                    if(chunkDir.exists()) {
                        File[] chunkFiles = chunkDir.listFiles(new FxdlFilenameFilter(0));
                        if (chunkFiles != null && chunkFiles.length > 0) {
                            // Sorting with FileOrderComparator sets the order in which the chunk
                            // files are appended.
                            Arrays.sort(chunkFiles, new FileOrderComparator(0, item));

                            // destFilePath holds an error here, not a path. A message already
                            // stored in item.errorMessage skips the merge and is reported below as
                            // the failure.
                            destFilePath = item.errorMessage;
                            if (destFilePath == null) {
                                for (File file_path : chunkFiles) {
                                    input = new FileInputStream(file_path);
                                    FileChannel inputChannel = input.getChannel();
                                    // Each chunk is copied whole onto the end of the part file and
                                    // deleted right after its copy.
                                    inputChannel.transferTo(0, inputChannel.size(), outputChannel);
                                    inputChannel.force(true);

                                    input.close();
                                    // Cleared after closing so the finally block does not close
                                    // the same stream again.
                                    input = null;

                                    file_path.delete();
                                }
                            }
                        }
                    }
                }
                catch (IOException io) {
                    destFilePath = "IOException on DlChunks[@join_files]";
                }
                finally
                {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException ignored) {}
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException ignored) {}
                    }
                }

                // check for errors
                if (destFilePath != null) {
                    task.setError(c, destFilePath);
                    task.finishWithError();
                    return;
                }
                task.mergeParts(task.getPartFilePath(item, task.stage));
            }

            return;
        }

        // A failed chunk records its error even while other chunks run. Only the last active chunk
        // calls finishWithError.
        if (error != null) {
            task.setError(c, error);
        }

        if (activeChunks == 0) {
            // no more chunks active; mark as failed
            task.finishWithError();
        }
    }

    /**
     * Starts the download for this chunk by downloading the chunk data.
     */
    @Override
    public final void run() {

        DownloadTask task = downloader;
        String error = null;
        RandomAccessFile output = null;
        try {
            try {

                // open stream to chunk file
                File chunkFile = new File(task.getChunkPath(tempName));
                output = new RandomAccessFile(chunkFile, "rw");

                // skip to end of file
                long off;
                // Seeking to the current end resumes a partly written chunk file instead of
                // overwriting it.
                if ((off = chunkFile.length()) > 0)
                    output.seek(off);

                error = downloadRange(output);

                // Cancellation is checked before the error, so a cancelled download is finished
                // without an error message even if the range failed.
                if (task.cancelled) {
                    finishDownload(null, false);
                } else if (error != null) {
                    finishDownload(error, false);
                } else {
                    finishDownload(null, true);
                }

            } catch (FileNotFoundException fe) {
                finishDownload("FileNotFoundException on DlChunks[@run]", false);
            } catch (IOException e) {
                finishDownload("IOException on DlChunks[@run]", false);
            } finally {
                if (output != null) {
                    output.close();
                }
            }
        } catch (IOException ignored) {}
    }
}
