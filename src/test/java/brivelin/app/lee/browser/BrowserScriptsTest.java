package brivelin.app.lee.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import brivelin.app.main.AppHelper;
import brivelin.app.main.AppRun;
import brivelin.app.main.R;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Robolectric's WebView runs no page script: the tests check the script handed to it and call the bridge as the page would. */
@RunWith(RobolectricTestRunner.class)
public class BrowserScriptsTest {

    /** The FAB hands the config's js_fab to the page; without it the user is told to reopen the browser. */
    @Test
    public void fabRunsConfigScript() throws Exception {
        BrowserRun r = BrowserRun.start("", Collections.emptyMap());
        try {
            WvqwertActivityQw wa = r.open("https://example.org/video");
            wa.findViewById(R.id.cxwbv_fab).performClick();
            assertEquals(r.fab, shadowOf(wa.webView).getLastEvaluatedJavascript());
            AppHelper.jsFab = null; // as after a failed config fetch
            wa.findViewById(R.id.cxwbv_fab).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("Please close the browser and re-open it again",
                    ((TextView) d.findViewById(R.id.cxwbv_cust_text)).getText().toString());
        } finally {
            r.stop();
        }
    }

    /** The hidden WebView gets the config's agent, loads its page, runs temp_js_onload when loaded; TEMPJS hands data to the main page's js_parser. */
    @Test
    public void tempWebViewAndBridge() throws Exception {
        BrowserRun r = BrowserRun.start(",\"temp_user_agent\":\"TempAgent/1\",\"temp_js_onload\":\"tempLoaded()\",\"js_parser\":\"parse(<|lee_replace|>)\"",
                Collections.emptyMap());
        try {
            WvqwertActivityQw wa = r.open("https://example.org/");
            AppRun.idle(100);
            assertEquals("TempAgent/1", wa.tempWebView.getSettings().getUserAgentString());
            assertEquals("https://m.facebook.com", shadowOf(wa.tempWebView).getLastLoadedUrl());
            // the engine reports the page loaded
            shadowOf(wa.tempWebView).getWebViewClient().onPageFinished(wa.tempWebView, "https://m.facebook.com/");
            AppRun.idle(100);
            assertEquals("tempLoaded()", shadowOf(wa.tempWebView).getLastEvaluatedJavascript());
            JsBridge bridge = (JsBridge) shadowOf(wa.tempWebView).getJavascriptInterface("TEMPJS");
            assertNotNull(bridge);
            bridge.setData("d1", "payload");
            assertEquals("payload", brivelin.app.main.JsBridge.DATA_HOLDER.get("d1"));
            bridge.js_parser("t1", "d1");
            AppRun.idle(50);
            assertEquals("parse({\"task_id\":\"t1\",\"data_id\":\"d1\"})", shadowOf(wa.webView).getLastEvaluatedJavascript());
        } finally {
            r.stop();
        }
    }
}
