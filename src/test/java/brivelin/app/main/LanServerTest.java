package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The remote-transfer panel starts HttpMyService, which serves files on 127.0.0.1:10393. */
@RunWith(RobolectricTestRunner.class)
public class LanServerTest {

    static final String BASE = "http://127.0.0.1:10393";

    /** An HTTP answer: status, headers, body. */
    static final class Answer {
        int code;
        Map<String, List<String>> headers;
        byte[] body;
        String text() { return new String(body, StandardCharsets.UTF_8); }
        String header(String name) { List<String> v = headers.get(name); return v == null ? null : v.get(0); }
    }

    static Answer http(String method, String url, Map<String, String> headers, byte[] body) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod(method);
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        for (Map.Entry<String, String> h : headers.entrySet()) con.setRequestProperty(h.getKey(), h.getValue());
        if (body != null) {
            con.setDoOutput(true);
            con.getOutputStream().write(body);
        }
        Answer a = new Answer();
        a.code = con.getResponseCode();
        a.headers = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> h : con.getHeaderFields().entrySet()) {
            if (h.getKey() != null) a.headers.put(h.getKey(), h.getValue());
        }
        InputStream in = a.code >= 400 ? con.getErrorStream() : con.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
        }
        a.body = out.toByteArray();
        con.disconnect();
        return a;
    }

    static Answer get(String url, Map<String, String> headers) throws Exception {
        return http("GET", url, headers, null);
    }

    /** The start with the config fetched (so the main buttons work) on a Wi-Fi network "HomeNet". */
    static MainActivity mainOnWifi() throws Exception {
        return mainOnWifi(true);
    }

    static MainActivity mainOnWifi(boolean mediaPermissions) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (mediaPermissions) grantMedia();
        MainActivity main = AppRun.startMain(true);
        HttpServer config = AppRun.serve(Collections.singletonMap("/init.json", "{\"js_fab\":\"(function(){}())\",\"tutorial_desktop\":\"https://tutorial.example/desktop\"}"));
        try {
            MainActivity.initConfigUrl = AppRun.base(config) + "/init.json";
            MainActivity.fetchInitConfig(null, main);
            for (int i = 0; i < 100 && AppHelper.jsFab == null; i++) {
                Thread.sleep(50);
                AppRun.idle(50);
            }
        } finally {
            config.stop(0);
        }
        assertNotNull("config applied", AppHelper.jsFab);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        return main;
    }

    static void grantMedia() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
    }

    /** Clicks the main screen's remote-transfer button and builds the RemoteDia it starts. */
    static RemoteDia openPanel(MainActivity main) {
        main.findViewById(R.id.btn_desktop).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("remote panel started", intent);
        assertEquals(RemoteDia.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RemoteDia.class, intent).setup().get();
    }

    /** The panel's QR button starts HttpMyService; it runs from the intent the app sent. */
    static ServiceController<HttpMyService> startService(RemoteDia dia) {
        dia.findViewById(R.id.remote_transfer_qr).performClick();
        Intent service;
        do {
            service = shadowOf(dia).getNextStartedService();
            assertNotNull("service started", service);
        } while (!HttpMyService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals("intent_action_remote", service.getStringExtra("intent_action"));
        return Robolectric.buildService(HttpMyService.class, service).create().startCommand(0, 1);
    }

    @After
    public void stopServer() {
        RemoteServiceState.stopServer(RuntimeEnvironment.getApplication());
    }

    @Test
    public void panelStartsServerThatAnswersTestAndStops() throws Exception {
        RemoteDia dia = openPanel(mainOnWifi());
        android.widget.TextView desc = dia.findViewById(R.id.remote_transfer_desc1);
        assertTrue(desc.getText().toString(), desc.getText().toString().contains("HomeNet"));
        HttpMyService service = startService(dia).get();
        assertNotNull(RemoteServiceState.instance);
        assertEquals("[TEST OK]: 127.0.0.1", get(BASE + "/path?test", Collections.emptyMap()).text());

        // The foreground notification opens the stop screen; its confirm button stops the server.
        android.app.Notification note = shadowOf(service).getLastForegroundNotification();
        Intent stop = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals("intent_remote_stop", stop.getStringExtra("intent_which"));
        RemoteDia stopDia = Robolectric.buildActivity(RemoteDia.class, stop).setup().get();
        stopDia.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && HttpMyService.server != null; i++) {
            Thread.sleep(50);
            AppRun.idle(50);
        }
        assertEquals(null, RemoteServiceState.instance);
        try {
            get(BASE + "/path?test", Collections.emptyMap());
            throw new AssertionError("server still answers");
        } catch (java.net.ConnectException expected) {
        }
    }

    @Test
    public void servesFilesWithTypeRangesNamesAndSubtitles() throws Exception {
        Uri pairing = LanMediaTest.connected();
        File dir = Files.createTempDirectory("lan").toFile();
        File clip = new File(dir, "clip.mp4");
        byte[] data = new byte[1000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        Files.write(clip.toPath(), data);
        String q = LanMediaTest.transfer(pairing, "\"action\":9,\"file_path\":\"" + Uri.fromFile(clip) + "\"");

        Answer whole = get(q, Collections.emptyMap());
        assertEquals(200, whole.code);
        assertEquals("video/mp4", whole.header("Content-Type"));
        assertTrue(java.util.Arrays.equals(data, whole.body));

        Answer head = http("HEAD", q, Collections.emptyMap(), null);
        assertEquals(200, head.code);
        assertEquals("video/mp4", head.header("Content-Type"));

        Answer part = get(q + "&download=1&name=" + Uri.encode("My clip.mp4") + "&duration=12.5",
                Collections.singletonMap("Range", "bytes=10-19"));
        assertEquals(206, part.code);
        assertEquals("bytes 10-19/1000", part.header("Content-Range"));
        assertTrue(java.util.Arrays.equals(java.util.Arrays.copyOfRange(data, 10, 20), part.body));
        assertEquals("attachment; filename=\"My clip.mp4\"", part.header("Content-Disposition"));
        assertEquals("12.5", part.header("duration"));

        assertEquals(416, get(q, Collections.singletonMap("Range", "bytes=1000-")).code);

        File srt = new File(dir, "subtitle.srt");
        Files.write(srt.toPath(), "1\n00:00:01,000 --> 00:00:02,500\nHello, there\n".getBytes(StandardCharsets.UTF_8));
        Answer vtt = get(LanMediaTest.transfer(pairing, "\"action\":14,\"file_path\":\"" + Uri.fromFile(srt) + "\"")
                + "&sub_ext=.srt", Collections.emptyMap());
        assertEquals(200, vtt.code);
        assertEquals("WEBVTT\n\n1\n00:00:01.000 --> 00:00:02.500\nHello, there", vtt.text());

        Answer missing = get(LanMediaTest.transfer(pairing, "\"action\":9,\"file_path\":\""
                + Uri.fromFile(new File(dir, "gone.mp4")) + "\""), Collections.emptyMap());
        assertEquals(404, missing.code);
        assertEquals("Error: Unknown file[main]", missing.text());

        // A file named in the query alone, without the paired transfer request, is not served.
        Answer unpaired = get(BASE + "/path?q=" + Uri.encode(Uri.fromFile(clip).toString()), Collections.emptyMap());
        assertEquals(404, unpaired.code);
        assertEquals("Error: Unknown file[main]", unpaired.text());
    }

    @Test
    public void localServesTheNamedAppAsset() throws Exception {
        startService(openPanel(mainOnWifi()));
        Answer asset = get(BASE + "/local?file=glide_license.txt", Collections.emptyMap());
        assertEquals(200, asset.code);
        assertEquals("text/plain", asset.header("Content-Type"));
        assertTrue(asset.text(), asset.text().startsWith("Glide"));
        Answer missing = get(BASE + "/local?file=none.txt", Collections.emptyMap());
        assertEquals(404, missing.code);
        assertEquals("Error: Unknown error[local]", missing.text());
    }
}
