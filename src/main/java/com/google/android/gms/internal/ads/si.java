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
 * (config sug_uri, the query appended) on a pool thread, then hands the reply (b error, c body) to
 * BrowserTaskRunner kind 0 on the UI thread.
 */
public final class si implements Runnable {
    public Object b;
    public Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;

    public si(SuggestionTask task, String query, String color, ArrayList list) {
        this.g = task;
        this.d = query;
        this.e = color;
        this.f = list;
    }

    @Override
    public final void run() {
        SuggestionTask task = (SuggestionTask) g;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(SuggestionHelper.lastQuery + URLEncoder.encode((String) d, "UTF-8")).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() / 100 != 2) {
                b = "HTTP " + conn.getResponseCode();
            } else {
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; )
                        out.write(buf, 0, n);
                    c = out.toString("UTF-8");
                }
            }
        } catch (Exception ex) {
            b = String.valueOf(ex.getMessage());
        } finally {
            if (conn != null)
                conn.disconnect();
        }
        task.hostActivity.runOnUiThread(new BrowserTaskRunner(0, this));
    }
}
