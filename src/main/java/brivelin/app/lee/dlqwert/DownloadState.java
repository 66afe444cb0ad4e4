/*
 * Mutable holder for one download's display state: progress, speed, total bytes, status, error and
 * time texts, flags and the file path. It has no logic of its own.
 */
package brivelin.app.lee.dlqwert;

import android.text.Spanned;

public final class DownloadState {
    public Spanned message;
    public String statusText;
    public String errorText;
    public long totalBytes;
    public int progress;
    public int speed;
    public int iconResId;
    public boolean cancelled;
    public boolean paused;
    public boolean hidden;
    public boolean finished;
    public String timeText;
    public String filePath;
}
