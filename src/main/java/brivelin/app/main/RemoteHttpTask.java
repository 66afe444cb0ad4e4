/*
 * A Runnable that performs an HTTP request for a JsBridge and hands back a text result. Mode 0
 * returns the response body. Mode 1 returns selected response headers plus the final URL as JSON.
 * Any other mode passes the parameters to DownloadStarter.sendRequest instead. In modes 0 and 1
 * the result is stored under dataKey via target.setData, then a task is posted to the activity's
 * UI thread. The result can be the body, an "Error: HTTP response code" string, or an exception
 * message.
 */
package brivelin.app.main;

import android.app.Activity;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import com.google.gson.Gson;

public final class RemoteHttpTask implements Runnable {
    public final int mode;
    public final JsBridge target;
    public final String url;
    public final String headersJson;
    public final String requestMethod;
    public final String body;
    public final String dataKey;

    /**
     * This constructor always sets mode to 2, so run always forwards to DownloadStarter.
     */
    public RemoteHttpTask(JsBridge target, String url, String headersJson, String requestMethod, String body, String dataKey,
                          String extraFirst, String extraSecond) {
        this.mode = 2;
        this.target = target;
        this.url = url;
        this.headersJson = headersJson;
        this.requestMethod = requestMethod;
        this.body = body;
        this.dataKey = dataKey;
    }

    public RemoteHttpTask(JsBridge target, String url, String headersJson, String requestMethod, String body, String dataKey, int mode) {
        this.mode = mode; // 0 = fetch response body, 1 = fetch selected response headers, else hand off to DownloadStarter
        this.target = target;
        this.url = url;
        this.headersJson = headersJson;
        this.requestMethod = requestMethod;
        this.body = body;
        this.dataKey = dataKey;
    }

    @Override
    public void run() {
        if (mode == 1) {
            fetchHeaders();
            return;
        }
        if (mode != 0) {
            DownloadStarter.sendRequest(target.activity, url, headersJson, requestMethod, body, dataKey, null);
            return;
        }
        Activity activity = target.activity;;
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        String result = null;
        OutputStream os = null;
        try {
            URL url1 = new URL(url);
            url1.toString();
            urlConnection = (HttpURLConnection) url1.openConnection();
            // Both timeouts are 5 seconds, so a stalled connect or read ends in the catch, and its
            // message becomes the result.
            urlConnection.setReadTimeout(5000 /* milliseconds */);
            urlConnection.setConnectTimeout(5000 /* milliseconds */);

            // headersJson must be a JSON object of string pairs, for example
            // {"Accept":"text/plain"}. Malformed JSON throws inside the try, so its message
            // becomes the result.
            if (headersJson != null) {
                Map<String, String> headers = new Gson().fromJson(headersJson, new HashMapTypeToken().getType());
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    urlConnection.addRequestProperty(h.getKey(), h.getValue());
                    h.getKey();
                    h.getValue();
                }
            }
            // With no method given, the connection stays at its default GET. Once setDoOutput is
            // set below for a body, HttpURLConnection sends it as POST instead.
            if (requestMethod != null) {
                urlConnection.setRequestMethod(requestMethod);
            }

            if (body != null) {
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                // Chunk length 0 picks the default chunk size, so the body streams without a
                // Content-Length. It is written as UTF-8, and the writer is closed before the
                // response is requested.
                urlConnection.setChunkedStreamingMode(0);
                os = new BufferedOutputStream(urlConnection.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
                writer.write(body);
                writer.flush();
                writer.close();
            }
            in = urlConnection.getInputStream();
            int status = urlConnection.getResponseCode();

            if (status == HttpURLConnection.HTTP_OK) {
                // A "\n" is added after every line, so "a\r\nb" becomes "a\nb\n". The reader
                // decodes with the platform default charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String line;
                while (((line = reader.readLine()) != null)) {
                    sb.append(line).append("\n");
                }
                result = sb.toString();
            } else {
                result = "Error: HTTP response code - " + status;
            }

        } catch (Exception e) {
            // getMessage can return null, and null is then stored as the result.
            result = e.getMessage();
        } finally {
            // Streams are closed and the connection released whether or not the request succeeded,
            // and errors on close are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        final String finalResult = result;
        // This check runs after the request, so an activity that has gone in the meantime gets
        // neither data nor a UI callback.
        if (Utils.isActivityGone(activity)) return;
        target.setData(dataKey, finalResult);
        activity.runOnUiThread(new androidx.fragment.app.k_2(25, this));
    }

    /**
     * Uses the same connection setup as run, but sends no body. Instead body is read as a JSON
     * array of header names, for example ["Content-Type","ETag"]. requestMethod is set without a
     * null check.
     */
    private void fetchHeaders() {
        Activity activity = target.activity;
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        String result = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(5000);

            if (headersJson != null) {
                Map<String, String> headers = new Gson().fromJson(headersJson, new HashMapTypeToken2().getType());
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    urlConnection.addRequestProperty(h.getKey(), h.getValue());
                    h.getKey();
                    h.getValue();
                }
            }
            urlConnection.setRequestMethod(requestMethod);
            in = urlConnection.getInputStream();
            int status = urlConnection.getResponseCode();
            // Worked case: the names ["Content-Type","ETag"] and a response with only
            // Content-Type: text/html give [["Content-Type","text/html"],["f_url","<url>"]]. Names
            // with missing or empty values are skipped, and the f_url pair comes last. getURL
            // gives the URL after any followed redirects.
            if (status == 200) {
                ArrayList<Object> result1 = new ArrayList<>();
                ArrayList<String> headers = new Gson().fromJson(body, new StringListTypeToken3().getType());
                for (String h : headers) {
                    final String val = urlConnection.getHeaderField(h);
                    if (val != null && !val.isEmpty()) {
                        ArrayList<String> result2 = new ArrayList<>();
                        result2.add(h);
                        result2.add(val);
                        result1.add(result2);
                    }
                }
                ArrayList<String> result2 = new ArrayList<>();
                result2.add("f_url");
                result2.add(String.valueOf(urlConnection.getURL()));
                result1.add(result2);
                result = new Gson().toJson(result1);
            } else {
                result = "Error: HTTP response code - " + status;
            }
        } catch (Exception e) {
            result = e.getMessage();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        final String finalResult = result;
        // As in run, nothing is stored or posted once the activity has gone, and the posted task
        // carries its own code of 26.
        if (Utils.isActivityGone(activity)) return;
        target.setData(dataKey, finalResult);
        activity.runOnUiThread(new androidx.fragment.app.k_2(26, this));
    }
}
