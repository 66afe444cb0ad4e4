/*
 * Runs one of four jobs, chosen by the action code, on whatever thread executes it. It can log an
 * analytics event, post a JSON value to the shared download view model, delete a file, or send a
 * request to a URL and read only its status code. The single string argument is the event name,
 * JSON text, file path or URL, depending on the action.
 */
package brivelin.app.main;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.files.FileUtils;

public final class BackgroundTask implements Runnable {
    public final int action;
    public final String arg;
    public BackgroundTask(String argument, int action) { this.action = action; this.arg = argument; }
    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            switch (action){
                case 0: {
                    Bundle params = new Bundle();
                    String event = this.arg;
                    params.putString("event", event);
                    // For app_stop, the time since AnalyticsLogger's recorded app start is
                    // attached as a formatted duration; a stop 90000 ms after the start passes
                    // 90000 to FileUtils.formatDuration.
                    if ("app_stop".equals(event)){
                        long diff = System.currentTimeMillis() - AnalyticsLogger.instance.lastAppStart;
                        String formatted = FileUtils.formatDuration(diff);
                        params.putString("duration", formatted);
                    }
                    String eventStr = params.toString();
                    FirebaseAnalytics analytics = (FirebaseAnalytics) AnalyticsLogger.instance.firebaseAnalytics;
                    // Every case-0 event is logged under the one name hd_general, and the actual
                    // event travels in the event parameter.
                    analytics.logEvent("hd_general", params);
                }break;
                case 1: {
                    try {
                        // Malformed JSON, or any exception from setValue, is swallowed and the
                        // error value is left as it was.
                        JSONObject json = new JSONObject(arg);
                        DownloadViewModel.shared.error.setValue(json);
                    } catch (Exception ignored) {}
                }break;
                case 2: {
                    String path = arg;
                    File file = new File(path);
                    // The boolean result of delete is not checked, so a missing file passes
                    // silently.
                    file.delete();

                }break;
                // Any action code other than 0, 1 or 2 treats the argument as a URL.
                // getResponseCode sends the request and waits for the response headers, with
                // connect and read each limited to 5 seconds.
                default: {
                    String urlString = arg;
                    URL url = new URL(urlString);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.getResponseCode();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the connection on every path, including when the request
            // throws.
            if (connection != null){
                connection.disconnect();
            }
        }
    }

}
