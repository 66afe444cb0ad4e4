package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import brivelin.app.lee.dlqwert.DlqwertActivityRe;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The received-files screen's open, delete one, delete selected and clear finished. */
@RunWith(RobolectricTestRunner.class)
public class LanReceivedTest {

    @Before
    @After
    public void reset() {
        RemoteServiceState.stopServer(RuntimeEnvironment.getApplication());
        DlqwertActivityRe.receivedList = null;
    }

    /** Sends chunk 0 of a file of `chunks` 50-byte chunks. */
    static void upload(Uri pairing, String name, int chunks) throws Exception {
        Map<String, String> h = new HashMap<>();
        h.put("uploader-file-id", name);
        h.put("uploader-chunks-total", String.valueOf(chunks));
        h.put("uploader-chunk-number", "0");
        h.put("uploader-name", name);
        h.put("uploader-chunk-size", "50");
        h.put("uploader-file-size", String.valueOf(50 * chunks));
        assertEquals("ok", LanServerTest.http("POST", LanTransferTest.transfer(6, pairing), h, new byte[50]).text());
    }

    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (((TextView) v.findViewById(R.id.fxdl_dl_title)).getText().toString().equals(title)) return v;
        }
        return null;
    }

    /** The next started activity matching, skipping the others the app started before it. */
    static Intent next(java.util.function.Predicate<Intent> wanted) {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("activity started", i);
        } while (!wanted.test(i));
        return i;
    }

    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
    }

    @Test
    public void receivedFilesOpenDeleteAndClear() throws Exception {
        MainActivity main = LanServerTest.mainOnWifi();
        RemoteDia dia = LanServerTest.openPanel(main);
        LanServerTest.startService(dia);
        Uri pairing = LanTransferTest.pair(dia);
        LanServerTest.get(LanTransferTest.transfer(1, pairing), java.util.Collections.singletonMap("X-Random-Int", pairing.getQueryParameter("t")));
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) upload(pairing, name, 1);
        upload(pairing, "d.mp4", 2);
        String dir = MainActivity.getSaveDirectory(RuntimeEnvironment.getApplication());

        main.findViewById(R.id.files_received).performClick();
        Intent open = next(i -> i.getComponent() != null && i.getComponent().getClassName().equals(DlqwertActivityRe.class.getName()));
        DlqwertActivityRe screen = Robolectric.buildActivity(DlqwertActivityRe.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.fxdl_dl_rv);
        for (int i = 0; i < 100 && list.getChildCount() < 4; i++) {
            Thread.sleep(25);
            AppRun.idle(50);
        }
        assertEquals("4 items", screen.getSupportActionBar().getSubtitle().toString());

        // Open: a finished video opens in a player; an unfinished one says to finish the transfer first.
        row(list, "a.mp4").performClick();
        String a = new File(dir, "a.mp4").getPath();
        next(i -> a.equals(i.getStringExtra("intent_file")) // the app's player, or another app's viewer
                || Intent.ACTION_VIEW.equals(i.getAction()) && "video/mp4".equals(i.getType()) && i.getData().getPath().endsWith("/a.mp4"));
        row(list, "d.mp4").performClick();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.fxdl_sc_text);
        assertEquals("Please complete the file transferring first.", msg.getText().toString());

        // Delete one: the row's close button, confirmed, deletes the file.
        row(list, "a.mp4").findViewById(R.id.fxdl_dl_close).performClick();
        confirm();
        AppRun.idle(100);
        assertFalse(new File(dir, "a.mp4").exists());
        assertEquals(null, row(list, "a.mp4"));

        // Delete selected: a long press selects, the menu's delete (now shown) deletes after confirming.
        row(list, "b.mp4").performLongClick();
        assertTrue(screen.menu.findItem(R.id.fxdl_act_menu_delete).isVisible());
        shadowOf(screen).clickMenuItem(R.id.fxdl_act_menu_delete);
        confirm();
        for (int i = 0; i < 100 && new File(dir, "b.mp4").exists(); i++) {
            Thread.sleep(25);
            AppRun.idle(50);
        }
        AppRun.idle(100);
        assertFalse(new File(dir, "b.mp4").exists());
        assertFalse(screen.menu.findItem(R.id.fxdl_act_menu_delete).isVisible());

        // Clear finished: finished rows leave the list, their files stay; the unfinished one stays.
        shadowOf(screen).clickMenuItem(R.id.fxdl_act_menu_clear);
        AppRun.idle(100);
        assertEquals("1 items", screen.getSupportActionBar().getSubtitle().toString());
        assertNotNull(row(list, "d.mp4"));
        assertTrue(new File(dir, "c.mp4").exists());
    }
}
