package brivelin.app.main;

import org.json.JSONObject;

/**
 * Runs a page's bridge call on the UI thread: the six-string form is show_tutorial, the
 * eight-string form (url first) is download, which opens the download dialog; its extra argument
 * is the url of a second stream that the download fetches and muxes.
 */
public final class DownloadTask implements Runnable {
    public final JsBridge bridge;
    public final String[] args;
    public final String url;

    public DownloadTask(JsBridge bridge, String spDataKey, String title, String text, String url, String imgUrl, String btnText) {
        this.bridge = bridge;
        this.url = null;
        this.args = new String[]{spDataKey, title, text, url, imgUrl, btnText};
    }

    public DownloadTask(JsBridge bridge, String url, String fileName, String pathText, String headers, String fileSize, String extra, String json, String cmd) {
        this.bridge = bridge;
        this.url = url;
        this.args = new String[]{fileName, pathText, headers, fileSize, extra, json, cmd};
    }

    @Override
    public final void run() {
        if (url == null) {
            AppHelper.showTutorialDialog(bridge.activity, args[0], args[1], args[2], args[3], args[4], args[5]);
            return;
        }
        JSONObject json = null;
        try {
            if (args[5] != null) json = new JSONObject(args[5]);
        } catch (Exception ignored) {
        }
        DownloadFragment.showDownloadDialog(bridge.activity, args[0], url, args[1], args[4], args[3], json);
    }
}
