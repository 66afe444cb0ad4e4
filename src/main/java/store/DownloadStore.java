package store;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadQueue;
import brivelin.app.main.AppHelper;
import media.MediaConfig;
import util.DownloadItemFactory;

/**
 * Keeps the download list in the app preferences: the ids under "sp_dl_list", for each id its
 * request JSON {dl_name, dl_url, dl_from} under the id itself and its state under "sp_dl_" + id.
 */
public final class DownloadStore {

    public static String progressKey(long id) {
        return "sp_dl_size_" + id;
    }

    public static String labelKey(long id) {
        return "sp_dl_slot_" + id;
    }

    /** Stores the request of a download so that it can be created again (restart). */
    public static void save(Context context, DownloadInfo info) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("dl_name", info.title);
            obj.put("dl_url", info.url);
            obj.put("dl_from", info.fileName);
            AppHelper.prefString(context, String.valueOf(info.downloadId), obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists the state of a download; finalPath, when given, is recorded as its file.
     */
    public static synchronized void finalizeDownload(Context context, DownloadInfo info, String finalPath) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", info.downloadId);
            obj.put("url", info.url);
            obj.put("dir", info.userAgent);
            obj.put("title", info.title);
            obj.put("from", info.fileName);
            obj.put("file", finalPath != null ? finalPath : info.mimeType);
            obj.put("error", info.errorMessage);
            obj.put("size", info.totalSize);
            obj.put("order", info.totalBytes);
            obj.put("threads", info.threadCount);
            obj.put("ranges", info.completed);
            AppHelper.prefString(context, "sp_dl_" + info.downloadId, obj.toString());
            JSONArray ids = readIds(context);
            for (int i = 0; i < ids.length(); i++) {
                if (ids.optLong(i) == info.downloadId) {
                    return;
                }
            }
            ids.put(info.downloadId);
            AppHelper.prefString(context, "sp_dl_list", ids.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Drops a download from the list and its stored keys. */
    public static synchronized void remove(Context context, long id) {
        if (DownloadQueue.downloads != null) {
            DownloadQueue.downloads.remove(id);
        }
        JSONArray ids = readIds(context);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optLong(i) != id) {
                kept.put(ids.optLong(i));
            }
        }
        AppHelper.prefString(context, "sp_dl_list", kept.toString());
        AppHelper.prefString(context, "sp_dl_" + id, "_remove");
        AppHelper.prefString(context, String.valueOf(id), "_remove");
        AppHelper.prefString(context, MediaConfig.extraUrlKey(id), "_remove");
    }

    /** Loads DownloadQueue.downloads from the preferences once. */
    public static synchronized void scan(Context context) {
        if (DownloadQueue.downloads != null) {
            return;
        }
        ConcurrentHashMap<Long, DownloadInfo> downloads = new ConcurrentHashMap<>();
        JSONArray ids = readIds(context);
        for (int i = 0; i < ids.length(); i++) {
            long id = ids.optLong(i);
            String json = AppHelper.prefString(context, "sp_dl_" + id, null);
            if (json == null) {
                continue;
            }
            try {
                JSONObject obj = new JSONObject(json);
                DownloadInfo info = new DownloadInfo();
                info.downloadId = id;
                info.url = obj.optString("url", null);
                info.userAgent = obj.optString("dir", null);
                info.title = obj.optString("title", null);
                info.fileName = obj.optString("from", null);
                info.mimeType = obj.optString("file", null);
                info.errorMessage = obj.optString("error", null);
                info.totalSize = obj.optLong("size", -1);
                info.totalBytes = obj.optLong("order", -1);
                info.threadCount = obj.optInt("threads", 1);
                info.completed = obj.optBoolean("ranges", false);
                if (info.totalSize == -1) {
                    info.totalSize = DownloadItemFactory.getLong(context, progressKey(id), -1);
                }
                downloads.put(id, info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        DownloadQueue.downloads = downloads;
    }

    private static JSONArray readIds(Context context) {
        String list = AppHelper.prefString(context, "sp_dl_list", null);
        if (list != null) {
            try {
                return new JSONArray(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONArray();
    }
}
