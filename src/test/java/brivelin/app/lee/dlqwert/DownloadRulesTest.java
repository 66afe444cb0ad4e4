package brivelin.app.lee.dlqwert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import brivelin.app.main.R;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The engine's rules and error paths: plain body, redirects, unique name, overlap mismatch, redirect limit. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    static DownloadInfo latest() {
        return DownloadQueue.downloads.get(Collections.max(DownloadQueue.downloads.keySet()));
    }

    @Test
    public void plainBodyThroughSixRedirectsThenUniqueFinalName() throws Exception {
        DlRun r = DlRun.start("");
        r.ranges = false;
        byte[] src = DlRun.data(4000);
        r.files.put("/f/clip.mp4", src);
        for (int i = 1; i < 6; i++) r.redirects.put("/h" + i, "/h" + (i + 1));
        r.redirects.put("/h6", "/f/clip.mp4");
        try {
            r.queue("/h1", "clip.mp4");
            DlRun.runService();
            DlRun.waitFor(() -> latest().mimeType != null);
            assertEquals("clip.mp4", new File(latest().mimeType).getName());
            assertArrayEquals(src, Files.readAllBytes(new File(latest().mimeType).toPath()));
            r.queue("/f/clip.mp4", "clip.mp4");
            DlRun.runService();
            DlRun.waitFor(() -> latest().mimeType != null);
        } finally {
            r.stop();
        }
        assertEquals("clip(1).mp4", new File(latest().mimeType).getName());
        assertArrayEquals(src, Files.readAllBytes(new File(latest().mimeType).toPath()));
    }

    @Test
    public void changedOverlapOnResumeRefetchesTheChunk() throws Exception {
        DlRun r = DlRun.start("");
        r.files.put("/s.mp4", DlRun.data(20000));
        r.gate = new CountDownLatch(1);
        byte[] changed = DlRun.data(20000);
        changed[9998] ^= 1;
        try {
            DlqwertActivityQw dl = r.openDownloads();
            r.queue("/s.mp4", "s.mp4");
            DlRun.runService();
            DlRun.waitFor(() -> DownloadJobsTest.text(dl, 0, R.id.fxdl_dl_percent).startsWith("50%"));
            DownloadJobsTest.row(dl, 0).findViewById(R.id.fxdl_dl_stop).performClick();
            r.gate.countDown();
            DlRun.waitFor(() -> DownloadQueue.completed.isEmpty());
            r.files.put("/s.mp4", changed);
            DownloadJobsTest.row(dl, 0).performClick();
            ((Dialog) dl.popupHolder.dialog).findViewById(R.id.fxdl_rv_popup_start).performClick();
            DlRun.runService();
            DlRun.waitFor(() -> DlRun.info("s.mp4").mimeType != null);
        } finally {
            r.stop();
        }
        assertArrayEquals(changed, Files.readAllBytes(new File(DlRun.info("s.mp4").mimeType).toPath()));
        int overlap = r.log.indexOf("/s.mp4 bytes=9996-19999 null");
        assertTrue(r.log.toString(), overlap > 0 && r.log.lastIndexOf("/s.mp4 bytes=0-19999 null") > overlap);
    }

    @Test
    public void tooManyRedirectsOrAMissingFileEndInTheErrorState() throws Exception {
        DlRun r = DlRun.start("");
        // a loop: the 7th hop is refused (retries go on from the last Location, still in the loop)
        for (int i = 1; i < 3; i++) r.redirects.put("/h" + i, "/h" + (i + 1));
        r.redirects.put("/h3", "/h1");
        try {
            DlqwertActivityQw dl = r.openDownloads();
            r.queue("/h1", "loop.mp4");
            DlRun.runService();
            DlRun.waitFor(() -> DownloadJobsTest.text(dl, 0, R.id.fxdl_dl_percent).startsWith("\u2716 Error"));
            DownloadJobsTest.row(dl, 0).performClick();
            ((Dialog) dl.popupHolder.dialog).findViewById(R.id.fxdl_rv_popup_error).performClick();
            TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.fxdl_sc_text);
            assertEquals("Too many URL redirections detected", String.valueOf(msg.getText()));
            // a url the server does not have (404)
            r.queue("/none.mp4", "none.mp4");
            DlRun.runService();
            DlRun.waitFor(() -> DownloadJobsTest.text(dl, 0, R.id.fxdl_dl_title).equals("none.mp4")
                    && DownloadJobsTest.text(dl, 0, R.id.fxdl_dl_percent).startsWith("\u2716 Error"));
            DownloadJobsTest.row(dl, 0).performClick();
            ((Dialog) dl.popupHolder.dialog).findViewById(R.id.fxdl_rv_popup_error).performClick();
        } finally {
            r.stop();
        }
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.fxdl_sc_text);
        assertEquals("Error - IOException", String.valueOf(msg.getText()));
    }
}
