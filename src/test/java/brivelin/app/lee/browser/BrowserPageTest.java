package brivelin.app.lee.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import brivelin.app.main.AppHelper;
import brivelin.app.main.AppRun;
import brivelin.app.main.MainActivity;
import brivelin.app.main.R;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Robolectric's WebView runs no page script: the tests check the scripts handed to it and call MYFBJS as the page would. */
@RunWith(RobolectricTestRunner.class)
public class BrowserPageTest {
    boolean autoJs;
    long timerJs;
    int slop;

    @Before
    public void keep() {
        autoJs = WvqwertActivityQw.pendingReload;
        timerJs = WvqwertActivityQw.animDuration;
        slop = DragTouchListener.touchSlop;
    }

    /** The config statics set here would reach other classes' browsers. */
    @After
    public void restore() {
        WvqwertActivityQw.pendingReload = autoJs;
        WvqwertActivityQw.animDuration = timerJs;
        DragTouchListener.touchSlop = slop;
    }

    /** Starts the app with exactly this config (BrowserRun.start always sets its own js_fab). */
    static BrowserRun start(String config, String fab) throws Exception {
        BrowserRun r = new BrowserRun();
        r.main = AppRun.startMain(true);
        r.cfgServer = AppRun.serve(Collections.singletonMap("/cfg.json", config));
        MainActivity.initConfigUrl = AppRun.base(r.cfgServer) + "/cfg.json";
        MainActivity.fetchInitConfig(null, r.main);
        BrowserRun.waitFor(() -> fab.equals(AppHelper.jsFab));
        return r;
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The FAB drags (moves past moved_threshold don't click, smaller ones do); with auto_js a touch or scroll of the page runs the "auto" js_fab after timer_js. */
    @Test
    public void fabDragAndAutoScript() throws Exception {
        String fab = "(function(){fab(" + System.nanoTime() + ")}());";
        BrowserRun r = start("{\"js_fab\":\"" + fab + "\",\"auto_js\":true,\"timer_js\":300,\"moved_threshold\":20}", fab);
        try {
            WvqwertActivityQw wa = r.open("https://example.org/video");
            View button = wa.findViewById(R.id.cxwbv_fab);
            touch(button, MotionEvent.ACTION_DOWN, 100, 100);
            touch(button, MotionEvent.ACTION_MOVE, 115, 115); // under moved_threshold
            assertEquals(0f, button.getTranslationX(), 0f);
            touch(button, MotionEvent.ACTION_MOVE, 160, 180);
            touch(button, MotionEvent.ACTION_UP, 160, 180);
            assertEquals(60f, button.getTranslationX(), 0f);
            assertEquals(80f, button.getTranslationY(), 0f);
            assertNotEquals(fab, shadowOf(wa.webView).getLastEvaluatedJavascript());
            touch(button, MotionEvent.ACTION_DOWN, 50, 50);
            touch(button, MotionEvent.ACTION_MOVE, 60, 60);
            touch(button, MotionEvent.ACTION_UP, 60, 60);
            assertEquals(fab, shadowOf(wa.webView).getLastEvaluatedJavascript());
            assertEquals(60f, button.getTranslationX(), 0f);

            String auto = fab.replace("function()", "function(auto)").replace("}());", "}('auto'));");
            touch(wa.webView, MotionEvent.ACTION_DOWN, 10, 10);
            AppRun.idle(250);
            assertEquals(fab, shadowOf(wa.webView).getLastEvaluatedJavascript());
            AppRun.idle(100);
            assertEquals(auto, shadowOf(wa.webView).getLastEvaluatedJavascript());
            wa.findViewById(R.id.cxwbv_fab).performClick();
            wa.webView.scrollTo(0, 300);
            AppRun.idle(350);
            assertEquals(auto, shadowOf(wa.webView).getLastEvaluatedJavascript());
        } finally {
            r.stop();
        }
    }

    /** The page's MYFBJS shows the top banner above the page (texts, colour, page pushed down); its first text opens the banner's link, the second or hide_fb_login only hide it. */
    @Test
    public void topBannerShowsAndHides() throws Exception {
        BrowserRun r = BrowserRun.start("", Collections.emptyMap());
        try {
            WvqwertActivityQw wa = r.open("https://example.org/");
            View banner = wa.findViewById(R.id.fb_login);
            int header = wa.getResources().getDimensionPixelSize(R.dimen.header);
            wa.tabsManager.show_fb_login("Log in to see more", "Not now", "https://example.org/login");
            wa.tabsManager.change_fb_bg("#ff0000");
            AppRun.idle(100);
            assertEquals(View.VISIBLE, banner.getVisibility());
            TextView t1 = wa.findViewById(R.id.fb_login_text1);
            TextView t2 = wa.findViewById(R.id.fb_login_text2);
            assertEquals("Log in to see more", t1.getText().toString());
            assertEquals("Not now", t2.getText().toString());
            assertEquals(0xffff0000, ((ColorDrawable) banner.getBackground()).getColor());
            assertEquals(header + banner.getHeight(), topMargin(wa));
            assertTrue(banner.getHeight() > 0);

            t1.performClick();
            assertEquals(View.GONE, banner.getVisibility());
            assertEquals(header, topMargin(wa));
            assertEquals("https://example.org/login", shadowOf(wa.webView).getLastLoadedUrl());

            wa.tabsManager.show_fb_login("a", "b", "https://example.org/other");
            AppRun.idle(100);
            t2.performClick();
            assertEquals(View.GONE, banner.getVisibility());
            assertEquals("https://example.org/login", shadowOf(wa.webView).getLastLoadedUrl());

            wa.tabsManager.show_fb_login("a", "b", "https://example.org/other");
            AppRun.idle(100);
            wa.tabsManager.hide_fb_login();
            assertEquals(View.GONE, banner.getVisibility());
            assertEquals(header, topMargin(wa));
        } finally {
            r.stop();
        }
    }

    static int topMargin(WvqwertActivityQw wa) {
        return ((ViewGroup.MarginLayoutParams) wa.webView.getLayoutParams()).topMargin;
    }

    /** The bottom bar's back and forward walk the page history; back on the first page asks to close the browser. */
    @Test
    public void bottomBarBackForward() throws Exception {
        BrowserRun r = BrowserRun.start("", Collections.emptyMap());
        try {
            WvqwertActivityQw wa = r.open("https://example.org/a");
            // the engine adds each page it loads to the history (Robolectric's WebView loads nothing)
            shadowOf(wa.webView).pushEntryToHistory(shadowOf(wa.webView).getLastLoadedUrl());
            for (String url : new String[] {"https://example.org/b", "https://example.org/c"}) {
                wa.onNewIntent(new Intent().putExtra("intent_uri_str", url));
                shadowOf(wa.webView).pushEntryToHistory(shadowOf(wa.webView).getLastLoadedUrl());
            }
            assertEquals("https://example.org/c", wa.webView.getUrl());
            wa.bottomNav.getMenu().performIdentifierAction(R.id.cxwbv_bnav_back, 0);
            assertEquals("https://example.org/b", wa.webView.getUrl());
            wa.bottomNav.getMenu().performIdentifierAction(R.id.cxwbv_bnav_forward, 0);
            assertEquals("https://example.org/c", wa.webView.getUrl());
            for (int i = 0; i < 3; i++)
                wa.bottomNav.getMenu().performIdentifierAction(R.id.cxwbv_bnav_back, 0);
            assertEquals("https://example.org/a", wa.webView.getUrl());
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("Are you sure you want to close the browser window?",
                    ((TextView) d.findViewById(R.id.cxwbv_cust_text)).getText().toString());
        } finally {
            r.stop();
        }
    }
}
