package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadQueue;
import com.sun.net.httpserver.HttpServer;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The page's MYFBJS calls in the browser opened from the paste dialog.
 * WebView runs no page script under Robolectric: the test calls the bridge methods the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkBridgeTest {

    static JsBridge bridge(WvqwertActivityQw browser) {
        return (JsBridge) shadowOf(browser.webView).getJavascriptInterface(JsBridge.INTERFACE);
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) LinkRun.pause();
    }

    @Test
    public void fabPanelsAndPrefs() throws Exception {
        WvqwertActivityQw browser = LinkRun.openBrowser(LinkRun.readyMain(), "m.example.com");
        JsBridge js = bridge(browser);
        js.fab_btn(false);
        AppRun.idle(10);
        assertEquals(View.GONE, browser.fab.getVisibility());
        js.fab_visible(true);
        AppRun.idle(10);
        assertEquals(View.VISIBLE, browser.fab.getVisibility());
        js.show_loader();
        AppRun.idle(10);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        js.hide_loader();
        AppRun.idle(10);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // prefs: a value given is stored, null reads it back
        js.sp_str("page_key", "v1");
        assertEquals("v1", js.sp_str("page_key", null));
        js.sp_int("page_n", "7");
        assertEquals(7, js.sp_int("page_n", "-1"));
        js.setData("k", "data");
        assertEquals("data", js.getData("k", true));
        assertEquals(null, js.getData("k", false));
    }

    @Test
    public void httpRequestForThePage() throws Exception {
        WvqwertActivityQw browser = LinkRun.openBrowser(LinkRun.readyMain(), "m.example.com");
        JsBridge js = bridge(browser);
        HttpServer server = AppRun.serve(java.util.Collections.singletonMap("/api", "{\"ok\":1}"));
        try {
            js.http("req1", AppRun.base(server) + "/api", null, null, null);
            waitFor(() -> String.valueOf(shadowOf(browser.webView).getLastEvaluatedJavascript()).contains("req1"));
        } finally {
            server.stop(0);
        }
        assertEquals("{\"ok\":1}\n", js.getData("req1", true));
        String sent = shadowOf(browser.webView).getLastEvaluatedJavascript();
        assertEquals("window.ph_fn({\"task_id\":\"http\",\"data_id\":\"req1\"})", sent);
    }

    @Test
    public void optionsPanelQualityAndConfirmQueueTheDownload() throws Exception {
        WvqwertActivityQw browser = LinkRun.openBrowser(LinkRun.readyMain(), "m.example.com");
        JsBridge js = bridge(browser);
        Map<String, String> media = new HashMap<>();
        media.put("/a360.mp4", "x");
        media.put("/a720.mp4", "xx");
        HttpServer server = AppRun.serve(media);
        String base = AppRun.base(server);
        try {
            String opt = "{\"title\":\"Clip\",\"title_alt\":\"My clip.mp4\",\"size_set\":true,\"other_qualities\":["
                    + "{\"url\":\"" + base + "/a360.mp4\",\"name\":\"360p\",\"size_long\":\"1000\"},"
                    + "{\"url\":\"" + base + "/a720.mp4\",\"name\":\"720p\",\"size_long\":\"2000\"}]}";
            js.download_options_fragment(null, opt, "0");
            AppRun.idle(100);
            View panel = browser.findViewById(R.id.dl_options_cont);
            assertEquals("Clip", ((TextView) panel.findViewById(R.id.dl_options_title)).getText().toString());
            RecyclerView rv = panel.findViewById(R.id.dl_options_rv);
            rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 800, rv.getMeasuredHeight());
            assertEquals(2, rv.getChildCount());
            TextView second = rv.getChildAt(1).findViewById(R.id.dl_options_radio);
            assertEquals("720p", second.getText().toString());
            // no choice yet
            browser.findViewById(R.id.dl_options_download).performClick();
            TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("Select a quality to begin downloading.", alert == null ? null : alert.getText().toString());
            second.performClick();
            browser.findViewById(R.id.dl_options_download).performClick();
            AppRun.idle(10);
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("My clip.mp4", ((EditText) confirm.findViewById(R.id.fxdl_dl_dia_name)).getText().toString());
            assertEquals(base + "/a720.mp4", ((EditText) confirm.findViewById(R.id.fxdl_dl_dia_url)).getText().toString());
            waitFor(() -> LinkRun.confirmReady(confirm));
            confirm.findViewById(R.id.fxdl_dl_dia_confirm).performClick();
            waitFor(() -> DownloadQueue.downloads != null && DownloadQueue.downloads.values().stream().anyMatch(d -> (base + "/a720.mp4").equals(d.url)));
        } finally {
            server.stop(0);
        }
        DownloadInfo queued = DownloadQueue.downloads.values().stream().filter(d -> (base + "/a720.mp4").equals(d.url)).findFirst().orElse(null);
        Dialog last = ShadowDialog.getLatestDialog();
        TextView lastText = last.findViewById(R.id.cxwbv_cust_text);
        assertNotNull("queued; downloads " + DownloadQueue.downloads + "; latest dialog " + (lastText == null ? last : lastText.getText()), queued);
        assertEquals("My clip.mp4", queued.title);
        assertNotNull(shadowOf(browser.getApplication()).getNextStartedService());
    }
}
