package brivelin.app.lee.dlqwert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brivelin.app.main.R;
import brivelin.app.main.VideoListFragment;
import java.io.File;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Thumbnails of detected videos: the page's video list grabs one frame of each with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailTest {

    @Test
    public void detectedVideoGetsAFrameGrabbedToTheCache() throws Exception {
        DlRun r = DlRun.start("");
        File mp4 = File.createTempFile("clip", ".mp4");
        HlsDownloadTest.run("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=10",
                "-c:v", "mpeg4", mp4.getPath());
        r.files.put("/v/clip.mp4", Files.readAllBytes(mp4.toPath()));
        File thumb = new File(r.main.getExternalCacheDir(), "dyn_data/th1.jpeg");
        try {
            JSONArray videos = new JSONArray();
            for (String id : new String[] {"th1", "th2"}) {
                videos.put(new JSONObject().put("title", id).put("dyn_data",
                        new JSONObject().put("id", id).put("url", r.base + "/v/clip.mp4")));
            }
            // the page's download button: more than one video opens the list
            HlsDownloadTest.bridge(r).interface_callback(new JSONObject().put("interface_id", "interface_fab")
                    .put("data_arr", videos).toString());
            DlRun.waitFor(() -> r.browser.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof VideoListFragment
                    && ((VideoListFragment) r.browser.getSupportFragmentManager().findFragmentById(R.id.fragment)).videoList.getAdapter() != null);
            VideoListFragment list = (VideoListFragment) r.browser.getSupportFragmentManager().findFragmentById(R.id.fragment);
            DlRun.layout(list.videoList);
            DlRun.waitFor(() -> thumb.length() > 0 && MediaHelper.cache.containsKey("th1"));
        } finally {
            r.stop();
        }
        byte[] jpeg = Files.readAllBytes(thumb.toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertTrue(r.log.toString(), r.log.stream().anyMatch(l -> l.startsWith("/v/clip.mp4")));
    }
}
