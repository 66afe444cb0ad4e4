/*
 * Mutable display and transfer state for one received file; token, size, title and icon are fixed
 * at construction, and the other fields are updated by the adapter's helpers and the row holder.
 */
package brivelin.app.lee.dlqwert;

import android.net.Uri;

import app.files.FileUtils;

import util.DownloadItemFactory;

import java.util.Timer;

/**
 * Model
 */
public final class DownloadItem2 {
    public int progress;
    public String sizeText;
    public String timeLeft;
    public String speedText;
    public String filePath;
    public boolean selected;
    public boolean transferring;
    public long lastBytes;
    public Uri fileUri;
    public Timer timer;
    public final String token;
    public final long totalSize;
    public final String title;
    public final int iconRes;

    public DownloadItem2(long totalSize, String token, String fileName) {
        this.token = token;
        this.totalSize = totalSize;
        // A null file name shows as File, while the icon lookup still receives the null name.
        this.title = fileName != null ? fileName : "File";
        this.iconRes = DownloadItemFactory.getIconRes(fileName, FileUtils.getMimeType(fileName));
    }
}
