/*
 * Holds one download job's context, last byte counts, timer and task together.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;

import java.util.Timer;

public final class DownloadJob {
    public Context context;
    public long lastBytes;
    public long lastPartBytes;
    public Timer timer;
    public DownloadTask task;
}
