/*
 * Runnable built by JsBridge that takes one of three paths chosen by mode: mode 0 shows a dialog
 * with text and path, mode 1 passes them to WvqwertActivityQw.launchApp, and any other mode writes
 * base64 text to a file in the save directory and reports the result on the UI thread.
 */
package brivelin.app.main;

import android.app.Activity;

import brivelin.app.lee.dlqwert.DownloadRecord;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.io.File;

public final class DownloadRunnable implements Runnable {

    public final String path;
    public final String text;
    public final JsBridge host;

    public final int mode;

    @Override
    public final void run() {
        switch(mode){
            case 0:{
                Utils.showCustomDialog(this.host.activity, text, path);
                break;
            }
            case 1:{
                WvqwertActivityQw.launchApp(host.activity, text, path);
                break;
            }
            default:{
                Activity act = host.activity;
                String downloadBasePath = MainActivity.getSaveDirectory(act);
                // path is resolved against the save directory, e.g. base "/x/dl" and path "a.mp4"
                // give "/x/dl/a.mp4".
                String dlPath = new File(downloadBasePath, path).getAbsolutePath();
                String dlResult = DownloadRecord.decodeBase64ToFile(text, dlPath);
                // The result callback is skipped once the activity is gone.
                if(!Utils.isActivityGone(act)){
                    act.runOnUiThread(new CallbackTask(14, this, dlResult));
                }
            }
        }
    }

    public DownloadRunnable(JsBridge activityHolder, String text, String path, int mode){
        this.mode = mode;
        this.host = activityHolder;
        this.text = text;
        this.path = path;
    }
}
