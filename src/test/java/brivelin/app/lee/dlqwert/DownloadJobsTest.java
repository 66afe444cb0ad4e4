package brivelin.app.lee.dlqwert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import brivelin.app.main.AppHelper;
import brivelin.app.main.AppRun;
import brivelin.app.main.NewExoAct;
import brivelin.app.main.R;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import android.app.Notification;
import android.app.NotificationManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Download jobs, each reached from the main screen: downloads screen, queue, service, HTTP engine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    static View row(DlqwertActivityQw dl, int pos) {
        DlRun.layout(dl.recyclerView);
        RecyclerView.ViewHolder h = dl.recyclerView.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    static String text(DlqwertActivityQw dl, int pos, int id) {
        View row = row(dl, pos);
        return row == null ? "" : String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    @Test
    public void chunkedDownloadIsListedWithProgressThenSavedWhole() throws Exception {
        DlRun r = DlRun.start(",\"dl_settings\":{\"threads_default\":3,\"headers\":{\"X-Test\":\"cfg\"}},"
                + "\"file_video\":{\"id\":1,\"title\":\"Player\",\"mime\":[\"video\"]}");
        byte[] src = DlRun.data(30000);
        r.files.put("/v/clip.mp4", src);
        r.gate = new CountDownLatch(1);
        try {
            DlqwertActivityQw dl = r.openDownloads();
            assertEquals(View.VISIBLE, dl.findViewById(R.id.fxdl_dl_info).getVisibility());
            r.queue("/v/clip.mp4", "clip.mp4");
            DlRun.runService();
            DlRun.waitFor(() -> text(dl, 0, R.id.fxdl_dl_percent).startsWith("50%"));
            assertEquals("clip.mp4", text(dl, 0, R.id.fxdl_dl_title));
            assertEquals(View.GONE, dl.findViewById(R.id.fxdl_dl_info).getVisibility());
            assertEquals(View.VISIBLE, row(dl, 0).findViewById(R.id.fxdl_dl_progress).getVisibility());
            assertEquals(View.VISIBLE, row(dl, 0).findViewById(R.id.fxdl_dl_stop).getVisibility());
            r.gate.countDown();
            DlRun.waitFor(() -> text(dl, 0, R.id.fxdl_dl_percent).contains("Download finished"));
            assertTrue(text(dl, 0, R.id.fxdl_dl_percent).endsWith("30.00 kB"));
            // row popup of a finished download: open instead of start; copy link
            row(dl, 0).performClick();
            android.app.Dialog popup = (android.app.Dialog) dl.popupHolder.dialog;
            assertEquals(View.VISIBLE, popup.findViewById(R.id.fxdl_rv_popup_open).getVisibility());
            assertEquals(View.GONE, popup.findViewById(R.id.fxdl_rv_popup_start).getVisibility());
            popup.findViewById(R.id.fxdl_rv_popup_copy).performClick();
            android.content.ClipboardManager cm = dl.getSystemService(android.content.ClipboardManager.class);
            assertEquals(r.base + "/v/clip.mp4", String.valueOf(cm.getPrimaryClip().getItemAt(0).getUri()));
            // a video opens behind the config's file_video notice, whose cancel button opens it here
            row(dl, 0).performClick();
            ((android.app.Dialog) dl.popupHolder.dialog).findViewById(R.id.fxdl_rv_popup_open).performClick();
            androidx.appcompat.app.AlertDialog notice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Player", String.valueOf(((TextView) notice.findViewById(R.id.fb_cust_title)).getText()));
            assertNull(shadowOf(dl).getNextStartedActivity());
            notice.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            AppRun.idle(50);
            assertEquals(NewExoAct.class.getName(), shadowOf(dl).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppHelper.fileVideoDialog = null;
            r.stop();
        }
        File saved = new File(DlRun.info("clip.mp4").mimeType);
        assertEquals("clip.mp4", saved.getName());
        assertArrayEquals(src, Files.readAllBytes(saved.toPath()));
        assertTrue(r.log.toString(), r.log.contains("/v/clip.mp4 bytes=0-10 cfg"));
        assertTrue(r.log.toString(), r.log.contains("/v/clip.mp4 bytes=0-9999 cfg"));
        assertTrue(r.log.toString(), r.log.contains("/v/clip.mp4 bytes=10000-19999 cfg"));
        assertTrue(r.log.toString(), r.log.contains("/v/clip.mp4 bytes=20000-29999 cfg"));
    }

    @Test
    public void queueStartsTheServiceOrWaitsBehindTheRunningDownloadThenNotifies() throws Exception {
        DlRun r = DlRun.start("");
        r.files.put("/a.mp4", DlRun.data(20000));
        r.files.put("/b.mp4", DlRun.data(5000));
        r.gate = new CountDownLatch(1);
        try {
            r.queue("/a.mp4", "a.mp4");
            DlRun.waitFor(() -> "Download started...".equals(ShadowToast.getTextOfLatestToast()));
            ServiceController<DlqwertServiceQw> first = DlRun.runService();
            Notification ongoing = shadowOf(first.get()).getLastForegroundNotification();
            assertNotNull(ongoing);
            assertNotNull(ongoing.contentView);
            r.queue("/b.mp4", "b.mp4");
            DlRun.waitFor(() -> "Files added to the queue for download...".equals(ShadowToast.getTextOfLatestToast()));
            r.gate.countDown();
            DlRun.waitFor(() -> DlRun.info("a.mp4").mimeType != null);
            // the finished download starts the queued one through the service
            DlRun.runService();
            DlRun.waitFor(() -> DlRun.info("b.mp4").mimeType != null);
        } finally {
            r.stop();
        }
        assertEquals(5000, new File(DlRun.info("b.mp4").mimeType).length());
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        int id = DownloadNotifier.toNotificationId(DlRun.info("b.mp4").downloadId);
        DlRun.waitFor(() -> shadowOf(nm).getNotification(id) != null);
        assertEquals(android.R.drawable.stat_sys_download_done, shadowOf(nm).getNotification(id).getSmallIcon().getResId());
    }

    @Test
    public void stoppedDownloadResumesToTheSameBytes() throws Exception {
        DlRun r = DlRun.start("");
        byte[] src = DlRun.data(20000);
        r.files.put("/s.mp4", src);
        r.gate = new CountDownLatch(1);
        try {
            DlqwertActivityQw dl = r.openDownloads();
            r.queue("/s.mp4", "s.mp4");
            DlRun.runService();
            DlRun.waitFor(() -> text(dl, 0, R.id.fxdl_dl_percent).startsWith("50%"));
            row(dl, 0).findViewById(R.id.fxdl_dl_stop).performClick();
            assertEquals("Stopping", text(dl, 0, R.id.fxdl_dl_percent));
            r.gate.countDown();
            DlRun.waitFor(() -> text(dl, 0, R.id.fxdl_dl_percent).startsWith("\u27a4 Click to download"));
            // row popup: start/resume
            row(dl, 0).performClick();
            ((android.app.Dialog) dl.popupHolder.dialog).findViewById(R.id.fxdl_rv_popup_start).performClick();
            DlRun.runService();
            DlRun.waitFor(() -> text(dl, 0, R.id.fxdl_dl_percent).contains("Download finished"));
        } finally {
            r.stop();
        }
        assertArrayEquals(src, Files.readAllBytes(new File(DlRun.info("s.mp4").mimeType).toPath()));
        // the resume asks from the kept length, 4 bytes back to compare the overlap
        assertTrue(r.log.toString(), r.log.contains("/s.mp4 bytes=9996-19999 null"));
    }

    @Test
    public void receivedFilesScreenOpensFromTheMainScreen() throws Exception {
        DlqwertActivityRe.receivedList = null;
        brivelin.app.main.MainActivity main = brivelin.app.main.AppRun.startMain(true);
        main.findViewById(R.id.files_received).performClick();
        android.content.Intent in = shadowOf(main).getNextStartedActivity();
        DlqwertActivityRe re = org.robolectric.Robolectric.buildActivity(DlqwertActivityRe.class, in).setup().get();
        DlRun.waitFor(() -> re.adapter != null && re.toolbar.getSubtitle() != null);
        assertEquals("Received From Others", String.valueOf(re.toolbar.getTitle()));
        assertEquals("0 items", String.valueOf(re.toolbar.getSubtitle()));
    }
}
