package brivelin.app.lee.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.main.AppRun;
import brivelin.app.main.MainActivity;
import brivelin.app.main.R;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserMenuTest {

    /** "Desktop site" switches to the config's desktop_ua and back; the bottom bar's up, folder and games items. */
    @Test
    public void overflowMenuAndBottomBar() throws Exception {
        BrowserRun r = BrowserRun.start(",\"desktop_ua\":\"DesktopAgent/9\",\"games_url\":\"https://games.example/\"", Collections.emptyMap());
        try {
            WvqwertActivityQw wa = r.open("https://example.org/");
            String mobile = wa.webView.getSettings().getUserAgentString();
            wa.findViewById(R.id.cxwbv_nav_bar_misc).performClick();
            BrowserRun.clickPopupItem("Desktop site");
            assertEquals("DesktopAgent/9", wa.webView.getSettings().getUserAgentString());
            wa.findViewById(R.id.cxwbv_nav_bar_misc).performClick();
            BrowserRun.clickPopupItem("Desktop site");
            assertEquals(mobile, wa.webView.getSettings().getUserAgentString());

            wa.webView.scrollTo(0, 400);
            wa.bottomNav.getMenu().performIdentifierAction(R.id.cxwbv_bnav_up, 0);
            assertEquals(0, wa.webView.getScrollY());

            wa.bottomNav.getMenu().performIdentifierAction(R.id.cxwbv_bnav_folder, 0);
            Intent folder = shadowOf(wa).getNextStartedActivity();
            assertEquals(FileqwertFolderActivityQw.class.getName(), folder.getComponent().getClassName());
            assertEquals(MainActivity.getSaveDirectory(wa), folder.getStringExtra("dir_path"));

            assertTrue(wa.bottomNav.getMenu().findItem(R.id.games_tab).isVisible());
            wa.bottomNav.getMenu().performIdentifierAction(R.id.games_tab, 0);
            Intent games = shadowOf(wa).getNextStartedActivity();
            assertEquals("https://games.example/", games.getDataString());
        } finally {
            r.stop();
        }
    }
}
