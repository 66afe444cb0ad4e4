package brivelin.app.main;

import android.app.Activity;

/**
 * The page's download(url, title, file, dir, m3u8) call: opens the download dialog for url.
 */
public final class DownloadStarter {
    public static void sendRequest(Activity activity, String url, String title, String fileName, String dir, String m3u8, String headers) {
        DownloadFragment.showDownloadDialog(activity, fileName != null ? fileName : title, url, dir, headers, null, null);
    }
}
