/*
 * Holds the state of one download. DownloadChunk reads and updates it: the URL and user agent,
 * total size, thread count and window size, and the status, progress and error text shown to the
 * user. A value of -1 in a numeric field means not yet known.
 */
package brivelin.app.lee.dlqwert;

import android.net.Uri;
import android.text.Spanned;

public final class DownloadInfo
{
    public long
            downloadId=-1,
            totalSize=-1,
            totalBytes=-1;
    public int
            threadCount=1,
            chunkSize=-1,
            state=-1,
            progress=-1;
    public String
            url,
            userAgent,
            mimeType,
            title,
            fileName,
            sizeText,
            speedText,
            statusText,
            subtitle,
            errorMessage;
    public Spanned description;
    public boolean paused, completed;
    public DownloadRecord owner;
    public Uri uri;

    public DownloadInfo() {
        super();
    }
}
