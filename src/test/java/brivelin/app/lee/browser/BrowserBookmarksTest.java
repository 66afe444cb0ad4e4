package brivelin.app.lee.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.EditText;
import brivelin.app.main.AppRun;
import brivelin.app.main.R;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserBookmarksTest {

    static String read(File f) {
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** "Add to home screen" in the menu pins a shortcut that opens the page in the browser. */
    @Test
    public void addToHomePinsShortcut() throws Exception {
        BrowserRun r = BrowserRun.start("", Collections.emptyMap());
        try {
            WvqwertActivityQw wa = r.open("https://example.org/home");
            wa.findViewById(R.id.cxwbv_nav_bar_misc).performClick();
            BrowserRun.clickPopupItem("Add to home screen");
            List<ShortcutInfo> pinned = wa.getSystemService(ShortcutManager.class).getPinnedShortcuts();
            assertEquals(1, pinned.size());
            assertEquals("https://example.org/home", pinned.get(0).getIntent().getStringExtra("intent_uri_str"));
            assertEquals(WvqwertActivityQw.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        } finally {
            r.stop();
        }
    }
}
