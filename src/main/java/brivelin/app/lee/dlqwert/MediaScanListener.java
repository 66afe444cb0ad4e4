/*
 * Media scan callback that stores the content Uri the scanner reports on its download task.
 */
package brivelin.app.lee.dlqwert;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final DownloadInfo task;

    public MediaScanListener(DownloadInfo task) {
        this.task = task;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The scanner passes null here when the scan fails, so task.uri can end up null.
        task.uri = uri;
    }
}
