package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen from the main menu, its rows and the licence pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static InstafbAppSettingsActivityQw openSettings() throws InterruptedException {
        MainActivity main = AppRun.startMain(true);
        // the menu waits for the licence check of the first config fetch
        for (int i = 0; i < 400 && AppHelper.jsFab == null; i++) {
            AppRun.idle(50);
            Thread.sleep(25);
        }
        shadowOf(main).clickMenuItem(R.id.main_act_settings);
        Intent next = shadowOf(main).getNextStartedActivity();
        InstafbAppSettingsActivityQw act = Robolectric.buildActivity(InstafbAppSettingsActivityQw.class, next).setup().get();
        act.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        act.recyclerView.layout(0, 0, 1080, 4000);
        return act;
    }

    private static View row(InstafbAppSettingsActivityQw act, int position) {
        return act.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rowsReadAndWriteTheirPrefs() throws Exception {
        InstafbAppSettingsActivityQw act = openSettings();
        assertEquals(MainActivity.getSaveDirectory(act), ((TextView) row(act, 1).findViewById(R.id.app_settings_item_value)).getText().toString());

        // file size switch: off stores "sp_show_fs_no", on removes it again
        boolean shown = AppHelper.shouldShowFileSize(act);
        row(act, 3).performClick();
        AppRun.idle(50);
        assertEquals(!shown, AppHelper.shouldShowFileSize(act));
        assertEquals(!shown, ((SwitchCompat) row(act, 3).findViewById(R.id.app_settings_item_switch)).isChecked());
        row(act, 3).performClick();
        AppRun.idle(50);
        assertEquals(shown, AppHelper.shouldShowFileSize(act));

        // wake lock switch
        boolean awake = RemoteServiceState.isWakeLockEnabled(act);
        row(act, 4).performClick();
        AppRun.idle(50);
        assertEquals(!awake, RemoteServiceState.isWakeLockEnabled(act));
        row(act, 4).performClick();
        AppRun.idle(50);

        // open media automatically: the checkbox dialog stores 2 for "No" and redraws the row
        row(act, 2).performClick();
        AlertDialog media = (AlertDialog) ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        media.getWindow().getDecorView().findViewsWithText(found, "Open media files automatically", View.FIND_VIEWS_WITH_TEXT);
        CheckBox box = (CheckBox) found.get(0);
        box.setChecked(false);
        media.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(50);
        assertEquals(2, AppHelper.prefInt(act, "sp_media_auto", -1));
        assertEquals("No", ((TextView) row(act, 2).findViewById(R.id.app_settings_item_value)).getText().toString());
        brivelin.app.lee.fileqwert.FileqwertFolderActivityQw.spMediaAuto = -1;

        // threads and chunk size: zero threads is refused, otherwise both are stored
        row(act, 0).performClick();
        AppRun.idle(50);
        AlertDialog speed = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar threads = speed.findViewById(R.id.slow_speed_threads_sb);
        threads.setProgress(0);
        speed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(50);
        assertTrue(speed.isShowing());
        threads.setProgress(3);
        ((SeekBar) speed.findViewById(R.id.slow_speed_chunks_sb)).setProgress(512);
        speed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(50);
        assertEquals(3, AppHelper.prefInt(act, "sp_slow_speed_threads", -1));
        assertEquals(512, AppHelper.prefInt(act, "sp_slow_speed_chunks", -1));
        assertFalse(speed.isShowing());
        AppHelper.threadConfig = null;
    }

    @Test
    public void licencePageShowsItsAsset() throws Exception {
        InstafbAppSettingsActivityQw act = openSettings();
        row(act, 5).performClick();
        AppRun.idle(100);
        act.findViewById(R.id.licence_glide).performClick();
        AppRun.idle(100);
        LicenseFragment page = (LicenseFragment) act.getSupportFragmentManager().getFragments().get(1);
        assertEquals("Glide", page.titleView.getText().toString());
        WebView web = page.webView;
        assertEquals("file:///android_asset/glide_license.txt", shadowOf(web).getLastLoadedUrl());
        assertTrue(act.getAssets().open("glide_license.txt").available() > 0);
        // back closes the page, then the list, and the container folds
        act.onBackPressed();
        AppRun.idle(100);
        act.onBackPressed();
        AppRun.idle(100);
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, act.fragmentContainer.getLayoutParams().height);
    }
}
