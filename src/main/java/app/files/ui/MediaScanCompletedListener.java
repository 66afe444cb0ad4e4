/*
 * Receives MediaScannerConnection scan-completion callbacks and does nothing with the reported
 * path or Uri.
 */
package app.files.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
