package brivelin.app.lee.dlqwert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.widget.EditText;
import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.main.JsBridge;
import brivelin.app.main.R;
import com.google.mlkit.common.internal.MlKitInitProvider;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HLS: the page's save_m3u8_info caches the playlist, the download joins its segments. */
@RunWith(RobolectricTestRunner.class)
public class HlsDownloadTest {

    /** Runs Debian's ffmpeg/ffprobe (the tiny media of the tests); returns its output. */
    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    static double duration(File f) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                f.getAbsolutePath()));
    }

    /** The browser the main screen's go button opens (as DlRun.queue does), and its MYFBJS bridge. */
    static JsBridge bridge(DlRun r) {
        ((EditText) r.main.findViewById(R.id.download_input_text)).setText("m.example.com");
        r.main.findViewById(R.id.download_input_go).performClick();
        Intent next;
        while ((next = shadowOf(r.main).getNextStartedActivity()) != null
                && !next.getComponent().getClassName().equals(WvqwertActivityQw.class.getName())) { }
        r.browser = Robolectric.buildActivity(WvqwertActivityQw.class, next).setup().get();
        return (JsBridge) shadowOf(r.browser.webView).getJavascriptInterface(JsBridge.INTERFACE);
    }

    /** 1 s MPEG-TS segments cut by ffmpeg's hls muxer, served under /hls/s0.ts... */
    static void segments(DlRun r, int count) throws Exception {
        File dir = Files.createTempDirectory("hls").toFile();
        run("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=" + count + ":size=64x48:rate=10",
                "-c:v", "mpeg2video", "-g", "10", "-f", "hls", "-hls_time", "1", "-hls_list_size", "0",
                "-hls_segment_filename", dir + "/s%d.ts", dir + "/p.m3u8");
        for (int i = 0; i < count; i++) {
            r.files.put("/hls/s" + i + ".ts", Files.readAllBytes(new File(dir, "s" + i + ".ts").toPath()));
        }
    }

    /** The cache JSON the page script gives: one link per segment named v_<n>. */
    static JSONObject links(DlRun r, int count) throws Exception {
        JSONArray links = new JSONArray();
        for (int i = 0; i < count; i++) {
            links.put(new JSONObject().put("url", r.base + "/hls/s" + i + ".ts").put("name", "v_" + i).put("ext", ".ts"));
        }
        return new JSONObject().put("links", links);
    }

    @Test
    public void playlistCacheOlderThanItsExpiryIsDroppedAfterTheStart() throws Exception {
        File m3 = RuntimeEnvironment.getApplication().getExternalFilesDir("m3");
        m3.mkdirs();
        File old = new File(m3, "old");
        File fresh = new File(m3, "fresh");
        Files.write(old.toPath(), new byte[]{1});
        Files.write(fresh.toPath(), new byte[]{1});
        old.setLastModified(System.currentTimeMillis() - (DownloadRecord.m3u8Expiry + 1) * 3600000L);
        // Android creates the manifest's providers at process start; Robolectric only on first use.
        Robolectric.setupContentProvider(MlKitInitProvider.class);
        brivelin.app.main.AppRun.startMain(true);
        DlRun.waitFor(() -> !old.exists());
        assertTrue(!old.exists() && fresh.exists());
    }

    @Test
    public void hlsPlaylistOfThreeSegmentsJoinsIntoOneFile() throws Exception {
        DlRun r = DlRun.start(",\"dl_settings\":{\"threads_default\":2}");
        try {
            segments(r, 3);
            String url = r.base + "/hls/v.m3u8";
            bridge(r).save_m3u8_info(url, links(r, 3).toString(), null, null, null, null, null, null);
            DlRun.waitFor(() -> DownloadRecord.sharedCache.containsKey(String.valueOf(url.hashCode())));
            r.queue("/hls/v.m3u8", "v.ts");
            DlRun.runService();
            DlRun.waitFor(() -> DlRun.info("v.ts").mimeType != null || DlRun.info("v.ts").errorMessage != null);
        } finally {
            r.stop();
        }
        File saved = new File(DlRun.info("v.ts").mimeType);
        assertEquals("v.ts", saved.getName());
        assertTrue(r.log.toString(), r.log.contains("/hls/s2.ts null null"));
        assertEquals(3.0, duration(saved), 0.3);
    }
    @Test
    public void rawJoinKeepsNumericSegmentOrderAndAMissingCacheIsAnError() throws Exception {
        DlRun r = DlRun.start(",\"dl_settings\":{\"threads_default\":3}");
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        try {
            for (int i = 0; i < 11; i++) {
                byte[] seg = DlRun.data(300 + i);
                r.files.put("/hls/s" + i + ".ts", seg);
                whole.write(seg);
            }
            String url = r.base + "/hls/r.m3u8";
            JsBridge js = bridge(r);
            js.save_m3u8_info(url, links(r, 11).put("raw_join", true).toString(), null, null, null, null, null, null);
            DlRun.waitFor(() -> DownloadRecord.sharedCache.containsKey(String.valueOf(url.hashCode())));
            r.queue("/hls/r.m3u8", "r.ts");
            DlRun.runService();
            DlRun.waitFor(() -> DlRun.info("r.ts").mimeType != null || DlRun.info("r.ts").errorMessage != null);
            // a cache whose first link name has no "_"
            String bare = r.base + "/hls/b.m3u8";
            js.save_m3u8_info(bare, new JSONObject().put("links", new JSONArray().put(new JSONObject()
                    .put("url", r.base + "/hls/s0.ts").put("name", "s0").put("ext", ".ts"))).toString(), null, null, null, null, null, null);
            DlRun.waitFor(() -> DownloadRecord.sharedCache.containsKey(String.valueOf(bare.hashCode())));
            r.queue("/hls/b.m3u8", "b.ts");
            DlRun.runService();
            DlRun.waitFor(() -> DlRun.info("b.ts").errorMessage != null);
            // a playlist the page never cached
            r.queue("/hls/none.m3u8", "none.ts");
            DlRun.runService();
            DlRun.waitFor(() -> DlRun.info("none.ts").errorMessage != null);
        } finally {
            r.stop();
        }
        // v_10 joins after v_9, not after v_1
        assertArrayEquals(whole.toByteArray(), Files.readAllBytes(new File(DlRun.info("r.ts").mimeType).toPath()));
        assertEquals("Error: Cache.local not found or deleted", DlRun.info("none.ts").errorMessage);
        assertEquals("Error: Invalid link name", DlRun.info("b.ts").errorMessage);
        // 2 s later the error notice replaces the ongoing one
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        int id = DownloadNotifier.toNotificationId(DlRun.info("none.ts").downloadId);
        DlRun.waitFor(() -> shadowOf(nm).getNotification(id) != null);
        assertEquals(android.R.drawable.stat_notify_error, shadowOf(nm).getNotification(id).getSmallIcon().getResId());
    }
    @Test
    public void stoppedHlsDownloadResumesWithoutFetchingSavedSegmentsAgain() throws Exception {
        DlRun r = DlRun.start(",\"dl_settings\":{\"threads_default\":1}");
        r.gate = new CountDownLatch(1);
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        JSONArray links = new JSONArray();
        for (int i = 0; i < 3; i++) {
            // the first segment is small (not held), the others are held half way by the gate
            byte[] seg = DlRun.data(i == 0 ? 80 : 4000);
            r.files.put("/hls/s" + i + ".ts", seg);
            whole.write(seg);
            links.put(new JSONObject().put("url", r.base + "/hls/s" + i + ".ts#phbytes=0&" + (seg.length - 1))
                    .put("name", "h_" + i).put("ext", ".ts"));
        }
        try {
            DlqwertActivityQw dl = r.openDownloads();
            String url = r.base + "/hls/h.m3u8";
            bridge(r).save_m3u8_info(url, new JSONObject().put("links", links).put("raw_join", true).toString(),
                    null, null, null, null, null, null);
            DlRun.waitFor(() -> DownloadRecord.sharedCache.containsKey(String.valueOf(url.hashCode())));
            r.queue("/hls/h.m3u8", "h.ts");
            DlRun.runService();
            DlRun.waitFor(() -> r.log.contains("/hls/s1.ts bytes=0-3999 null"));
            DownloadJobsTest.row(dl, 0).findViewById(R.id.fxdl_dl_stop).performClick();
            assertEquals("Stopping", DownloadsScreenTest.status(dl, "h.ts"));
            r.gate.countDown();
            DlRun.waitFor(() -> DownloadsScreenTest.status(dl, "h.ts").startsWith("\u27a4 Click to download"));
            DownloadsScreenTest.popup(dl, "h.ts").findViewById(R.id.fxdl_rv_popup_start).performClick();
            DlRun.runService();
            DlRun.waitFor(() -> DlRun.info("h.ts").mimeType != null || DlRun.info("h.ts").errorMessage != null);
        } finally {
            r.stop();
        }
        assertArrayEquals(whole.toByteArray(), Files.readAllBytes(new File(DlRun.info("h.ts").mimeType).toPath()));
        assertEquals(r.log.toString(), 1, r.log.stream().filter(l -> l.startsWith("/hls/s0.ts")).count());
    }
}
