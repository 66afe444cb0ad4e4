package brivelin.app.lee.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import brivelin.app.main.R;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserRulesTest {

    static String enter(WvqwertActivityQw wa, String typed) {
        wa.addressBar.performClick();
        wa.addressEdit.setText(typed);
        wa.addressEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return shadowOf(wa.webView).getLastLoadedUrl();
    }

    /** Address bar rules: schemes kept, host[:port][/path] and IPs get https://, other text is an encoded search; blank Enter loads nothing; a host rule only touches its host. */
    @Test
    public void addressBarInputRules() throws Exception {
        BrowserRun r = BrowserRun.start(",\"search_engine\":\"https://search.example/?q=\",\"ua_filter\":{\"rule.example\":\"Mozilla<SEP>RuleAgent\"}",
                Collections.emptyMap());
        try {
            WvqwertActivityQw wa = r.open("https://example.org/");
            String ua = wa.webView.getSettings().getUserAgentString();
            assertEquals("about:blank", enter(wa, "about:blank"));
            assertEquals("https://192.168.0.1:8080/x", enter(wa, "192.168.0.1:8080/x"));
            assertEquals("https://localhost", enter(wa, "localhost"));
            assertEquals("https://search.example/?q=cats+%26+dogs", enter(wa, " cats & dogs "));
            assertEquals(ua, wa.webView.getSettings().getUserAgentString());
            assertEquals("https://search.example/?q=cats+%26+dogs", enter(wa, "   "));
            assertEquals(View.VISIBLE, wa.addressEdit.getVisibility());
            enter(wa, "https://rule.example/p");
            assertEquals(ua.replaceFirst("Mozilla", "RuleAgent"), wa.webView.getSettings().getUserAgentString());
        } finally {
            WvqwertActivityQw.userAgentRules = null;
            r.stop();
        }
    }

    /** A bookmark matches its page with or without scheme, "www." or a trailing slash: the star shows it, and a tap removes it. */
    @Test
    public void bookmarkKeyIgnoresSchemeWwwAndSlash() throws Exception {
        BrowserRun r = BrowserRun.start("", Collections.emptyMap());
        try {
            Suggestion$Data bm = new Suggestion$Data();
            bm.title = "Cats";
            bm.site = "http://www.example.org/cats/";
            SuggestionHelper.bookmarkMap.put(SuggestionHelper.hashKey(bm.site), bm);
            WvqwertActivityQw wa = r.open("https://example.org/cats");
            // the engine reports the page started (Robolectric's WebView loads nothing)
            shadowOf(wa.webView).getWebViewClient().onPageStarted(wa.webView, "https://example.org/cats", null);
            assertEquals(wa.navBarViews.starredTint, wa.navBarViews.starButton.getImageTintList().getDefaultColor());
            wa.findViewById(R.id.cxwbv_nav_bar_fb).performClick();
            assertEquals(0, SuggestionHelper.bookmarkMap.size());
            assertEquals(wa.navBarViews.unstarredTint, wa.navBarViews.starButton.getImageTintList().getDefaultColor());
        } finally {
            SuggestionHelper.bookmarkMap.clear();
            r.stop();
        }
    }
}
