package brivelin.app.lee.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import brivelin.app.main.AppRun;
import brivelin.app.main.R;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserTabsTest {

    /** The tabs button opens a tab, then lists them (TabsFragment); a row's X closes it and its WebView is destroyed; Back closes tabs, then the browser. */
    @Test
    public void tabsOpenListCloseAndBack() throws Exception {
        BrowserRun r = BrowserRun.start(",\"wv_destroy_timer\":\"100\"", Collections.emptyMap());
        try {
            WvqwertActivityQw wa = r.open("https://example.org/a");
            WebView first = wa.webView;
            wa.tabsButton.performClick();
            AppRun.idle(100);
            assertEquals(2, wa.tabs.size());
            assertEquals("2", wa.tabsButton.getText().toString());
            WebView second = wa.webView;
            assertNotSame(first, second);
            assertEquals(View.VISIBLE, wa.addressEdit.getVisibility());
            wa.addressEdit.setText("example.com/b");
            wa.addressEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            assertEquals("https://example.com/b", shadowOf(second).getLastLoadedUrl());

            wa.tabsButton.performClick();
            AppRun.idle(200);
            TabsFragment tf = (TabsFragment) wa.getSupportFragmentManager().findFragmentById(R.id.fragment);
            RecyclerView list = tf.tabList;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            assertEquals(2, list.getChildCount());
            assertEquals("https://example.org/a", ((TextView) list.getChildAt(0).findViewById(R.id.tab_item_url)).getText().toString());
            assertEquals("https://example.com/b", ((TextView) list.getChildAt(1).findViewById(R.id.tab_item_url)).getText().toString());
            list.getChildAt(1).findViewById(R.id.tab_item_close).performClick();
            assertEquals(1, wa.tabs.size());
            assertSame(first, wa.webView);
            assertEquals("+", wa.tabsButton.getText().toString());
            AppRun.idle(300);
            assertTrue(shadowOf(second).wasDestroyCalled());

            // Back on the first page of a second tab closes that tab
            wa.fragment_back(null);
            wa.tabsButton.performClick();
            AppRun.idle(100);
            wa.onBackPressed(); // closes the address editor the new tab opened
            assertEquals(2, wa.tabs.size());
            wa.onBackPressed();
            assertEquals(1, wa.tabs.size());
            assertSame(first, wa.webView);
            // Back on the only tab asks, "Yes" closes the browser
            wa.onBackPressed();
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("Are you sure you want to close the browser window?",
                    ((TextView) d.findViewById(R.id.cxwbv_cust_text)).getText().toString());
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.idle(50);
            assertTrue(wa.isFinishing());
        } finally {
            r.stop();
        }
    }
}
