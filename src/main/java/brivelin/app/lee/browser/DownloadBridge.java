/*
 * Receives WebView download requests and hands them to page script rather than downloading
 * natively. Each request is packed into JSON, URI-encoded and passed as a string to
 * window.ph_fn_download through the activity's runJavascript helper, so the page must define that
 * function.
 */
package brivelin.app.lee.browser;

import android.net.Uri;
import android.webkit.DownloadListener;

import org.json.JSONObject;

public final class DownloadBridge implements DownloadListener {
    public final WvqwertActivityQw activity;

    public DownloadBridge(WvqwertActivityQw activity) {
        this.activity = activity;
    }

    // Hands the download details to the page's JavaScript download handler.
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        JSONObject downloadData;
        // Any failure while building or running the script is swallowed, and the download is then
        // dropped without notice.
        try {
            downloadData = new JSONObject();
            downloadData.put("url", url);
            downloadData.put("ua", userAgent);
            downloadData.put("cd", contentDisposition);
            downloadData.put("mime", mimetype);
            downloadData.put("cl", contentLength);
            // Encoding keeps quotes and backslashes in the JSON from breaking the double-quoted
            // script literal; the page receives the encoded form.
            String encodedData = Uri.encode(downloadData.toString());
            String encodedURL = "(function(){window.ph_fn_download(\"" + encodedData + "\")}())";
            WvqwertActivityQw.runJavascript(activity.webView, encodedURL);
        } catch (Exception e) {
        }
    }
}
