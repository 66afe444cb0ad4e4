/*
 * Holds the source, output and trim range of one conversion job. A startTime or endTime of -1
 * means that end of the range is open, and the getters resolve it.
 */
package app.convert;

import android.net.Uri;

import com.google.android.gms.internal.ads.FrameArea;

import java.io.File;

public final class ConvertJob {
    public int width;
    public String mimeType;
    public long endTime;
    public int height;
    public long size;
    public long durationMs;
    public long startTime;
    public FrameArea mediaInfo;
    public Uri uri;
    public File outputFile;

    /**
     * Resolves the -1 sentinel to durationMs, so a job with endTime -1 on an 8000 ms clip reports
     * 8000.
     */
    public final long getEndTime() {
        long end = this.endTime;
        return end == -1 ? this.durationMs : end;
    }

    /**
     * A -1 start resolves to 0, so an untouched job spans 0 to durationMs.
     */
    public final long getStartTime() {
        long start = this.startTime;
        return start == -1 ? 0 : start;
    }

    public final boolean isVideo() {
        String mime = this.mimeType;
        return mime != null && mime.startsWith("video");
    }
}
