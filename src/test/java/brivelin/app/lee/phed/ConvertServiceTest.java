package brivelin.app.lee.phed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.files.ui.PathUtils;
import app.files.ui.StorageListAdapter;
import brivelin.app.main.AppHelper;
import brivelin.app.main.MainActivity;
import brivelin.app.main.NewExoAct;
import brivelin.app.main.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The conversion service while it runs (progress, abort), the countdown overlay, encoder settings, save folder. */
@RunWith(RobolectricTestRunner.class)
public class ConvertServiceTest {

    String savedDir = MainActivity.saveDirectory;
    String[] savedRoots = PathUtils.storageRoots;

    @After
    public void restore() {
        Context c = RuntimeEnvironment.getApplication();
        AppHelper.prefStringConcat(c, "sp_ffmpeg_preset", "__remove__");
        AppHelper.prefIntRaw(c, "sp_ffmpeg_crf", -19278);
        MainActivity.saveDirectory = savedDir;
        PathUtils.storageRoots = savedRoots;
    }

    static void waitFor(String what, BooleanSupplier c) {
        for (int i = 0; i < 600 && !c.getAsBoolean(); i++) {
            ConvertJobsTest.pause();
        }
        assertTrue(what, c.getAsBoolean());
    }

    /** A slow job: a 60 s clip resized to 720x720, padded with a blurred copy; returns the app's intent. */
    static Intent slowJob() throws Exception {
        NewExoAct act = ConvertJobsTest.player(ConvertJobsTest.clip("long.mp4", 60));
        act.findViewById(R.id.papp_id_exo_btn_resize).performClick();
        AlertDialog d = ConvertJobsTest.convertDialog();
        ((CheckBox) d.findViewById(R.id.hvid_convert_resize_proportion)).setChecked(false);
        ((EditText) d.findViewById(R.id.hvid_convert_resize_width)).setText("720");
        ((EditText) d.findViewById(R.id.hvid_convert_resize_height)).setText("720");
        ConvertJobsTest.confirm(d);
        return ConvertJobsTest.sentToService();
    }

    /** The progress screen as the service's notification opens it. */
    static HvidFFmpegServiceActvity screen(HvidFFmpegService service) {
        Notification n = shadowOf(service).getLastForegroundNotification();
        return Robolectric.buildActivity(HvidFFmpegServiceActvity.class, shadowOf(n.contentIntent).getSavedIntent())
                .setup().get();
    }

    static int percent(HvidFFmpegServiceActvity screen) {
        String t = ((TextView) screen.findViewById(R.id.hvid_ffmpeg_progress_text)).getText().toString();
        return t.endsWith("%") ? Integer.parseInt(t.substring(0, t.length() - 1)) : 0;
    }

    static String error(HvidFFmpegServiceActvity screen) {
        TextView e = screen.findViewById(R.id.hvid_ffmpeg_error);
        return e.getVisibility() == View.VISIBLE ? e.getText().toString() : null;
    }

