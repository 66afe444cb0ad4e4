package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import brivelin.app.lee.browser.WvqwertActivityQw;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The quality dialog and the rules the link → download jobs rest on: link normalisation, quality choice, m3u8, more qualities. */
@RunWith(RobolectricTestRunner.class)
public class LinkOptionsTest {

    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 800, rv.getMeasuredHeight());
        return rv;
    }

    static String message(Dialog d) {
        TextView t = d.findViewById(android.R.id.message);
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void linkNormalisation() throws Exception {
        MainActivity main = LinkRun.readyMain();
        String[][] cases = {
                {"  https://m.example.com/v?id=1 ", "https://m.example.com/v?id=1"},
                {"m.example.com/v", "https://m.example.com/v"},
                {"localhost:8080/a", "https://localhost:8080/a"},
                {"funny cats", WvqwertActivityQw.searchEngine + "funny+cats"}};
        for (String[] c : cases) {
            InstafbFbDlDia.openVideoUrl(main, c[0]);
            Intent sent = shadowOf(main).getNextStartedActivity();
            assertEquals(c[0], c[1], sent.getStringExtra("intent_uri_str"));
        }
        InstafbFbDlDia.openVideoUrl(main, null);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** The page's interface_download_options call opens the quality dialog; with auto-size on, HEAD probes fill the sizes. */
    @Test
    public void qualityDialogProbesSizesAndConfirms() throws Exception {
        WvqwertActivityQw browser = LinkRun.openBrowser(LinkRun.readyMain(), "m.example.com");
        JsBridge js = LinkBridgeTest.bridge(browser);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", ex -> {
            ex.getResponseHeaders().set("Content-Length", "2048");
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        String url = AppRun.base(server) + "/v.mp4";
        try {
            js.interface_callback("{\"interface_id\":\"interface_download_options\",\"data_obj\":{\"title\":\"Clip\","
                    + "\"other_qualities\":[{\"url\":\"" + url + "\",\"name\":\"480p\"},{\"name\":\"no url: dropped\"},"
                    + "{\"url\":\"" + url + "?b\",\"name\":\"1080p\",\"size_long\":\"5000\"}]}}");
            AppRun.idle(10);
            AlertDialog dia = (AlertDialog) ShadowDialog.getLatestDialog();
            RecyclerView rv = dia.findViewById(R.id.dl_options_rv);
            LinkBridgeTest.waitFor(() -> "2.05 kB".equals(((TextView) laidOut(rv).getChildAt(0).findViewById(R.id.dl_options_size_text)).getText().toString()));
            assertEquals(2, laidOut(rv).getChildCount());
            TextView size = rv.getChildAt(0).findViewById(R.id.dl_options_size_text);
            assertEquals(Formatter.formatFileSize(browser, 2048), size.getText().toString());
            assertEquals(View.VISIBLE, size.getVisibility());
            dia.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("Select a quality to begin downloading.", message(ShadowDialog.getLatestDialog()));
            rv.getChildAt(0).findViewById(R.id.dl_options_radio).performClick();
            dia.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppRun.idle(10);
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals(url, ((EditText) confirm.findViewById(R.id.fxdl_dl_dia_url)).getText().toString());
            assertTrue(!dia.isShowing());
        } finally {
            server.stop(0);
        }
    }

    /** The panel's m3u8 branch asks the page to parse an unparsed playlist once per click delay; "more qualities" hands the JSON back to the page. */
    @Test
    public void unparsedM3u8GoesToThePageParserAndMoreQualitiesBack() throws Exception {
        WvqwertActivityQw browser = LinkRun.openBrowser(LinkRun.readyMain(), "m.example.com");
        JsBridge js = LinkBridgeTest.bridge(browser);
        String opt = "{\"title\":\"Live\",\"size_set\":true,\"other_qualities\":[{\"url\":\"https://media.example/it's/master.m3u8\",\"name\":\"auto\"}]}";
        js.download_options_fragment(null, opt, "0");
        AppRun.idle(100);
        RecyclerView rv = laidOut(browser.findViewById(R.id.dl_options_rv));
        rv.getChildAt(0).findViewById(R.id.dl_options_radio).performClick();
        View download = browser.findViewById(R.id.dl_options_download);
        download.performClick();
        String sent = shadowOf(browser.webView).getLastEvaluatedJavascript();
        assertEquals("(function(){window.ph_fn_m3u8_parser('https://media.example/it<|ph|>s/master.m3u8',null)}())", sent);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.dl_options_pb).getVisibility());
        browser.webView.evaluateJavascript("/*other*/", null);
        download.performClick(); // locked until the click delay ran out
        assertEquals("/*other*/", shadowOf(browser.webView).getLastEvaluatedJavascript());

        browser.findViewById(R.id.dl_options_more_qualities).performClick();
        String back = shadowOf(browser.webView).getLastEvaluatedJavascript();
        assertTrue(back, back.startsWith("window.ph_fn({\"task_id\":\"dl_btn2\",\"data_id\":\""));
        String id = back.substring(back.indexOf("data_id\":\"") + 10, back.lastIndexOf('"'));
        assertEquals("Live", new org.json.JSONObject(js.getData(id, true)).getString("title"));
    }

    /** A pro-only quality over the daily limit (config enforce_pro 1, one download today) goes to billing instead of the confirm dialog. */
    @Test
    public void proOnlyQualityOverTheDailyLimitGoesToBilling() throws Exception {
        String config = LinkRun.CONFIG.replace("{", "{\"adsRemove\":{\"enforce_pro\":1,\"allow_purchase\":true,\"product_ids\":[\"m\",\"l\"],\"product_types\":[\"subs\",\"inapp\"]},");
        WvqwertActivityQw browser = LinkRun.openBrowser(LinkRun.readyMain(config), "m.example.com");
        JsBridge js = LinkBridgeTest.bridge(browser);
        String opt = "{\"size_set\":true,\"other_qualities\":[{\"url\":\"https://media.example/a.mp4\",\"name\":\"360p\",\"size_long\":\"1\"},"
                + "{\"url\":\"https://media.example/b.mp4\",\"name\":\"720p\",\"pro_only\":true,\"size_long\":\"2\"}]}";
        for (int round = 0; round < 2; round++) {
            js.download_options_fragment(null, opt, "0");
            AppRun.idle(100);
            RecyclerView rv = laidOut(browser.findViewById(R.id.dl_options_rv));
            View pro = rv.getChildAt(1);
            assertEquals(round == 0 ? View.GONE : View.VISIBLE, pro.findViewById(R.id.pro_only).getVisibility());
            pro.findViewById(R.id.dl_options_radio).performClick();
            browser.findViewById(R.id.dl_options_download).performClick();
            AppRun.idle(10);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (round == 0) {
                // under the limit the pro quality downloads: confirm it, which counts today's download
                LinkBridgeTest.waitFor(() -> LinkRun.confirmReady(latest));
                latest.findViewById(R.id.fxdl_dl_dia_confirm).performClick();
                LinkBridgeTest.waitFor(() -> AppHelper.isDailyLimitReached(browser));
                assertTrue(AppHelper.isDailyLimitReached(browser));
                AppRun.idle(100);
            } else {
                assertEquals(null, latest.findViewById(R.id.fxdl_dl_dia_url));
                LinkBridgeTest.waitFor(() -> browser.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof PurchaseFragment);
                assertTrue(browser.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof PurchaseFragment);
            }
        }
    }
}
