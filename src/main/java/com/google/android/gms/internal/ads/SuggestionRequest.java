package com.google.android.gms.internal.ads;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import brivelin.app.lee.browser.BrowserTaskRunner;
import brivelin.app.lee.browser.SuggestionHelper;
import brivelin.app.lee.browser.SuggestionTask;

/**
 * App class (the browser's suggestions) under a library package: asks the suggest server
 * (config sug_uri, the query appended) on a pool thread, then hands the reply (error, body) to
 * BrowserTaskRunner kind 0 on the UI thread.
 */
public final class SuggestionRequest implements Runnable {
    public Object error;
    public Object body;
    public final Object query;
    public final Object color;
    public final Object list;
    public final Object task;

    public SuggestionRequest(SuggestionTask task, String query, String color, ArrayList list) {
        this.task = task;
        this.query = query;
        this.color = color;
        this.list = list;
    }

    @Override
    public final void run() {
        SuggestionTask task = (SuggestionTask) this.task;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(SuggestionHelper.lastQuery + URLEncoder.encode((String) query, "UTF-8")).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() / 100 != 2) {
                error = "HTTP " + conn.getResponseCode();
            } else {
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; )
                        out.write(buf, 0, n);
                    body = out.toString("UTF-8");
                }
            }
        } catch (Exception ex) {
            error = String.valueOf(ex.getMessage());
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        task.hostActivity.runOnUiThread(new BrowserTaskRunner(0, this));
    }
}
