/*
 * Turns a cached m3u8 JSON descriptor into a running segment download. It reads the descriptor
 * stored under cacheKey and may rebuild the ext_local playlist copy inside record.dir. It fetches
 * or decodes each m3u8_component file into that folder, then copies links, headers, body, method
 * and join flags onto the records. Any failure while preparing finishes sourceTask with "Error: "
 * and the message, and stops. If the output file already exists and a different mergeUrl is
 * pending, it records that file and restarts the record on mergeUrl. Otherwise it spreads the
 * links over at most threadCount DownloadTask2 jobs on the shared pool and sets the info state to
 * 1.
 */
package brivelin.app.lee.dlqwert;

import android.util.Base64;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import app.download.CacheFiles;
import brivelin.app.main.AppHelper;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaylistLoadRunnable implements Runnable {
    public final DownloadRecord task;
    public final String cacheKey;
    public final DownloadRecord sourceTask;

    public PlaylistLoadRunnable(DownloadRecord task, String cacheKey, DownloadRecord sourceTask) {
        this.task = task;
        this.cacheKey = cacheKey;
        this.sourceTask = sourceTask;
    }

    @Override
    public final void run() {
        DownloadRecord localSourceTask = this.sourceTask;
        String localCacheKey = this.cacheKey;
        DownloadRecord record = this.task;
        // 1. Make sure the download dir exists.
        File f = new File(record.dir);
        // Directory failure finishes the record itself rather than sourceTask.
        if (!f.exists() && !f.mkdirs()) {
            record.finish("Error: Download folder creation error...");
            return;
        }

        // 2. Open <Cache>.local
        try {
            File cachedTarget = DownloadRecord.cacheFile(record.task.context, localCacheKey, null);
            // Key for the cached flags and ext_local maps, derived from the cache key's hash.
            String cachedFlag = String.valueOf(localCacheKey.hashCode());
            // A missing descriptor also clears its cached flag, so the entry stops being marked as
            // cached.
            if (!cachedTarget.exists()) {
                DownloadRecord.sharedCache.remove(cachedFlag);
                throw new Exception("Cache.local not found or deleted");
            }

            // Bytes are decoded with the platform default charset.
            String tempString = new String(CacheFiles.readBytes(cachedTarget));
            JSONObject currentJson = new JSONObject(tempString);

            // 3. Copy ext file to working directory if ext_local present
            String ext = currentJson.optString("ext_local");
            if (!ext.isEmpty()) {
                record.playlistNames.put(cachedFlag, ext);
                // The copy is named by the hash key plus the extension, for example "-4213" and
                // ".txt" give "-4213.txt" in the download folder.
                File cachedFile = new File(f, cachedFlag + ext);
                // Canonical-path check rejects an extension that would place the file outside the
                // download folder.
                if (!isInsideFolder(f, cachedFile)) {
                    throw new Exception("File.local error");
                }
                // An existing copy from an earlier run is reused as is.
                if (!cachedFile.exists()) {
                    // Find File.local
                    File sourceExtFile = DownloadRecord.cacheFile(record.task.context, localCacheKey, ext);
                    if (!sourceExtFile.exists()) {
                        // Without its source file the cache entry is dropped entirely: the
                        // descriptor is deleted and the flag removed.
                        cachedTarget.delete();
                        DownloadRecord.sharedCache.remove(cachedFlag);
                        throw new Exception("File.local not found or deleted");
                    }
                    // Replace the path and newline placeholders
                    String split_key = "<|ph|>";
                    String split_value = "<|nl|>";

                    Scanner key = new Scanner(new FileReader(sourceExtFile));
                    StringBuilder ext_content = new StringBuilder();
                    while (key.hasNextLine()) {
                        // nextLine strips line endings, so the original line breaks vanish and
                        // only <|nl|> markers become line breaks.
                        ext_content.append(key.nextLine());
                    }
                    key.close();

                    String extContentString = ext_content.toString();
                    // Pattern.quote makes the marker match literally; every <|ph|> becomes the
                    // download folder path and every <|nl|> becomes CRLF.
                    extContentString = extContentString.replaceAll(Pattern.quote(split_key), f.toString());
                    extContentString = extContentString.replaceAll(Pattern.quote(split_value), "\r\n");
                    extContentString = extContentString.trim();

                    FileWriter value = new FileWriter(cachedFile);
                    value.write(extContentString);
                    value.close();
                }
                // Check if found
                if (!cachedFile.exists()) {
                    throw new Exception("File.local error");
                }
            }

            // 4. Get m3u8 links
            JSONArray jsonArray = currentJson.getJSONArray("links");
            ArrayList<M3u8$LINKS> linkList = new Gson().fromJson(jsonArray.toString(), new LinksTypeToken().getType());
            // Links are stored on sourceTask, while later steps read record.links.
            localSourceTask.links = linkList;

            // 5. Check links
            if (linkList == null || linkList.isEmpty()) {
                // An empty list is set before failing, so sourceTask.links is never left null.
                localSourceTask.links = new ArrayList<>();
                throw new Exception("No downloadable links");
            }

            // 6. Get m3u8 component
            JSONObject m38comp = currentJson.optJSONObject("m3u8_component");
            if (m38comp != null) {
                Iterator<String> iterator = m38comp.keys();
                while (iterator.hasNext()) {
                    String xkey = iterator.next();
                    // Each value is either an http(s) URL to download or data for
                    // decodeBase64ToFile.
                    String xurl = m38comp.getString(xkey);

                    // expected file
                    File nmtxt = new File(f, xkey);
                    // Rejects component names such as "../x" that resolve outside the download
                    // folder.
                    if (!isInsideFolder(f, nmtxt)) {
                        throw new Exception(xkey + " - Invalid component name");
                    }
                    // Components already on disk are kept, so a restart does not fetch them again.
                    if (!nmtxt.exists()) {
                        // local file?
                        if (!(xurl.startsWith("http:") || xurl.startsWith("https:"))) {
                            // A non-null return is an error message, not content.
                            String nContent = DownloadRecord.decodeBase64ToFile(xurl, nmtxt.getAbsolutePath());
                            if (nContent != null) {
                                throw new Exception(xkey + " - " + nContent);
                            }
                        } else {
                            // Download it
                            DynMeta im = new DynMeta(xurl, xkey);
                            String nContent = DownloadTask2.downloadFile(record, null, im);
                            if (nContent != null) {
                                throw new Exception(nContent);
                            }

                            // The download lands in a ".fxdl" part file and is renamed to its
                            // final name; a failed rename is reported as a component failure.
                            File tempFile = new File(record.getPartPath(xkey, ".fxdl"));
                            if (!tempFile.renameTo(nmtxt)) {
                                throw new Exception(xkey + " - Component download failure");
                            }
                        }
                    }
                }
            }

            // 8. Get extra headers
            JSONObject extraHeaders = currentJson.optJSONObject("headers");
            if (extraHeaders != null) {
                record.headers = new Gson().fromJson(extraHeaders.toString(), new HeadersTypeToken().getType());
            }

            // 9. Get body content, optionally base64 encoded
            String body_content = currentJson.optString("body");
            if (!body_content.isEmpty()) {
                // The 7-character "base64:" prefix is stripped, so "base64:XYZ" decodes "XYZ"; a
                // decode error leaves requestBody null instead of failing the load.
                if (body_content.startsWith("base64:")) {
                    String base64_exp = body_content.substring(7);
                    byte[] trash;
                    try {
                        trash = Base64.decode(base64_exp, Base64.DEFAULT);
                    } catch (Exception excp) {
                        trash = null;
                    }
                    record.requestBody = trash;
                } else {
                    // Any other body is sent as its UTF-8 bytes.
                    record.requestBody = body_content.getBytes(StandardCharsets.UTF_8);
                }
            }

            // 10. Get request method and join flags
            record.requestMethod = currentJson.optString("method");
            // Both join flags default to false when absent.
            record.noConversion = currentJson.optBoolean("raw_join", false);
            record.useConcatList = currentJson.optBoolean("file_join", false);
        } catch (Exception excp) {
            // Every preparation error ends up here, reported on sourceTask.
            sourceTask.finish("Error: " + excp.getMessage());
            excp.printStackTrace();
            return;
        }

        // 11. Parsing finished. Download chunks
        String fileName = record.links.get(0).name;

        // 12. Setup info
        record.outputLink = new M3u8$LINKS();
        record.outputLink.url = localCacheKey;
        record.outputLink.ext = record.links.get(0).ext;
        // The output name is the first link name up to its first underscore; a name without "_"
        // ends the load with an error.
        int nameEnd = fileName.indexOf("_");
        if (nameEnd < 0) {
            sourceTask.finish("Error: Invalid link name");
            return;
        }
        // For example, a first link named "clip_003.ts" gives the output name "clip".
        record.outputLink.name = fileName.substring(0, nameEnd);

        // 13. Check file exists
        File file = new File(record.buildOutputPath());
        boolean exists = file.exists();
        if (exists) {
            // 12.1 Check join request?
            if (record.mergeUrl != null && !record.mergeUrl.equals(localCacheKey)) {
                // Joined
                record.processedFiles.put(localCacheKey.hashCode(), file.getAbsolutePath());
                // Join session
                record.start(record.task, record.mergeUrl);
                return;
            }

            // 12.2 Remove file if join failed
            file.delete();
        }

        // 14. Count links
        int linkCount = record.links.size();

        // 15. Split works
        int poolSize = record.task.info.threadCount;
        // For example, 10 links and 4 threads give maxWorker 4, split 2 and reminder 2, so the
        // workers get 3, 3, 2 and 2 links.
        int maxWorker = Math.min(poolSize, linkCount);
        int split = linkCount / maxWorker;
        int reminder = linkCount % maxWorker;
        int index = 0;
        ArrayList<ArrayList<M3u8$LINKS>> works = new ArrayList<>();
        for (int i = 0; i < maxWorker; i++) {
            ArrayList<M3u8$LINKS> workLinks = new ArrayList<>();
            // Each worker first takes a contiguous run of split links; in the 10-link example
            // worker 0 gets links 0 and 1.
            for (int j = 0; j < split; j++) {
                // put to work
                workLinks.add(record.links.get(index++));
            }
            works.add(workLinks);
        }

        // remaining links
        for (int i = 0; i < reminder; i++) {
            // Leftover links go one each to the first workers, so in that example worker 0 also
            // gets link 8 and worker 1 gets link 9.
            works.get(i).add(record.links.get(index++));
        }

        // 16. run download task
        for (ArrayList<M3u8$LINKS> workLink : works) {
            DownloadTask2 ti = new DownloadTask2();
            ti.owner = record;
            ti.links = workLink;
            // The shared pool executor is cast to ThreadPoolExecutor before the job is submitted.
            Executor ex = AppHelper.getPool3Executor();
            ((ThreadPoolExecutor) ex).execute(ti);
            // Each job is tracked in record.parts after it is submitted.
            record.parts.add(ti);
        }

        record.tracker = record.outputLink.name;
        record.currentTracker = record.tracker;

        // The state is set only after every job has been submitted.
        record.task.info.state = 1;
    }

    /**
     * getCanonicalPath resolves ".." and symbolic links; the trailing separator stops "/dl2/x"
     * from passing for folder "/dl", and the folder itself never passes.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }
}
