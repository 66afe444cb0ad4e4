package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.sun.net.httpserver.HttpServer;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start, the init config, the permission gate and the theme picker. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Waits (bounded) until a dialog other than {@code previous} is the latest one shown. */
    private static Dialog awaitDialog(Dialog previous) {
        for (int i = 0; i < 400; i++) {
            AppRun.idle(50);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d != previous && d.isShowing()) return d;
        }
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(android.R.id.message);
        throw new AssertionError("no dialog shown; latest: " + d + " " + (t == null ? "" : t.getText()) + " jsFab=" + AppHelper.jsFab);
    }

    /** Starts the app and waits until its own first config fetch (to the hidden address, unreachable here) ended. */
    private static MainActivity startAndAwaitFirstFetch() {
        MainActivity main = AppRun.startMain(true);
        Dialog d = null;
        do {
            d = awaitDialog(d);
        } while (d.findViewById(R.id.cxwbv_cust_text) == null);
        d.dismiss();
        return main;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void initConfigFromServerIsApplied() throws Exception {
        String config = "{\"js_fab\":\"window.fab()\",\"sug_uri\":\"http://127.0.0.1/sug?q=\","
                + "\"greetings\":{\"id\":7,\"title\":\"Hello there\",\"text\":\"Welcome\"}}";
        HttpServer server = AppRun.serve(Map.of("/init.json", config));
        try {
            MainActivity main = startAndAwaitFirstFetch();
            Dialog before = ShadowDialog.getLatestDialog();
            MainActivity.initConfigUrl = AppRun.base(server) + "/init.json";
            MainActivity.fetchInitConfig(null, main);
            Dialog greetings = awaitDialog(before);
            while (greetings.findViewById(R.id.fb_cust_title) == null) greetings = awaitDialog(greetings);
            assertEquals("Hello there", text(greetings, R.id.fb_cust_title));
            assertEquals("window.fab()", AppHelper.jsFab);
            assertEquals("http://127.0.0.1/sug?q=", brivelin.app.lee.browser.SuggestionHelper.lastQuery);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void httpErrorShowsTheErrorDialog() throws Exception {
        HttpServer server = AppRun.serve(Map.of());
        try {
            MainActivity main = startAndAwaitFirstFetch();
            Dialog before = ShadowDialog.getLatestDialog();
            MainActivity.initConfigUrl = AppRun.base(server) + "/missing.json";
            MainActivity.fetchInitConfig(null, main);
            Dialog error = awaitDialog(before);
            while (error.findViewById(R.id.cxwbv_cust_text) == null) error = awaitDialog(error);
            assertEquals("Error", text(error, R.id.cxwbv_cust_title));
            assertEquals("IOException on Http[@HTTP_CALL]", text(error, R.id.cxwbv_cust_text));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void deniedPermissionShowsTheRationale() {
        AppRun.startMain(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Notification Permission"));
    }

    @Test
    public void themeChoiceIsKept() {
        MainActivity main = AppRun.startMain(true);
        main.findViewById(R.id.theme_dark).performClick();
        AppRun.idle(100);
        assertEquals(2, AppHelper.prefInt(main, "sp_mode", -1));
        UiModeManager ui = (UiModeManager) main.getSystemService(Context.UI_MODE_SERVICE);
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(ui).getApplicationNightMode());
    }
}
