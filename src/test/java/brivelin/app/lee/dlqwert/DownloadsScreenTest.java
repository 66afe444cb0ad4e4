package brivelin.app.lee.dlqwert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import brivelin.app.main.AppHelper;
import brivelin.app.main.R;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Downloads screen: row popup (details, queue/unqueue, FIX ERROR), multi-select, clear finished, slow-speed dialog. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsScreenTest {

    static int pos(DlqwertActivityQw dl, String title) {
        for (int i = 0; i < dl.adapter.items.size(); i++) {
            if (DownloadJobsTest.text(dl, i, R.id.fxdl_dl_title).equals(title)) return i;
        }
        return -1;
    }

    static String status(DlqwertActivityQw dl, String title) {
        return DownloadJobsTest.text(dl, pos(dl, title), R.id.fxdl_dl_percent);
    }

    static Dialog popup(DlqwertActivityQw dl, String title) {
        DownloadJobsTest.row(dl, pos(dl, title)).performClick();
        return (Dialog) dl.popupHolder.dialog;
    }

    @Test
    public void rowPopupQueuesAndUnqueuesAStoppedDownloadAndShowsDetails() throws Exception {
        DlRun r = DlRun.start("");
        r.files.put("/x.mp4", DlRun.data(20000));
        r.files.put("/y.mp4", DlRun.data(20000));
        r.gate = new CountDownLatch(1);
        try {
            DlqwertActivityQw dl = r.openDownloads();
            r.queue("/x.mp4", "x.mp4");
            DlRun.runService();
            DlRun.waitFor(() -> status(dl, "x.mp4").startsWith("50%"));
            DownloadJobsTest.row(dl, pos(dl, "x.mp4")).findViewById(R.id.fxdl_dl_stop).performClick();
            r.gate.countDown();
            DlRun.waitFor(() -> status(dl, "x.mp4").startsWith("\u27a4 Click to download"));
            r.gate = new CountDownLatch(1);
            r.queue("/y.mp4", "y.mp4");
            DlRun.runService();
            DlRun.waitFor(() -> status(dl, "y.mp4").startsWith("50%"));
            // while y runs, the stopped x can be queued behind it, then taken out of the queue
            Dialog p = popup(dl, "x.mp4");
            assertEquals(View.VISIBLE, p.findViewById(R.id.fxdl_rv_popup_queue).getVisibility());
            assertEquals(View.GONE, p.findViewById(R.id.fxdl_rv_popup_unqueue).getVisibility());
            p.findViewById(R.id.fxdl_rv_popup_queue).performClick();
            assertTrue(status(dl, "x.mp4"), status(dl, "x.mp4").startsWith("\u27a5 Queued for downloading"));
            p = popup(dl, "x.mp4");
            assertEquals(View.VISIBLE, p.findViewById(R.id.fxdl_rv_popup_unqueue).getVisibility());
            p.findViewById(R.id.fxdl_rv_popup_unqueue).performClick();
            assertTrue(status(dl, "x.mp4"), status(dl, "x.mp4").startsWith("\u27a4 Click to download"));
            popup(dl, "x.mp4").findViewById(R.id.fxdl_rv_popup_details).performClick();
            ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.fxdl_info_lv);
            assertEquals("Name=x.mp4", String.valueOf(lv.getAdapter().getItem(0)));
            assertEquals("Save to=" + DlRun.info("x.mp4").userAgent,
                    String.valueOf(lv.getAdapter().getItem(lv.getAdapter().getCount() - 1)));
        } finally {
            r.stop();
        }
    }

    @Test
    public void sourceChangedUnderAStoppedDownloadEndsInFixErrorWhoseCompleteStartsAgain() throws Exception {
        DlRun r = DlRun.start(",\"mismatched\":{\"id\":7},\"dl_settings\":{\"threads_default\":1,"
                + "\"partial_mismatched_truncate_size\":1}");
        byte[] changed = DlRun.data(20001);
        r.files.put("/m.mp4", DlRun.data(20000));
        r.gate = new CountDownLatch(1);
        try {
            DlqwertActivityQw dl = r.openDownloads();
            r.queue("/m.mp4", "m.mp4");
            DlRun.runService();
            DlRun.waitFor(() -> status(dl, "m.mp4").startsWith("50%"));
            DownloadJobsTest.row(dl, pos(dl, "m.mp4")).findViewById(R.id.fxdl_dl_stop).performClick();
            r.gate.countDown();
            DlRun.waitFor(() -> status(dl, "m.mp4").startsWith("\u27a4 Click to download"));
            r.gate = null;
            r.files.put("/m.mp4", java.util.Arrays.copyOfRange(changed, 1, 20001));
            popup(dl, "m.mp4").findViewById(R.id.fxdl_rv_popup_start).performClick();
            DlRun.runService();
            // each retry (2 s apart) finds the kept bytes differ and cuts one byte back
            DlRun.waitFor(() -> DlRun.info("m.mp4").errorMessage != null, 40000);
            assertEquals("MISMATCHED_ERROR", DlRun.info("m.mp4").errorMessage);
            DlRun.waitFor(() -> status(dl, "m.mp4").startsWith("\u2716 FIX ERROR"));
            TextView error = popup(dl, "m.mp4").findViewById(R.id.fxdl_rv_popup_error);
            assertEquals("\u27a4  FIX ERROR", String.valueOf(error.getText()));
            error.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.err_complete).performClick();
            DlRun.runService();
            DlRun.waitFor(() -> DlRun.info("m.mp4").mimeType != null);
        } finally {
            r.stop();
        }
        assertArrayEquals(r.files.get("/m.mp4"), Files.readAllBytes(new File(DlRun.info("m.mp4").mimeType).toPath()));
    }

    @Test
    public void selectedRowsAreDeletedAndFinishedOnesCleared() throws Exception {
        DlRun r = DlRun.start("");
        try {
            DlqwertActivityQw dl = r.openDownloads();
            for (String n : new String[] {"a", "b", "c"}) {
                r.files.put("/" + n + ".mp4", DlRun.data(3000));
                r.queue("/" + n + ".mp4", n + ".mp4");
                DlRun.runService();
                DlRun.waitFor(() -> DlRun.info(n + ".mp4").mimeType != null);
            }
            DlRun.waitFor(() -> dl.adapter.getItemCount() == 3);
            // long press starts the selection, a tap adds the next row
            DownloadJobsTest.row(dl, pos(dl, "a.mp4")).performLongClick();
            DownloadJobsTest.row(dl, pos(dl, "b.mp4")).performClick();
            assertEquals(2, dl.adapter.selectedPositions.size());
            shadowOf(dl).clickMenuItem(R.id.fxdl_act_menu_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            DlRun.waitFor(() -> dl.adapter.getItemCount() == 1);
            assertEquals(0, pos(dl, "c.mp4"));
            shadowOf(dl).clickMenuItem(R.id.fxdl_act_menu_clear);
            assertEquals(0, dl.adapter.getItemCount());
            assertTrue(DownloadQueue.downloads.isEmpty());
        } finally {
            r.stop();
        }
    }

    @Test
    public void slowSpeedDialogRefusesZeroThreadsThenSetsTheNextDownloadsThreads() throws Exception {
        DlRun r = DlRun.start("");
        byte[] src = DlRun.data(30000);
        r.files.put("/t.mp4", src);
        try {
            DlqwertActivityQw dl = r.openDownloads();
            shadowOf(dl).clickMenuItem(R.id.fxdl_slow_speed_dia);
            brivelin.app.main.AppRun.idle(50);
            AlertDialog slow = (AlertDialog) ShadowDialog.getLatestDialog();
            ((SeekBar) slow.findViewById(R.id.slow_speed_threads_sb)).setProgress(0);
            slow.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            brivelin.app.main.AppRun.idle(50);
            TextView msg = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("Set the no. of threads greater than 0", String.valueOf(msg == null ? null : msg.getText()));
            ((SeekBar) slow.findViewById(R.id.slow_speed_threads_sb)).setProgress(3);
            slow.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(3, AppHelper.prefInt(dl, "sp_slow_speed_threads", -1));
            r.queue("/t.mp4", "t.mp4");
            DlRun.runService();
            DlRun.waitFor(() -> DlRun.info("t.mp4").mimeType != null);
        } finally {
            r.stop();
        }
        assertTrue(r.log.toString(), r.log.contains("/t.mp4 bytes=20000-29999 null"));
    }
}
