package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Ads, consent and analytics set up from the config the app fetches at start. */
@RunWith(RobolectricTestRunner.class)
public class AdsFlowTest {

    /** The main screen of the running test (for wait conditions). */
    static MainActivity current;

    /** Ads config (with the browser script that marks the config loaded): banners admob then fb (the admob banner has no unit id, so its load fails), admob interstitials. */
    static final String ADS = "\"js_fab\":\"(function(){}())\",\"ads\":{\"banner_backup\":[\"admob\",\"fb\"],\"rotating_banner\":[\"admob\",\"fb\"],"
            + "\"rotating_inter\":[\"admob\"],\"fullscreen_interval\":\"60000\",\"init_timer\":\"10\","
            + "\"admob\":{\"banner_id\":\"\",\"inter_id\":\"inter-1\"},\"fb\":{\"banner_id\":\"fb-banner\"}}";
    static final String REMOVE = "\"adsRemove\":{\"product_ids\":[\"monthly\",\"lifetime\"],"
            + "\"product_types\":[\"subs\",\"inapp\"],\"allow_purchase\":true}";

    /** Starts the app, serves this config on 127.0.0.1 and fetches it again the way the app does. */
    static MainActivity startWithConfig(String configJson, BooleanSupplier ready) throws Exception {
        // as in a fresh process: no ad or purchase manager left from an earlier test
        AdManager.instance = null;
        PurchaseManager.instance = null;
        MainActivity main = AppRun.startMain(true);
        current = main;
        HttpServer server = AppRun.serve(Collections.singletonMap("/config.json", configJson));
        try {
            MainActivity.initConfigUrl = AppRun.base(server) + "/config.json";
            MainActivity.fetchInitConfig(null, main);
            waitFor(ready);
        } finally {
            server.stop(0);
        }
        return main;
    }

    /** Bounded wait: runs the main looper while the app's pools and timers work. */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 150 && !cond.getAsBoolean(); i++) {
            AppRun.idle(50);
            Thread.sleep(20);
        }
        assertTrue("condition not reached in time", cond.getAsBoolean());
    }

    /** The banner views in the main screen's ad container. */
    static int banners(MainActivity main, Class<?> type) {
        return count(main.findViewById(R.id.ads_container_layout), type);
    }

    static int count(View v, Class<?> type) {
        int n = type.isInstance(v) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), type);
        }
        return n;
    }

    /** Title and text of the app's latest message dialog (AppHelper.showCustomDialog), or "". */
    static String latestMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        TextView title = d.findViewById(R.id.cxwbv_cust_title);
        TextView text = d.findViewById(R.id.cxwbv_cust_text);
        return title == null ? "" : title.getText() + ": " + text.getText();
    }

    @Test
    public void configAdsShowBannerFailingOverToNextNetworkAndLogAnalytics() throws Exception {
        MainActivity main = startWithConfig("{" + ADS + "," + REMOVE + "}",
                () -> banners(current, com.facebook.ads.AdView.class) > 0);
        // the failed admob banner was taken out, the fb banner stands in the container
        assertEquals(1, banners(main, com.facebook.ads.AdView.class));
        assertEquals(0, banners(main, com.google.android.gms.ads.AdView.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ads_container_layout).getVisibility());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) logged |= item.msg.contains("app_start");
        assertTrue("app_start logged through analytics", logged);
    }

    @Test
    public void interstitialShownOnSettingsOnlyAfterInterval() throws Exception {
        // the interval is measured on the wall clock: 3 s here
        String ads = ADS.replace("\"fullscreen_interval\":\"60000\"", "\"fullscreen_interval\":\"3000\"");
        MainActivity main = startWithConfig("{" + ads + "," + REMOVE + "}",
                () -> banners(current, com.facebook.ads.AdView.class) > 0);
        AppRun.idle(1000);
        Thread.sleep(300);
        AppRun.idle(200);
        String before = AppHelper.prefString(main, "_sp_fullscreen_interval", null);
        openSettings(main);
        String shown = AppHelper.prefString(main, "_sp_fullscreen_interval", null);
        assertNotNull("the preloaded interstitial is shown when settings open", shown);
        assertNotEquals(before, shown);
        // inside the interval: not shown again, the time stays
        openSettings(main);
        assertEquals(shown, AppHelper.prefString(main, "_sp_fullscreen_interval", null));
        // after the interval the next one shows
        Thread.sleep(3100);
        openSettings(main);
        assertNotEquals(shown, AppHelper.prefString(main, "_sp_fullscreen_interval", null));
    }

    @Test
    public void configWithoutFullscreenIntervalKeepsTheFiveMinuteDefault() throws Exception {
        startWithConfig("{" + ADS.replace("\"fullscreen_interval\":\"60000\",", "") + "}", () -> AdManager.instance != null);
        assertEquals(300000L, AdManager.instance.intervalMillis);
    }

    private static void openSettings(MainActivity main) throws InterruptedException {
        shadowOf(main).clickMenuItem(R.id.main_act_settings);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InstafbAppSettingsActivityQw.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(InstafbAppSettingsActivityQw.class, next).setup();
        for (int i = 0; i < 10; i++) {
            AppRun.idle(100);
            Thread.sleep(80);
        }
    }

    @Test
    public void consentWithoutPurposeConsentAsksBeforeAds() throws Exception {
        // the device holds a consent record whose first purpose was refused
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("IABTCF_PurposeConsents", "0").commit();
        startWithConfig("{" + ADS + "," + REMOVE + "}", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing();
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("needs your consent to show you relevant ads"));
        assertEquals("Remove Ads", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Accept Consent", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void rewardedOfferHidesPopups() throws Exception {
        String ads = ADS.replace("\"inter_id\":\"inter-1\"", "\"inter_id\":\"\"").replace("\"init_timer\"",
                "\"pops_up_removal\":{\"ui_text\":\"Tired of pop-ups?\",\"ui_btn\":\"Watch\",\"reward_removed_msg\":\"Pop-ups removed\","
                + "\"ui_show_after\":0,\"ui_show_at\":1,\"reward_ads\":\"admob\",\"reward_id\":\"rew-1\",\"reward_duration\":\"600000\"},\"init_timer\"");
        MainActivity main = startWithConfig("{" + ads + "," + REMOVE + "}",
                () -> current.findViewById(R.id.pops_up_remove).getVisibility() == View.VISIBLE);
        View offer = main.findViewById(R.id.pops_up_remove);
        assertEquals("Tired of pop-ups?", ((TextView) offer.findViewById(R.id.pops_up_remove_text)).getText().toString());
        android.widget.Button watch = offer.findViewById(R.id.pops_up_remove_btn);
        assertEquals("Watch", watch.getText().toString());
        watch.performClick();
        // the rewarded ad is shown and its reward tells the user; the offer gives way to a banner
        waitFor(() -> "Pop-ups removed".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        waitFor(() -> banners(current, com.facebook.ads.AdView.class) > 0);
        assertEquals(View.GONE, offer.getVisibility());
    }
}
