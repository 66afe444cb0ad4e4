package brivelin.app.main;

import android.app.Activity;

/**
 * The page's download(url, title, file, dir, m3u8) call: opens the download dialog for url, with
 * m3u8 as the url of a second stream (as the eight-string download's extra argument).
 */
public final class DownloadStarter {
    public static void sendRequest(Activity activity, String url, String title, String fileName, String dir, String m3u8, String headers) {
        DownloadFragment.showDownloadDialog(activity, fileName != null ? fileName : title, url, dir, m3u8, null, null);
    }
}