    /** ffmpeg's time= lines move the progress screen and the notification between 0 and 100 %. */
    @Test
    public void liveProgress() throws Exception {
        Intent sent = slowJob();
        ServiceController<HvidFFmpegService> service = ConvertJobsTest.start(sent);
        HvidFFmpegServiceActvity screen = screen(service.get());
        waitFor("progress " + percent(screen), () -> percent(screen) > 0);
        int p = percent(screen);
        assertTrue("percent " + p, p < 100);
        assertEquals(p, ((android.widget.ProgressBar) screen.findViewById(R.id.hvid_ffmpeg_progress_bar)).getProgress());
        NotificationManager nm = service.get().getSystemService(NotificationManager.class);
        boolean shown = false;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            int bar = n.extras.getInt(Notification.EXTRA_PROGRESS);
            shown |= bar > 0 && bar < 100;
        }
        assertTrue("no notification with progress", shown);
        service.destroy();
        waitFor("job end", () -> error(screen) != null);
    }

    /** Abort from the notification's Cancel action stops the running job, deletes its output, says so. */
    @Test
    public void abortStopsRunningJob() throws Exception {
        Intent sent = slowJob();
        ServiceController<HvidFFmpegService> service = ConvertJobsTest.start(sent);
        HvidFFmpegServiceActvity screen = screen(service.get());
        waitFor("running", () -> percent(screen) > 0);
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(" Cancel ", n.actions[0].title.toString());
        n.actions[0].actionIntent.send();
        Intent abort = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service.withIntent(abort).startCommand(0, 2);
        waitFor("job end", () -> error(screen) != null);
        assertEquals("Saving process cancelled by user.", error(screen));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertFalse(new File(sent.getStringExtra("intent_output")).exists());
    }

    /** After the start the player shows the countdown; Back waits for it, then closes it with its button. */
    @Test
    public void countdownAfterStart() throws Exception {
        NewExoAct act = ConvertJobsTest.player(ConvertJobsTest.clip("clip.mp4", 1));
        act.findViewById(R.id.papp_id_exo_btn_mp3).performClick();
        ConvertJobsTest.confirm(ConvertJobsTest.convertDialog());
        View overlay = act.findViewById(R.id.hvid_countdown);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Convert to MP3", ((TextView) overlay.findViewById(R.id.hvid_countdown_title)).getText().toString());
        assertEquals("10", ((TextView) overlay.findViewById(R.id.hvid_countdown_timer)).getText().toString());
        act.onBackPressed();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.findViewById(R.id.hvid_battery_settings).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
        brivelin.app.main.AppRun.idle(5000);
        String left = ((TextView) overlay.findViewById(R.id.hvid_countdown_timer)).getText().toString();
        assertTrue(left, Integer.parseInt(left) < 10 && Integer.parseInt(left) > 0);
        brivelin.app.main.AppRun.idle(7000);
        assertEquals(View.GONE, overlay.findViewById(R.id.hvid_countdown_timer_cont).getVisibility());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.hvid_countdown_button).getVisibility());
        act.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());
        assertNull(act.overlayController);
        assertFalse(act.isFinishing());
    }

    /** The settings dialog keeps the x264 preset and CRF; the next command uses them. */
    @Test
    public void encoderSettingsGoIntoNextCommand() throws Exception {
        NewExoAct act = ConvertJobsTest.player(ConvertJobsTest.clip("clip.mp4", 1));
        act.findViewById(R.id.papp_id_exo_btn_mp4).performClick();
        AlertDialog d = ConvertJobsTest.convertDialog();
        d.findViewById(R.id.hvid_convert_dia_settings).performClick();
        AlertDialog speed = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView sp = speed.findViewById(R.id.hvid_convert_speed_spval);
        TextView q = speed.findViewById(R.id.hvid_convert_speed_qval);
        assertEquals("superfast", sp.getText().toString());
        assertEquals("medium", q.getText().toString());
        ((SeekBar) speed.findViewById(R.id.hvid_convert_speed_spseek)).setProgress(0);
        ((SeekBar) speed.findViewById(R.id.hvid_convert_speed_qseek)).setProgress(10);
        assertEquals("veryslow", sp.getText().toString());
        assertEquals("ultra good", q.getText().toString());
        speed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        brivelin.app.main.AppRun.idle(100);
        ConvertJobsTest.confirm(d);
        List<String> cmd = Arrays.asList(ConvertJobsTest.sentToService().getStringArrayExtra("intent_cmd"));
        assertEquals(cmd.toString(), "18", cmd.get(cmd.indexOf("-crf") + 1));
        assertEquals("veryslow", cmd.get(cmd.indexOf("-preset") + 1));
    }

    /** The save button's folder chooser: the picked folder is where the next conversion writes. */
    @Test
    public void chosenSaveFolderTakesTheNextOutput() throws Exception {
        // the device's primary volume is Robolectric's external storage; a fresh process reads the save path again
        StorageManager sm = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        PathUtils.storageRoots = new String[0];
        MainActivity.saveDirectory = null;
        NewExoAct act = ConvertJobsTest.player(ConvertJobsTest.clip("clip.mp4", 1));
        File mine = new File(MainActivity.getSaveDirectory(act), "mine");
        mine.mkdirs();
        act.findViewById(R.id.papp_id_exo_btn_mp3).performClick();
        AlertDialog d = ConvertJobsTest.convertDialog();
        d.findViewById(R.id.hvid_convert_dia_save).performClick();
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save To...", ((TextView) picker.findViewById(R.id.lxfm_sto_dia_header)).getText().toString());
        RecyclerView list = picker.findViewById(R.id.lxfm_sto_dia_lv);
        waitFor("folder list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        int pos = ((StorageListAdapter) list.getAdapter()).items.indexOf(mine);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Object msg = ShadowDialog.getLatestDialog() == picker ? null
                : ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText();
        assertFalse(mine + " " + msg, picker.isShowing());
        ConvertJobsTest.confirm(d);
        Intent sent = ConvertJobsTest.sentToService();
        assertEquals(mine.getAbsolutePath(), new File(sent.getStringExtra("intent_output")).getParent());
    }
}
