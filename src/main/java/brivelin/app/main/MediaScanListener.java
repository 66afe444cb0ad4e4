/*
 * Stores the content Uri reported when a media scan finishes on the given download record, and
 * ignores the callback when the record is null.
 */
package brivelin.app.main;

import android.media.MediaScannerConnection;
import android.net.Uri;

import brivelin.app.lee.dlqwert.DownloadItem2;

// call back for media scan listener
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
  public final DownloadItem2 downloadRecord;
  public MediaScanListener(DownloadItem2 r) {
    downloadRecord = r;
  }
  @Override
  public final void onScanCompleted(String path, Uri uri) {
    DownloadItem2 i = downloadRecord;
    if (i == null) return;
    i.fileUri = uri;
  }
}
