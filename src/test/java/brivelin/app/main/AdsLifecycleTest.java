package brivelin.app.main;

import static brivelin.app.main.AdsFlowTest.count;
import static brivelin.app.main.AdsFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The app-open ad, the banner retry and screen lifecycle, the ad screen over the browser, "powered by", analytics. */
@RunWith(RobolectricTestRunner.class)
public class AdsLifecycleTest {

    /** Banners admob then fb, neither with a unit id, so every banner load fails. */
    static final String FAILING = "\"js_fab\":\"(function(){}())\",\"ads\":{\"banner_backup\":[\"admob\",\"fb\"],\"rotating_banner\":[\"admob\"],"
            + "\"fullscreen_interval\":\"60000\",\"init_timer\":\"10\",\"admob\":{\"banner_id\":\"\"},\"fb\":{\"banner_id\":\"\"}}";

    @After
    public void clear() {
        AppOpenAdManager.instance = null;
        AdManager.instance = null;
        com.google.android.gms.ads.AdView.PAUSED.clear();
    }

    /** The start as AppRun.startMain does it, keeping the screens' controllers; then the config from 127.0.0.1. */
    static ActivityController<MainActivity> start(String config, BooleanSupplier ready) throws Exception {
        AdManager.instance = null;
        PurchaseManager.instance = null;
        AppOpenAdManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, Launcher.class.getName());
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class, launch).setup();
        AppRun.idle(1500);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcher.get()).getNextStartedActivity()).setup();
        launcher.pause().stop().destroy();
        AdsFlowTest.current = main.get();
        HttpServer server = AppRun.serve(Collections.singletonMap("/config.json", config));
        try {
            MainActivity.initConfigUrl = AppRun.base(server) + "/config.json";
            MainActivity.fetchInitConfig(null, main.get());
            waitFor(ready);
        } finally {
            server.stop(0);
        }
        return main;
    }

    static View find(View v, java.util.function.Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /** Home, then back to the app: the process lifecycle stops (after its 700 ms pause delay) and starts again. */
    static void leaveAndReturn(ActivityController<MainActivity> main) {
        main.pause().stop();
        AppRun.idle(1000);
        main.restart().resume();
        AppRun.idle(200);
    }

    @Test
    public void appOpenAdShownOnReturnToForegroundOnlyWhileFresh() throws Exception {
        // the startup provider attached the process lifecycle to the first app of this JVM only: attach it to this test's app
        androidx.lifecycle.ProcessLifecycleOwner.init$lifecycle_process_release(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = start("{" + AdsFlowTest.ADS.replace("\"init_timer\"", "\"admob_open_ads1\":\"open-1\",\"init_timer\"")
                + "," + AdsFlowTest.REMOVE + "}", () -> AppOpenAdManager.instance != null && AppOpenAdManager.instance.appOpenAd != null);
        AppOpenAdManager open = AppOpenAdManager.instance;
        // loaded 4 h ago: coming back reloads it instead of showing it
        AppOpenAd stale = open.appOpenAd;
        open.lastLoadTime -= 4 * 3600 * 1000L;
        leaveAndReturn(main);
        waitFor(() -> open.appOpenAd != null && open.appOpenAd != stale);
        assertEquals("a stale ad is not shown", 0, open.firstLoadTime);
        // a fresh one is shown; once dismissed the next is loaded
        AppOpenAd fresh = open.appOpenAd;
        leaveAndReturn(main);
        long shownAt = open.firstLoadTime;
        assertTrue("shown on coming back", shownAt > 0);
        waitFor(() -> !open.isShowing && open.appOpenAd != null && open.appOpenAd != fresh);
        // within a minute of a show none is shown again
        AppOpenAd next = open.appOpenAd;
        leaveAndReturn(main);
        assertEquals(shownAt, open.firstLoadTime);
        assertEquals(next, open.appOpenAd);
    }

    @Test
    public void storedOpenAdIdLoadsAtNextStartUnlessAdsWereRemoved() throws Exception {
        // an earlier session stored the config's app-open unit id, then a purchase removed the ads
        Application app = RuntimeEnvironment.getApplication();
        AppHelper.prefString(app, "ADMOB_OPEN_ADS_ADS_ID", "open-1");
        AppHelper.prefString(app, "sp_ads_remove", "ph_ads_removed_ok");
        AppOpenAdManager.instance = null;
        AppRun.startMain(true);
        AppRun.idle(200);
        assertNull("no app-open ad is requested", AppOpenAdManager.instance);
        // without the removal the next start requests it before any config
        AppHelper.prefString(app, "sp_ads_remove", "_remove");
        AppRun.startMain(true);
        waitFor(() -> AppOpenAdManager.instance != null && AppOpenAdManager.instance.appOpenAd != null);
        assertEquals("open-1", AppOpenAdManager.instance.adUnitId);
    }

    static ActivityController<DlqwertActivityQw> openDownloads(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.main_act_dl_stat);
        ActivityController<DlqwertActivityQw> dl = Robolectric.buildActivity(DlqwertActivityQw.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AppRun.idle(200);
        return dl;
    }

    @Test
    public void bannersRotateAgainOnlyAfterTenSecondsAndFollowTheirScreen() throws Exception {
        MainActivity main = start("{" + FAILING + "," + AdsFlowTest.REMOVE + "}",
                () -> AdsFlowTest.banners(AdsFlowTest.current, com.facebook.ads.AdView.class) > 0).get();
        AppRun.idle(200);
        // every network failed; a screen opened within 10 s gets no other network: its failed admob banner stays
        ActivityController<DlqwertActivityQw> dl = openDownloads(main);
        View slot = dl.get().findViewById(R.id.ads_container_layout);
        View banner = find(slot, v -> v instanceof com.google.android.gms.ads.AdView);
        assertNotNull(banner);
        assertEquals(0, count(slot, com.facebook.ads.AdView.class));
        // paused and resumed with its screen, and gone with it
        dl.pause();
        assertTrue(com.google.android.gms.ads.AdView.PAUSED.contains(banner));
        dl.resume();
        assertFalse(com.google.android.gms.ads.AdView.PAUSED.contains(banner));
        dl.pause().stop().destroy();
        assertNull(banner.getParent());
        // after 10 s the rotation starts over: the next screen's failed admob banner gives way to fb
        Thread.sleep(11000);
        View slot2 = openDownloads(main).get().findViewById(R.id.ads_container_layout);
        assertEquals(1, count(slot2, com.facebook.ads.AdView.class));
        assertEquals(0, count(slot2, com.google.android.gms.ads.AdView.class));
    }

    /** Types the address into the main screen's link input, taps Go and builds the browser from the intent sent. */
    static ActivityController<WvqwertActivityQw> openBrowser(MainActivity main, String address) {
        ((EditText) main.findViewById(R.id.download_input_text)).setText(address);
        main.findViewById(R.id.download_input_go).performClick();
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null
                && (next.getComponent() == null || !next.getComponent().getClassName().equals(WvqwertActivityQw.class.getName()))) { }
        ActivityController<WvqwertActivityQw> browser = Robolectric.buildActivity(WvqwertActivityQw.class, next).setup();
        AppRun.idle(200);
        return browser;
    }

    @Test
    public void pageShowsAdScreenOverBrowserThenGoesOn() throws Exception {
        HttpServer pages = AppRun.serve(Collections.singletonMap("/page.html", "<html></html>"));
        try {
            String base = AppRun.base(pages);
            MainActivity main = start("{" + AdsFlowTest.ADS + "," + AdsFlowTest.REMOVE + "}",
                    () -> AdsFlowTest.banners(AdsFlowTest.current, com.facebook.ads.AdView.class) > 0).get();
            ActivityController<WvqwertActivityQw> browser = openBrowser(main, base + "/page.html");
            JsBridge js = (JsBridge) shadowOf(browser.get().webView).getJavascriptInterface(JsBridge.INTERFACE);
            js.show_ads_fullscreen("Preparing your video", base + "/next.html", "400");
            AppRun.idle(100);
            AdFragment ad = (AdFragment) browser.get().getSupportFragmentManager().findFragmentById(R.id.fragment);
            assertEquals("Preparing your video", ad.titleView.getText().toString());
            assertEquals(View.VISIBLE, ad.progressBar.getVisibility());
            // a rect banner in the ad screen (fb, the next network in the order)
            waitFor(() -> count(ad.getView(), com.facebook.ads.AdView.class) == 1);
            // after the page's delay the browser goes on to the page's url
            AppRun.idle(400);
            assertEquals(base + "/next.html", shadowOf(browser.get().webView).getLastLoadedUrl());
            // the page's message ends the wait
            js.modify_ads_fullscreen("Your video is ready");
            AppRun.idle(50);
            assertEquals("Your video is ready", ad.titleView.getText().toString());
            assertEquals(View.GONE, ad.progressBar.getVisibility());
            browser.pause().stop().destroy();
        } finally {
            pages.stop(0);
        }
    }

    @Test
    public void poweredByButtonOpensItsUrlElseItsDialog() throws Exception {
        HttpServer site = AppRun.serve(Collections.singletonMap("/about", "about"));
        String url = AppRun.base(site) + "/about";
        site.stop(0);
        MainActivity main = start("{\"js_fab\":\"(function(){}())\",\"powered_by\":{\"title\":\"<b>Friends</b> app\",\"url\":\"" + url + "\"}}",
                () -> AdsFlowTest.current.findViewById(R.id.powered_by).getVisibility() == View.VISIBLE).get();
        TextView button = main.findViewById(R.id.powered_by);
        assertEquals("Friends app", button.getText().toString());
        button.performClick();
        Intent sent;
        while ((sent = shadowOf(main).getNextStartedActivity()) != null && !Intent.ACTION_VIEW.equals(sent.getAction())) { }
        assertEquals(url, sent.getDataString());
        // without a url: the dialog with the title and the description
        main = start("{\"js_fab\":\"(function(){}())\",\"powered_by\":{\"title\":\"<b>Friends</b> app\",\"desc\":\"Saves <i>clips</i>\"}}",
                () -> AdsFlowTest.current.findViewById(R.id.powered_by).getVisibility() == View.VISIBLE).get();
        main.findViewById(R.id.powered_by).performClick();
        AppRun.idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Friends app", ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertEquals("Saves clips", ((TextView) d.findViewById(R.id.desc)).getText().toString());
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) if (item.msg.contains(text)) return true;
        return false;
    }

    @Test
    public void siteStreamDownloadAndStopEventsReachAnalytics() throws Exception {
        HttpServer media = AppRun.serve(Collections.singletonMap("/clip.mp4", "0123456789"));
        try {
            ActivityController<MainActivity> controller = start("{\"js_fab\":\"(function(){}())\"}", () -> MainActivity.isInitReady(AdsFlowTest.current));
            MainActivity main = controller.get();
            // hd_site: WhatsApp statuses opened
            new File(Environment.getExternalStorageDirectory(), "android/media/com.whatsapp/whatsapp/media/.statuses").mkdirs();
            find(main.getWindow().getDecorView(), v -> v instanceof Button && "WhatsApp".contentEquals(((Button) v).getText())).performClick();
            assertTrue(logged("event hd_site Bundle[{event=whatsapp}]"));
            // hd_stream: the desktop transfer screen opened (no Wi-Fi, media readable)
            shadowOf(main.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
            main.findViewById(R.id.btn_desktop).performClick();
            assertTrue(logged("event hd_stream Bundle[{event=stream_desktop}]"));
            // hd_download: the page's download confirmed in the browser's dialog, logged with the media host
            ActivityController<WvqwertActivityQw> browser = openBrowser(main, AppRun.base(media) + "/");
            JsBridge js = (JsBridge) shadowOf(browser.get().webView).getJavascriptInterface(JsBridge.INTERFACE);
            js.download("clip.mp4", null, null, null, null, null, null, AppRun.base(media) + "/clip.mp4");
            AppRun.idle(50);
            Dialog dia = ShadowDialog.getLatestDialog();
            waitFor(() -> dia.findViewById(R.id.fxdl_dl_dia_loading).getVisibility() != View.VISIBLE);
            dia.findViewById(R.id.fxdl_dl_dia_confirm).performClick();
            waitFor(() -> logged("event hd_download Bundle[{event=127.0.0.1}]"));
            browser.pause().stop().destroy();
            // hd_general: app_stop with the time since app_start
            controller.pause().stop().destroy();
            assertTrue(logged("event=app_stop"));
            assertTrue(logged("duration="));
        } finally {
            media.stop(0);
        }
    }
}
