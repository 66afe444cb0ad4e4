package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import brivelin.app.lee.browser.WvqwertActivityQw;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The paste-link dialog from the main screen's paste button. */
@RunWith(RobolectricTestRunner.class)
public class LinkPasteTest {

    private InstafbFbDlDia openPasteDialog(MainActivity main) {
        main.findViewById(R.id.btn_paste).performClick();
        Intent dia = shadowOf(main).getNextStartedActivity();
        assertEquals(InstafbFbDlDia.class.getName(), dia.getComponent().getClassName());
        return Robolectric.buildActivity(InstafbFbDlDia.class, dia).setup().get();
    }

    @Test
    public void pastedLinkOpensTheBrowser() throws Exception {
        MainActivity main = LinkRun.readyMain();
        InstafbFbDlDia paste = openPasteDialog(main);
        ClipboardManager cm = (ClipboardManager) paste.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("link", "  m.example.com/watch?v=1 "));
        paste.linkField.performClick();
        assertEquals("  m.example.com/watch?v=1 ", paste.linkField.getText().toString());
        LinkRun.byText(paste.getWindow().getDecorView(), "Go").performClick();
        Intent browse = shadowOf(paste).getNextStartedActivity();
        assertEquals(WvqwertActivityQw.class.getName(), browse.getComponent().getClassName());
        assertEquals("https://m.example.com/watch?v=1", browse.getStringExtra("intent_uri_str"));
        assertTrue(paste.isFinishing());
    }

    @Test
    public void emptyInputGetsItsMessage() throws Exception {
        MainActivity main = LinkRun.readyMain();
        InstafbFbDlDia paste = openPasteDialog(main);
        paste.linkField.performClick(); // nothing copied: the field stays empty
        LinkRun.byText(paste.getWindow().getDecorView(), "Go").performClick();
        assertEquals(null, shadowOf(paste).getNextStartedActivity());
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.cxwbv_cust_text);
        assertEquals("No video URL given to download", msg.getText().toString());
    }

    /** The paste dialog's low-storage alert, opened with the extras the download list sends (DownloadViewHolder). */
    @Test
    public void lowStorageAlertShowsWithTheManagerButton() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent alert = new Intent(app, InstafbFbDlDia.class)
                .putExtra("intent_memory_root", app.getFilesDir().getAbsolutePath())
                .putExtra("intent_memory_stat", "150000000|35000000")
                .putExtra("intent_memory_alert", "Storage Available: <font color='#ff0000'>150 MB</font>")
                .putExtra("intent_memory_label", "Phone Storage Full.");
        InstafbFbDlDia dia = Robolectric.buildActivity(InstafbFbDlDia.class, alert).setup().get();
        assertEquals("Storage Available: 150 MB", ((TextView) dia.findViewById(R.id.alert_text)).getText().toString());
        assertEquals("Phone Storage Full.", ((TextView) dia.findViewById(R.id.alert_label)).getText().toString());
        // its click (MANAGE_STORAGE for the shortfall) needs StorageManager.getUuidForPath, which has no volumes under Robolectric
        assertEquals(android.view.View.VISIBLE, dia.findViewById(R.id.alert_manager).getVisibility());
    }
}
