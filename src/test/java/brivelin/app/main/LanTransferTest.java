package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import brivelin.app.lee.dlqwert.DlqwertActivityRe;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** QR pairing, the paired browser's connect, and the chunked, resumable upload. */
@RunWith(RobolectricTestRunner.class)
public class LanTransferTest {

    /** The ML Kit result the scanner would hand over: only the raw value is set. */
    static Barcode scanned(String raw) {
        BarcodeSource source = (BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(),
                new Class<?>[] {BarcodeSource.class}, (p, m, a) -> m.getName().equals("getRawValue") ? raw
                        : m.getReturnType() == int.class ? 0 : null);
        return new Barcode(source);
    }

    static String transfer(int action, Uri pairing) {
        return LanServerTest.BASE + "/path?name=Laptop&transfer=" + Uri.encode("{\"action\":" + action
                + ",\"cid\":" + pairing.getQueryParameter("cid") + ",\"sid\":" + pairing.getQueryParameter("sid") + "}");
    }

    static Map<String, String> chunk(int number, int total, int size, int fileSize) {
        Map<String, String> h = new HashMap<>();
        h.put("uploader-file-id", "up1");
        h.put("uploader-chunks-total", String.valueOf(total));
        h.put("uploader-chunk-number", String.valueOf(number));
        h.put("uploader-name", "movie.mp4");
        h.put("uploader-chunk-size", String.valueOf(size));
        h.put("uploader-file-size", String.valueOf(fileSize));
        return h;
    }

    @After
    public void stopServer() {
        RemoteServiceState.stopServer(RuntimeEnvironment.getApplication());
    }

    /** Scans a QR value for the pairing page served here; returns the pairing request the app sent. */
    static Uri pair(RemoteDia dia) throws Exception {
        AtomicReference<String> ping = new AtomicReference<>();
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/pair", ex -> {
            ping.set(ex.getRequestURI().toString());
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        page.start();
        try {
            String url = AppRun.base(page) + "/pair?v=1";
            String qr = new StringBuilder(Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                    .reverse().toString();
            new QrScanListener(dia).onSuccess(scanned(qr));
            for (int i = 0; i < 100 && ping.get() == null; i++) {
                Thread.sleep(50);
                AppRun.idle(50);
            }
        } finally {
            page.stop(0);
        }
        assertNotNull("pairing page pinged", ping.get());
        return Uri.parse(ping.get());
    }

    @Test
    public void qrPairingLetsTheBrowserConnect() throws Exception {
        RemoteDia dia = LanServerTest.openPanel(LanServerTest.mainOnWifi());
        LanServerTest.startService(dia);
        Uri pairing = pair(dia);
        assertEquals("127.0.0.1", pairing.getQueryParameter("server"));
        assertEquals("wifi", pairing.getQueryParameter("source"));
        assertEquals("HomeNet", pairing.getQueryParameter("ssid"));
        assertEquals(265, Integer.parseInt(pairing.getQueryParameter("t")) % 7834);
        assertTrue("panel closes after the scan", dia.isFinishing());

        // Without the token the browser is refused; with it, it connects and gets the phone's name.
        assertEquals("Error: Unauthorised Access[action:1]", LanServerTest.get(transfer(1, pairing), Collections.emptyMap()).text());
        LanServerTest.Answer ok = LanServerTest.get(transfer(1, pairing),
                Collections.singletonMap("X-Random-Int", pairing.getQueryParameter("t")));
        assertEquals(200, ok.code);
        assertEquals("{\"action\":1,\"name\":\"" + RemoteServiceState.getDeviceName() + "\"}", ok.text());
        Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("CONNECTION SUCCESSFUL", alert.getStringExtra("simple_alert_title"));
    }

    @Test
    public void chunkedUploadResumesAndEndsInSaveFolderAndReceivedList() throws Exception {
        RemoteDia dia = LanServerTest.openPanel(LanServerTest.mainOnWifi());
        LanServerTest.startService(dia);
        Uri pairing = pair(dia);
        LanServerTest.get(transfer(1, pairing), Collections.singletonMap("X-Random-Int", pairing.getQueryParameter("t")));

        byte[] data = new byte[1000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        String url = transfer(6, pairing);
        // A chunk that doesn't start the file is refused; a gap after chunk 0 answers how many chunks are kept.
        assertEquals(404, LanServerTest.http("POST", url, chunk(1, 3, 400, 1000), Arrays.copyOfRange(data, 400, 800)).code);
        assertEquals("ok", LanServerTest.http("POST", url, chunk(0, 3, 400, 1000), Arrays.copyOfRange(data, 0, 400)).text());
        assertEquals("1", LanServerTest.http("POST", url, chunk(2, 3, 400, 1000), Arrays.copyOfRange(data, 800, 1000)).text());
        assertEquals("ok", LanServerTest.http("POST", url, chunk(1, 3, 400, 1000), Arrays.copyOfRange(data, 400, 800)).text());
        assertEquals("ok", LanServerTest.http("POST", url, chunk(2, 3, 400, 1000), Arrays.copyOfRange(data, 800, 1000)).text());

        File saved = new File(MainActivity.getSaveDirectory(RuntimeEnvironment.getApplication()), "movie.mp4");
        assertTrue(Arrays.equals(data, Files.readAllBytes(saved.toPath())));

        // The "File Received" notification opens the received-files screen, which lists the file.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = null;
        for (int i = 0; i < 60 && done == null; i++) {
            Thread.sleep(50);
            AppRun.idle(50);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if ("File Received".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) done = n;
            }
        }
        assertNotNull("completion notified", done);
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        DlqwertActivityRe screen = Robolectric.buildActivity(DlqwertActivityRe.class, open).setup().get();
        AppRun.idle(1500);
        assertTrue("row for movie.mp4", hasText(screen.getWindow().getDecorView(), "movie.mp4"));
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
