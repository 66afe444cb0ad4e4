package brivelin.app.lee.dlqwert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import brivelin.app.main.R;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Notifications and stop: the ongoing notice shows the progress and leads to its row, its close button stops the download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStopTest {

    /** The notification's expanded custom view as the system would draw it. */
    static View big(Notification n) {
        Application app = RuntimeEnvironment.getApplication();
        return n.bigContentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void ongoingNoticeShowsProgressAndItsCloseButtonStopsTheDownload() throws Exception {
        DlRun r = DlRun.start("");
        r.files.put("/n.mp4", DlRun.data(20000));
        r.gate = new CountDownLatch(1);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        try {
            DlqwertActivityQw dl = r.openDownloads();
            r.queue("/n.mp4", "n.mp4");
            ServiceController<DlqwertServiceQw> service = DlRun.runService();
            DlRun.waitFor(() -> shadowOf(nm).getNotification(12) != null && String.valueOf(((TextView) big(
                    shadowOf(nm).getNotification(12)).findViewById(R.id.fxdl_dl_percent)).getText()).startsWith("50%"));
            View notice = big(shadowOf(nm).getNotification(12));
            assertEquals("n.mp4", String.valueOf(((TextView) notice.findViewById(R.id.fxdl_dl_title)).getText()));
            // the browser's downloads button opens the list; a tap on the notice marks this row in it
            r.browser.findViewById(R.id.cxwbv_nav_bar_download_stat).performClick();
            assertEquals(DlqwertActivityQw.class.getName(), shadowOf(r.browser).getNextStartedActivity().getComponent().getClassName());
            Intent tap = shadowOf(shadowOf(nm).getNotification(12).contentIntent).getSavedIntent();
            DlqwertNotiActQw trampoline = Robolectric.buildActivity(DlqwertNotiActQw.class, tap).setup().get();
            assertTrue(trampoline.isFinishing());
            dl.onNewIntent(shadowOf(trampoline).getNextStartedActivity());
            assertEquals(DownloadsScreenTest.pos(dl, "n.mp4"), dl.adapter.activePosition);
            notice.findViewById(R.id.fxdl_dl_close).performClick();
            Intent close = null;
            Intent i;
            while ((i = shadowOf(app).getNextStartedService()) != null) if ("action_close".equals(i.getAction())) close = i;
            service.withIntent(close).startCommand(0, 2);
            assertEquals("Stopping", DownloadsScreenTest.status(dl, "n.mp4"));
            r.gate.countDown();
            DlRun.waitFor(() -> DownloadsScreenTest.status(dl, "n.mp4").startsWith("\u27a4 Click to download"));
        } finally {
            r.stop();
        }
        // the ongoing notice is gone, and a stop posts no done or error notice
        assertNull(shadowOf(nm).getNotification(12));
        Thread.sleep(2500);
        assertNull(shadowOf(nm).getNotification(DownloadNotifier.toNotificationId(DlRun.info("n.mp4").downloadId)));
        assertTrue(DlRun.info("n.mp4").mimeType == null);
    }
}
