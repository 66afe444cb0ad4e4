package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media lists and thumbnails a paired browser asks for, and the full pool's answer. */
@RunWith(RobolectricTestRunner.class)
public class LanMediaTest {

    /** Stands for the system media store: rows inserted through the ContentResolver, answered by uri. */
    public static class FakeMediaStore extends ContentProvider {
        final List<Uri> uris = new ArrayList<>();
        final List<ContentValues> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { uris.add(uri); rows.add(values); return uri; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < rows.size(); i++) {
                if (!uris.get(i).equals(uri)) continue;
                Object[] row = new Object[projection.length];
                for (int j = 0; j < projection.length; j++) row[j] = rows.get(i).get(projection[j]);
                c.addRow(row);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void stopServer() {
        RemoteServiceState.stopServer(RuntimeEnvironment.getApplication());
        FileTransferHandler.listCache.clear();
    }

    static String transfer(Uri pairing, String fields) {
        return LanServerTest.BASE + "/path?transfer=" + Uri.encode("{" + fields + ",\"cid\":"
                + pairing.getQueryParameter("cid") + ",\"sid\":" + pairing.getQueryParameter("sid") + "}");
    }

    /** The start, the panel, the service and a paired, connected browser; returns the pairing. */
    static Uri connected() throws Exception {
        RemoteDia dia = LanServerTest.openPanel(LanServerTest.mainOnWifi());
        LanServerTest.startService(dia);
        Uri pairing = LanTransferTest.pair(dia);
        assertEquals(200, LanServerTest.get(LanTransferTest.transfer(1, pairing),
                Collections.singletonMap("X-Random-Int", pairing.getQueryParameter("t"))).code);
        return pairing;
    }

    static ContentValues row(File file, String mime, String title, Long duration) {
        ContentValues v = new ContentValues();
        v.put("_id", 1);
        v.put("_size", file.length());
        v.put("date_added", 1700000000L);
        v.put("_data", file.getPath());
        v.put("mime_type", mime);
        v.put("_display_name", title);
        if (duration != null) v.put("duration", duration);
        return v;
    }

    @Test
    public void mediaListsAndImageThumbnailFromMediaStore() throws Exception {
        Uri pairing = connected();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        File dir = Files.createTempDirectory("media").toFile();
        File photo = new File(dir, "beach.png");
        javax.imageio.ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
        File clip = new File(dir, "trip.mp4");
        Files.write(clip.toPath(), new byte[300]);
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), row(photo, "image/png", "Beach", null));
        resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), row(clip, "video/mp4", "Trip", 65000L));
        resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), row(new File(dir, "gone.mp4"), "video/mp4", "Gone", 1000L));

        String videos = LanServerTest.get(transfer(pairing, "\"action\":2") + "&limit=10", Collections.emptyMap()).text();
        JSONObject list = new JSONObject(videos);
        assertEquals(videos, 1, list.getInt("total")); // a row whose file is gone is left out
        JSONObject trip = list.getJSONArray("data").getJSONObject(0);
        assertEquals("Trip", trip.getString("title"));
        assertEquals("1:05", trip.getString("duration"));
        assertEquals(3, trip.getInt("file_type"));
        assertEquals(Uri.fromFile(clip).toString(), trip.getString("path"));

        JSONObject beach = new JSONObject(LanServerTest.get(transfer(pairing, "\"action\":4"), Collections.emptyMap()).text())
                .getJSONArray("data").getJSONObject(0);
        assertEquals("Beach", beach.getString("title"));
        assertEquals(1, beach.getInt("file_type"));
        assertTrue(beach.toString(), !beach.has("duration"));

        // The browser asks for the row's thumbnail by its cache key: a JPEG made from the image.
        LanServerTest.Answer thumb = LanServerTest.get(transfer(pairing, "\"action\":5,\"file_type\":1,\"cache_key\":\""
                + beach.getString("cache_key") + "\",\"file_path\":\"" + beach.getString("path") + "\""), Collections.emptyMap());
        assertEquals(200, thumb.code);
        assertEquals("image/jpeg", thumb.header("Content-Type"));
        assertTrue(thumb.body.length > 0);
        LanServerTest.Answer noKey = LanServerTest.get(transfer(pairing, "\"action\":5,\"file_type\":1"), Collections.emptyMap());
        assertEquals(400, noKey.code);
        assertEquals("Cache Key/File Path/File Type missing, required for generating thumbnails.", noKey.text());
    }

    @Test
    public void fullPoolAnswers400() throws Exception {
        Uri pairing = connected();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AppHelper.getPool1Executor();
        // Uploads whose body never arrives each hold a worker, as slow clients would.
        List<Socket> held = new ArrayList<>();
        try {
            String path = transfer(pairing, "\"action\":6").substring(LanServerTest.BASE.length());
            for (int i = 0; i < pool.getMaximumPoolSize() + 10 && pool.getActiveCount() < pool.getMaximumPoolSize(); i++) {
                Socket s = new Socket("127.0.0.1", 10393);
                held.add(s);
                OutputStream out = s.getOutputStream();
                out.write(("POST " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 100\r\nuploader-file-id: hold" + i
                        + "\r\nuploader-chunks-total: 1\r\nuploader-chunk-number: 0\r\nuploader-name: hold.bin\r\n"
                        + "uploader-chunk-size: 100\r\nuploader-file-size: 100\r\n\r\nx").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                for (int t = 0; t < 20 && pool.getActiveCount() + pool.getQueue().size() <= i; t++) Thread.sleep(25);
            }
            assertEquals(pool.getMaximumPoolSize(), pool.getActiveCount());
            LanServerTest.Answer full = LanServerTest.get(LanServerTest.BASE + "/path?test", Collections.emptyMap());
            assertEquals(400, full.code);
            assertEquals("Error: MAX_THREAD_POOL_SIZE_REACHED", full.text());
        } finally {
            for (Socket s : held) s.close();
            for (int t = 0; t < 200 && pool.getActiveCount() + pool.getQueue().size() > 0; t++) Thread.sleep(25);
            brivelin.app.lee.dlqwert.DlqwertActivityRe.receivedList = null;
        }
    }
}
