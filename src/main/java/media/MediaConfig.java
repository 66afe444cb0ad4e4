package media;

import java.io.File;

import brivelin.app.lee.dlqwert.DownloadInfo;

/** Settings, keys and paths of the ffmpeg steps of a download. */
public final class MediaConfig {
    /** Config ffmpeg_mp3_size: percent added to the size estimate of an mp3 conversion. */
    public static int ffmpegMp3Size = 96;
    /** Config ffmpeg_extra: extra ffmpeg arguments of the mux, joined by "<|xtra|>". */
    public static String ffmpegExtra;

    /** Preference key of the second ("extra") stream url of a download. */
    public static String extraUrlKey(long id) {
        return "sp_dl_extra_" + id;
    }

    /** The ffmpeg output file: the part path with the title's extension. */
    public static String getOutputPath(DownloadInfo info) {
        String title = info.title;
        int dot = title == null ? -1 : title.lastIndexOf(".");
        return info.userAgent + File.separator + info.downloadId + "_out" + (dot == -1 ? "" : title.substring(dot));
    }
}
