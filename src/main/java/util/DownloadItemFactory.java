package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;

import app.download.DownloadUtils;
import app.files.FileUtils;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadState;
import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.main.AppHelper;
import brivelin.app.main.R;
import store.DownloadStore;

/**
 * Row, text and file helpers of the downloads list.
 */
public final class DownloadItemFactory {

    /** Builds the list row of a download from its info. */
    public static DownloadState createItemState(Context context, DownloadInfo info) {
        DownloadState state = new DownloadState();
        state.totalBytes = info.downloadId;
        state.errorText = info.title;
        state.message = info.description;
        state.statusText = info.statusText;
        state.speed = info.progress;
        state.progress = info.state;
        state.cancelled = info.paused;
        state.paused = info.completed;
        state.timeText = getFileType(info.title);
        state.iconResId = getIconRes(info.title, state.timeText);
        state.filePath = info.subtitle;
        return state;
    }

    /** The size text of a download, or null while its size is unknown. */
    public static String buildQueueSubtitle(Context context, DownloadInfo info) {
        return info.totalSize > 0 ? Formatter.formatFileSize(context, info.totalSize) : null;
    }

    public static Spanned buildSizeHtml(Context context, String size) {
        return Html.fromHtml(size != null
                ? "<b>&#10004; Download finished</b> &#9679; <b>" + size + "</b>"
                : "<b>&#10004; Download finished</b>", Html.FROM_HTML_MODE_LEGACY);
    }

    /** The error line of a row; a mismatched download asks for a tap to fix it. */
    public static Spanned formatError(String size, boolean mismatched) {
        String text = mismatched ? "<b>&#10006; FIX ERROR</b>" : "<b>&#10006; Error</b>";
        return Html.fromHtml(size != null ? text + " &#9679; " + size : text, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The MIME type of the file at path, e.g. "video/mp4" for "Download/a.mp4". */
    public static String resolvePath(String path) {
        return FileUtils.getMimeType(new File(path).getName());
    }

    public static String readMetadata(Context context, String key, String value) {
        return AppHelper.prefString(context, key, value);
    }

    public static String getFileType(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf(".");
        String mime = dot == -1 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return mime != null ? mime : URLConnection.guessContentTypeFromName(name);
    }

    public static int getIconRes(String name, String mime) {
        if (mime != null) {
            if (mime.startsWith("video")) {
                return R.drawable.fxdl_ic_file_video;
            }
            if (mime.startsWith("audio")) {
                return R.drawable.fxdl_ic_file_audio;
            }
            if (mime.startsWith("image")) {
                return R.drawable.fxdl_ic_file_image;
            }
        }
        return R.drawable.fxdl_ic_file_other;
    }

    /** Deletes the file, the part files and the stored entry of a download. */
    public static void deleteFiles(Context context, DownloadInfo info, String path) {
        if (path != null) {
            new File(path).delete();
        }
        new File(DownloadTask.getPartFilePath(info, null)).delete();
        new File(DownloadTask.getPartFilePath(info, "extra")).delete();
        File chunkDir = new File(DownloadTask.getChunkDir(info));
        File[] chunks = chunkDir.listFiles();
        if (chunks != null) {
            for (File chunk : chunks) {
                chunk.delete();
            }
        }
        chunkDir.delete();
        DownloadStore.remove(context, info.downloadId);
    }

    public static File uniqueFile(String dir, String name) {
        return DownloadUtils.uniqueFileName(new File(dir), name);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
        preferences.edit().putLong("brivelin.app.lee" + key, value).apply();
    }

    public static long getLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
        return preferences.getLong("brivelin.app.lee" + key, value);
    }
}
