package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import brivelin.app.lee.browser.WvqwertActivityQw;
import com.sun.net.httpserver.HttpServer;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The parts of the main screen that the init config fills, and the share menu. */
@RunWith(RobolectricTestRunner.class)
public class MainPartsTest {

    @Test
    public void configFillsIconRowAndPromotion() throws Exception {
        String config = "{\"js_fab\":\"\",\"extra_icons\":[{\"id\":11,\"title\":\"Site A\",\"url\":\"https://example.org/a\",\"icon\":\"\"}],"
                + "\"app_promotion\":{\"id\":3,\"app_title\":\"Other app\",\"app_desc\":\"Try it\",\"app_url\":\"https://example.org/app\",\"click_gone\":true}}";
        HttpServer server = AppRun.serve(Map.of("/init.json", config));
        try {
            MainActivity main = AppRun.startMain(true);
            MainActivity.initConfigUrl = AppRun.base(server) + "/init.json";
            MainActivity.fetchInitConfig(null, main);
            View strip = main.findViewById(R.id.app_promotion);
            for (int i = 0; i < 400 && (strip.getVisibility() != View.VISIBLE || main.iconContainer.findViewById(11) == null); i++) {
                AppRun.idle(50);
                Thread.sleep(25);
            }
            // the site icon opens its page in the browser
            LinearLayout icon = main.iconContainer.findViewById(11);
            assertEquals("Site A", ((TextView) icon.getChildAt(1)).getText().toString());
            icon.performClick();
            Intent browse = shadowOf(main).getNextStartedActivity();
            assertEquals(WvqwertActivityQw.class.getName(), browse.getComponent().getClassName());
            assertEquals("https://example.org/a", browse.getStringExtra("intent_uri_str"));

            // the promotion strip shows; a tap opens the app's page, remembers the id and hides the strip
            assertEquals(View.VISIBLE, strip.getVisibility());
            assertEquals("Other app", ((TextView) strip.findViewById(R.id.app_promotion_title)).getText().toString());
            strip.performClick();
            assertEquals("https://example.org/app", shadowOf(main).getNextStartedActivity().getDataString());
            assertEquals(3, AppHelper.prefInt(main, "promotion_sid", -1));
            assertEquals(View.GONE, strip.getVisibility());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void rateExitDialogOnBackThenFinishes() throws Exception {
        String config = "{\"js_fab\":\"\",\"rate_exit\":{\"id\":5,\"title\":\"Rate us\",\"text\":\"Enjoying it?\",\"url\":\"https://example.org/rate\"}}";
        HttpServer server = AppRun.serve(Map.of("/init.json", config));
        try {
            MainActivity main = AppRun.startMain(true);
            MainActivity.initConfigUrl = AppRun.base(server) + "/init.json";
            MainActivity.fetchInitConfig(null, main);
            for (int i = 0; i < 400 && AppHelper.rateExitDialog == null; i++) {
                AppRun.idle(50);
                Thread.sleep(25);
            }
            // the first back at the root asks for a rating instead of closing
            main.onBackPressed();
            AppRun.idle(50);
            assertFalse(main.isFinishing());
            android.app.Dialog rate = ShadowDialog.getLatestDialog();
            assertEquals("Rate us", ((TextView) rate.findViewById(R.id.fb_cust_title)).getText().toString());
            // "don't show again" and OK: the id is kept, the store link opens and the screen closes
            ((CheckBox) rate.findViewById(R.id.fb_cust_checkbox)).setChecked(true);
            ((AlertDialog) rate).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.idle(50);
            assertEquals(5, AppHelper.prefInt(main, "sp_ratings_id", -1));
            assertEquals("https://example.org/rate", shadowOf(main).getNextStartedActivity().getDataString());
            assertTrue(main.isFinishing());
        } finally {
            AppHelper.rateExitDialog = null;
            server.stop(0);
        }
    }

    @Test
    public void shareMenuSendsTheAppLink() throws Exception {
        MainActivity main = AppRun.startMain(true);
        for (int i = 0; i < 400 && AppHelper.jsFab == null; i++) {
            AppRun.idle(50);
            Thread.sleep(25);
        }
        shadowOf(main).clickMenuItem(R.id.main_act_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=brivelin.app.lee"));
    }
}
