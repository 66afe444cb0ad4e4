package brivelin.app.lee.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import brivelin.app.main.AppRun;
import brivelin.app.main.Launcher;
import brivelin.app.main.R;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserDialogsTest {

    static Intent next(android.app.Activity a, String part) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null && !String.valueOf(i).contains(part)) { }
        return i;
    }

    /** After restart_timer the restart panel shows; Restart clears the WebView cache and starts the app again. */
    @Test
    public void restartPromptRestartsApp() throws Exception {
        BrowserRun r = BrowserRun.start(",\"restart_timer\":50", Collections.emptyMap());
        try {
            WvqwertActivityQw wa = r.open("https://example.org/");
            View panel = wa.findViewById(R.id.restart);
            BrowserRun.waitFor(() -> panel.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, panel.getVisibility());
            panel.findViewById(R.id.restart_app).performClick();
            assertEquals(View.GONE, panel.getVisibility());
            assertTrue(shadowOf(wa.webView).wasClearCacheCalled());
            Intent[] got = new Intent[1];
            BrowserRun.waitFor(() -> (got[0] = next(wa, Launcher.class.getName())) != null);
            assertNotNull(got[0]);
            assertEquals(Launcher.class.getName(), got[0].getComponent().getClassName());
        } finally {
            r.stop();
        }
    }

    /** The config's rate dialog at start: three stars or fewer show the feedback text (mail), more the store link (stored as rated). */
    @Test
    public void rateDialogStars() throws Exception {
        BrowserRun r = BrowserRun.start(",\"inapp_review_new\":{\"show_at\":\"start\",\"title\":\"Rate us\"}", Collections.emptyMap());
        try {
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("Rate us", ((android.widget.TextView) d.findViewById(R.id.rate_title)).getText().toString());
            LinearLayout stars = d.findViewById(R.id.rate_stars);
            View feedback = d.findViewById(R.id.rate_feedback), store = d.findViewById(R.id.rate_store);
            stars.getChildAt(2).performClick();
            assertEquals(View.VISIBLE, feedback.getVisibility());
            assertEquals(View.GONE, store.getVisibility());
            stars.getChildAt(3).performClick();
            assertEquals(View.GONE, feedback.getVisibility());
            assertEquals(View.VISIBLE, store.getVisibility());
            store.performClick();
            Intent i = next(r.main, "play.google.com");
            assertEquals("https://play.google.com/store/apps/details?id=brivelin.app.lee", i.getDataString());
            assertNotNull(r.main.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE).getString("brivelin.app.leesp_rated", null));
            assertTrue(!d.isShowing());
        } finally {
            r.stop();
        }
    }
}
