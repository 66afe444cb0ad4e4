/*
 * Downloads a list of media segments for a shared DownloadRecord and, once the last worker is
 * done, builds them into one output file. run walks its links: parts already saved as .fxdl are
 * skipped, and the rest are fetched through downloadFile with a bounded number of attempts and
 * reported to the record. The first part that still fails ends the record with its error. Workers
 * coordinate through the record's lock, stopped flag and parts list. The worker whose removal
 * empties that list remuxes a stored playlist, concatenates with FFmpeg or joins the bytes
 * directly, optionally merges a second stream fetched via mergeUrl, and hands the result to the
 * task's mergeParts.
 */
package brivelin.app.lee.dlqwert;

import app.files.FileUtils;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import media.MediaConfig;
import web.WebRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class DownloadTask2 implements Runnable {

    /**
     * Shared with other workers of the same record; its lock is held whenever stopped, the parts
     * list or ended is read or changed here.
     */
    public DownloadRecord owner;
    public ArrayList links;
    public int retryCount;
    /**
     * Set by run once this worker's links are done, which makes isCancelled true for it from then
     * on.
     */
    public boolean cancelled;

    /**
     * True when either the whole record or this worker was stopped, read under the record's lock.
     */
    public final boolean isCancelled() {
        boolean cancelled;
        synchronized (this.owner.lock) {
            cancelled = this.owner.stopped || this.cancelled;
        }
        return cancelled;
    }

    /**
     * Fetches one part into name.download and renames it to name.fxdl. Returns null on success,
     * otherwise an error text: the record's errorMessage or stopped on cancellation, Error plus a
     * status code or exception message on network failure, or a deletion or renaming error. A
     * cancelled transfer leaves its partial .download file and creates no .fxdl.
     */
    public static String downloadFile(DownloadRecord record, DownloadTask2 task, DynMeta meta) {
        String url = meta.url;
        String name = meta.resolution;
        long rangeStart = meta.byteOffset;
        long rangeEnd = meta.byteLength;
        String result = "stopped";
        if (task != null && task.isCancelled()) {
            String error = record.errorMessage;
            if (error != null) {
                return error;
            }
            return "stopped";
        }
        File file = new File(record.getPartPath(name, ".download"));
        // A leftover partial from an earlier attempt is removed so the new write starts from zero;
        // if that fails the part fails without sending a request.
        if (file.exists() && !file.delete()) {
            return "Error: Incomplete downloaded files deletion failed.";
        }
        HttpURLConnection connection = null;
        OutputStream bodyStream = null;
        InputStream inputStream = null;
        OutputStream fileStream = null;
        // Set once the part file is being written; an Error thrown from then on removes the written part.
        boolean writing = false;
        // Cleared only when the try block completes normally.
        boolean thrown = true;
        try {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(true);
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                // Every stored record header is sent with each part request.
                for (Map.Entry entry : (Set<Map.Entry>) record.headers.entrySet()) {
                    connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
                // A range is sent only when both values are set, and they are used as given: 100
                // and 199 give bytes=100-199.
                if (rangeStart != -1L && rangeEnd != -1L) {
                    connection.setRequestProperty("Range", "bytes=" + rangeStart + "-" + rangeEnd);
                }
                String requestMethod = record.requestMethod;
                if (requestMethod != null && !requestMethod.isEmpty()) {
                    connection.setRequestMethod(record.requestMethod);
                }
                // With a body, its length is fixed up front and the body is written before the
                // response is read.
                byte[] body = record.requestBody;
                if (body != null) {
                    long length = body.length;
                    connection.setRequestProperty("Content-Length", String.valueOf(length));
                    connection.setFixedLengthStreamingMode(length);
                    connection.setDoOutput(true);
                    bodyStream = connection.getOutputStream();
                    bodyStream.write(record.requestBody);
                    bodyStream.flush();
                }
                // getInputStream throws for 4xx and 5xx statuses, so those end in the catch with
                // the exception message; the code check below covers other statuses such as 204.
                inputStream = connection.getInputStream();
                int responseCode = connection.getResponseCode();
                if (responseCode != 206 && responseCode != 200) {
                    result = "Error: " + responseCode;
                } else {
                    writing = true;
                    fileStream = new FileOutputStream(record.getPartPath(name, ".download"), false);
                    byte[] buffer = new byte[WebRequest.bufferSize];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            result = null;
                            break;
                        }
                        // Checked after each read, so a stop takes effect within one buffer;
                        // result stays stopped unless the record carries an error message.
                        if (task != null && task.isCancelled()) {
                            String error = record.errorMessage;
                            if (error != null) {
                                result = error;
                            }
                            break;
                        }
                        // Progress is counted as bytes arrive, before they are written.
                        record.addBytes(read);
                        fileStream.write(buffer, 0, read);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Error: " + e.getMessage();
            }
            thrown = false;
        } finally {
            if (bodyStream != null) {
                try {
                    bodyStream.close();
                } catch (Exception e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // Caught exceptions clear thrown, so their partial .download file stays on disk until
            // the next attempt deletes it.
            if (thrown && writing) {
                File part = new File(record.getPartPath(name, ".download"));
                if (part.exists()) {
                    part.delete();
                }
            }
        }
        // Only a complete read is promoted to .fxdl, the name run treats as a finished part.
        if (result == null) {
            File part = new File(record.getPartPath(name, ".download"));
            result = part.exists() && part.renameTo(new File(record.getPartPath(name, ".fxdl"))) ? null
                    : "Error: Downloaded file renaming failed.";
        }
        return result;
    }

    @Override
    public final void run() {
        ArrayList links = this.links;
        int size = links.size();
        for (int index = 0; index < size; index++) {
            M3u8$LINKS link = (M3u8$LINKS) links.get(index);
            if (isCancelled()) {
                return;
            }
            DynMeta dynMeta = new DynMeta(link.url, link.name);
            File file = new File(this.owner.getPartPath(link.name, ".fxdl"));
            // A part already saved as .fxdl by an earlier run counts as done without a request.
            if (file.exists()) {
                this.owner.onPartDone();
            } else if (this.owner.restartRequested && DownloadRecord.forceComplete) {
                if (!DownloadRecord.forceCompleteSkip) {
                    File file2 = new File(this.owner.getPartPath(link.name, ".download"));
                    if (file2.exists()) {
                        file2.renameTo(file);
                    }
                }
                this.owner.onPartDone();
            } else {
                // Attempts per part: with maxRetries 3 the first call and two retries one second
                // apart run before giving up; with maxRetries 1 or less there is no retry.
                this.retryCount = 0;
                String downloadFile = downloadFile(this.owner, this, dynMeta);
                if (downloadFile != null) {
                    // Retry once a second; the counter is only reset after a successful retry.
                    while (true) {
                        int i = this.retryCount + 1;
                        this.retryCount = i;
                        if (i >= DownloadRecord.maxRetries) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            // An interrupted sleep ends the whole record, not just this part.
                            this.owner.finish("interrupted");
                            e.printStackTrace();
                            return;
                        }
                        // A stop during the wait returns without calling finish.
                        if (isCancelled()) {
                            return;
                        }
                        downloadFile = downloadFile(this.owner, this, dynMeta);
                        if (downloadFile == null) {
                            this.retryCount = 0;
                            break;
                        }
                    }
                }
                // The first part still failing after all attempts finishes the record with its
                // error and ends this worker; later links are not tried.
                if (downloadFile != null) {
                    this.owner.finish(downloadFile);
                    return;
                } else {
                    this.owner.onPartDone();
                }
            }
        }
        // A stopped worker leaves without touching the parts list.
        if (!isCancelled()) {
            DownloadRecord downloadRecord = this.owner;
            boolean isEmpty;
            // Removing itself and testing for emptiness under one lock means only the worker that
            // empties the list goes on to build the output.
            synchronized (downloadRecord.lock) {
                this.cancelled = true;
                downloadRecord.parts.remove(this);
                isEmpty = downloadRecord.parts.isEmpty();
            }
            if (isEmpty) {
                // Read and cleared before the build; a set value turns off both FFmpeg paths
                // below.
                boolean masterRestart = downloadRecord.restartRequested;
                downloadRecord.restartRequested = false;
                DownloadInfo downloadInfo = downloadRecord.task.info;
                // Join the parts directly when FFmpeg reports a failure.
                boolean fallback = true;
                downloadRecord.outputPath = downloadRecord.buildOutputPath();
                File file3 = new File(downloadRecord.outputPath);
                // An earlier output at the same path is deleted first; a failed delete or a stop
                // at this point finishes the record, a stop reporting whatever errorMessage holds.
                if (file3.exists()) {
                    boolean delete = file3.delete();
                    synchronized (downloadRecord.lock) {
                        if (downloadRecord.stopped || !delete) {
                            if (!delete) {
                                downloadRecord.errorMessage = "Error: Old processed file deletion failed...!";
                            }
                            downloadRecord.finish(downloadRecord.errorMessage);
                            return;
                        }
                    }
                }
                File file4 = new File(downloadRecord.dir);
                if (file4.exists()) {
                    File[] listFiles = file4.listFiles(new FilenameMatchFilter(downloadRecord));
                    if (listFiles != null) {
                        // Parts are joined in the array's order, so this comparator decides
                        // segment order in the output.
                        Arrays.sort(listFiles, new FileOrderComparator(2, downloadRecord));
                        synchronized (downloadRecord.lock) {
                            // An empty list is an error, which also ensures the concat string
                            // built below has a trailing separator to cut.
                            if (listFiles.length == 0) {
                                downloadRecord.errorMessage = "Error: No Downloaded files found";
                            }
                            if (downloadRecord.stopped || downloadRecord.errorMessage != null) {
                                downloadRecord.finish(downloadRecord.errorMessage);
                                return;
                            }
                        }
                        String mimeType = FileUtils.getMimeType(downloadRecord.outputPath);
                        // FFmpeg concatenation is used only when the output path's mime type is
                        // audio or video and ffmpegMerge is on.
                        boolean convert = mimeType != null
                                && (mimeType.startsWith("video") || mimeType.startsWith("audio"))
                                && DownloadRecord.ffmpegMerge;
                        downloadRecord.fileSize = downloadRecord.sumPartSizes(downloadRecord.outputLink.name);
                        downloadInfo.state = 3;
                        // With a second stream pending, totalBytes is instead set at the merge
                        // step.
                        if (downloadRecord.mergeUrl == null) {
                            downloadInfo.totalBytes = downloadRecord.fileSize;
                        }
                        // A playlist saved for this output URL is looked up as hashName of the URL
                        // plus the stored name inside dir; when present it takes priority over
                        // plain concatenation.
                        String key = DownloadRecord.hashName(downloadRecord.outputLink.url);
                        String playlistName = (String) downloadRecord.playlistNames.get(key);
                        File playlistFile = null;
                        if (playlistName != null) {
                            playlistFile = new File(downloadRecord.dir, key + playlistName);
                        }
                        if (masterRestart || downloadRecord.noConversion) {
                            convert = false;
                            playlistFile = null;
                        }
                        String result;
                        if (playlistFile != null) {
                            try {
                                ArrayList arrayList = new ArrayList();
                                arrayList.add("-loglevel");
                                arrayList.add("error");
                                // -allowed_extensions ALL lets FFmpeg read playlist entries
                                // whatever their extension, and -c copy copies streams without
                                // re-encoding.
                                arrayList.add("-allowed_extensions");
                                arrayList.add("ALL");
                                arrayList.add("-i");
                                arrayList.add(playlistFile.getAbsolutePath());
                                arrayList.add("-c");
                                arrayList.add("copy");
                                arrayList.add(downloadRecord.outputPath);
                                if (ReturnCode.isSuccess(FFmpegKit.executeWithArguments((String[]) arrayList.toArray(new String[0])).getReturnCode())) {
                                    fallback = false;
                                    result = null;
                                } else {
                                    result = "Error: Some error occurred.\n\nPlease make sure you have enough storage in your phone. For example, to download a 100MB file, it needs a minimum free space of 210MB.";
                                }
                            } catch (Exception | UnsatisfiedLinkError e2) {
                                fallback = false;
                                result = e2.getMessage();
                                e2.printStackTrace();
                            }
                        } else if (convert) {
                            try {
                                ArrayList arrayList = new ArrayList();
                                arrayList.add("-loglevel");
                                arrayList.add("error");
                                // useConcatList writes concat.txt next to the output with one file
                                // 'path' line per part; -safe 0 lets that list hold absolute
                                // paths.
                                if (downloadRecord.useConcatList) {
                                    StringBuilder builder = new StringBuilder();
                                    for (File part : listFiles) {
                                        builder.append("file '" + part.getAbsolutePath() + "'");
                                        builder.append("\r\n");
                                    }
                                    File listFile = new File(file3.getParent(), "concat.txt");
                                    try (Writer writer = new FileWriter(listFile)) {
                                        writer.write(builder.toString().trim());
                                        writer.flush();
                                    }
                                    arrayList.add("-f");
                                    arrayList.add("concat");
                                    arrayList.add("-safe");
                                    arrayList.add("0");
                                    arrayList.add("-i");
                                    arrayList.add(listFile.getAbsolutePath());
                                } else {
                                    arrayList.add("-i");
                                    // Otherwise the concat protocol input lists the parts
                                    // separated by a pipe, e.g. /d/1.fxdl and /d/2.fxdl give
                                    // concat:/d/1.fxdl|/d/2.fxdl once the trailing pipe is cut.
                                    StringBuilder builder = new StringBuilder();
                                    builder.append("concat:");
                                    for (File part : listFiles) {
                                        builder.append(part.getAbsolutePath());
                                        builder.append("|");
                                    }
                                    arrayList.add(builder.substring(0, builder.length() - 1));
                                }
                                arrayList.add("-c");
                                arrayList.add("copy");
                                arrayList.add(downloadRecord.outputPath);
                                if (ReturnCode.isSuccess(FFmpegKit.executeWithArguments((String[]) arrayList.toArray(new String[0])).getReturnCode())) {
                                    fallback = false;
                                    result = null;
                                } else {
                                    result = "Error: Some error occurred.\n\nPlease make sure you have enough storage in your phone. For example, to download a 100MB file, it needs a minimum free space of 210MB.";
                                }
                            } catch (Exception | UnsatisfiedLinkError e2) {
                                fallback = false;
                                result = e2.getMessage();
                                e2.printStackTrace();
                            }
                        } else {
                            // Non-media output, ffmpegMerge off, a restart or noConversion joins
                            // the part bytes directly.
                            result = DownloadRecord.joinFiles(listFiles, downloadRecord.outputPath);
                            fallback = false;
                        }
                        File outputFile = new File(downloadRecord.outputPath);
                        if (fallback) {
                            // Any partial FFmpeg output is removed before the byte join writes the
                            // same path.
                            if (outputFile.exists()) {
                                outputFile.delete();
                            }
                            result = DownloadRecord.joinFiles(listFiles, downloadRecord.outputPath);
                        }
                        // Parts are kept on failure, so as .fxdl files they are skipped rather
                        // than fetched again on a later run.
                        if (DownloadRecord.deleteOnComplete && result == null) {
                            for (File part : listFiles) {
                                part.delete();
                            }
                        }
                        synchronized (downloadRecord.lock) {
                            // A successful single-stream result clears stopped so a stop arriving
                            // now cannot discard a finished file; with mergeUrl set a stop still
                            // ends the record.
                            if (result == null && downloadRecord.mergeUrl == null) {
                                downloadRecord.stopped = false;
                            }
                            if (downloadRecord.stopped || result != null) {
                                // On failure the incomplete output is deleted before finishing
                                // with the error.
                                if (result != null && outputFile.exists()) {
                                    outputFile.delete();
                                }
                                downloadRecord.finish(result);
                                return;
                            }
                        }
                        // Output paths are kept under the hash of their source URL so the merge
                        // step can find both streams.
                        downloadRecord.processedFiles.put(downloadRecord.outputLink.url.hashCode(), downloadRecord.outputPath);
                        if (downloadRecord.mergeUrl != null) {
                            // After the first stream is built, the record restarts on mergeUrl;
                            // the pass that builds mergeUrl itself performs the merge.
                            if (!downloadRecord.outputLink.url.equals(downloadRecord.mergeUrl)) {
                                downloadRecord.start(downloadRecord.task, downloadRecord.mergeUrl);
                                return;
                            }
                            // Preset so that a missing path or file for either stream reports a
                            // merging error.
                            result = "Error: Media merging error";
                            int hashCode = downloadInfo.url.hashCode();
                            int hashCode2 = downloadRecord.mergeUrl.hashCode();
                            String str5 = (String) downloadRecord.processedFiles.get(hashCode);
                            String str6 = (String) downloadRecord.processedFiles.get(hashCode2);
                            if (str5 != null && str6 != null) {
                                File file7 = new File(str5);
                                File file8 = new File(str6);
                                if (file7.exists() && file8.exists()) {
                                    // The two input sizes together become totalBytes and state 50
                                    // is set before FFmpeg copies the streams of both inputs into
                                    // the info's output path.
                                    downloadRecord.fileSize = file7.length() + file8.length();
                                    downloadInfo.state = 50;
                                    downloadInfo.totalBytes = downloadRecord.fileSize;
                                    downloadRecord.outputPath = MediaConfig.getOutputPath(downloadInfo);
                                    ArrayList arrayList2 = new ArrayList();
                                    arrayList2.add("-loglevel");
                                    arrayList2.add("error");
                                    arrayList2.add("-i");
                                    arrayList2.add(str5);
                                    arrayList2.add("-i");
                                    arrayList2.add(str6);
                                    arrayList2.add("-c");
                                    arrayList2.add("copy");
                                    arrayList2.add(downloadRecord.outputPath);
                                    try {
                                        result = !ReturnCode.isSuccess(FFmpegKit.executeWithArguments((String[]) arrayList2.toArray(new String[0])).getReturnCode())
                                                ? "Error: Some error occurred.\n\nPlease make sure you have enough storage in your phone. For example, to download a 100MB file, it needs a minimum free space of 210MB."
                                                : null;
                                    } catch (Exception | UnsatisfiedLinkError e3) {
                                        result = e3.getMessage();
                                    }
                                }
                            }
                        }
                        // Any failure removes the file at the current outputPath, merged or
                        // single-stream, before finishing.
                        if (result != null) {
                            File mergedFile = new File(downloadRecord.outputPath);
                            if (mergedFile.exists()) {
                                mergedFile.delete();
                            }
                            downloadRecord.finish(result);
                            return;
                        }
                        synchronized (downloadRecord.lock) {
                            // ended is set under the lock before the path is handed to mergeParts.
                            downloadRecord.ended = true;
                        }
                        downloadRecord.task.mergeParts(downloadRecord.outputPath);
                        return;
                    }
                }
                // Reached when the part directory is missing or cannot be listed.
                downloadRecord.finish("Error: Unknown exit error...!");
            }
        }
    }

}
