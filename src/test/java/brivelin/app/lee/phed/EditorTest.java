package brivelin.app.lee.phed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.convert.ConvertFragment;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.main.AppRun;
import brivelin.app.main.MainActivity;
import brivelin.app.main.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The trim/crop editor, opened by the file manager's edit button, exports a trimmed and cropped file. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** Types a time into the editor's start or end time dialog. */
    static void typeTime(ConvertFragment editor, int timerId, String seconds) {
        editor.getView().findViewById(timerId).performClick();
        AppRun.idle(100);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.hvid_trimmer_sec_edit)).setText(seconds);
        ((EditText) d.findViewById(R.id.hvid_trimmer_ms_edit)).setText("000");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
    }

    @Test
    public void trimAndCropFromFileManager() throws Exception {
        MainActivity main = AppRun.startMain(true);
        File save = new File(MainActivity.getSaveDirectory(main));
        Files.copy(ConvertJobsTest.clip("clip.mp4", 3).toPath(), new File(save, "clip.mp4").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        MainActivity.openFolder(main, null, false);
        FileqwertFolderActivityQw folder = Robolectric.buildActivity(FileqwertFolderActivityQw.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = folder.recyclerView;
        View edit = null;
        for (int i = 0; i < 100 && edit == null; i++) {
            ConvertJobsTest.pause();
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 2000);
            if (rv.getChildCount() > 0) {
                edit = rv.getChildAt(0).findViewById(R.id.papp_edit);
            }
        }
        assertNotNull(edit);
        edit.performClick();
        Intent toEditor = shadowOf(folder).getNextStartedActivity();
        FabEditActivity act = Robolectric.buildActivity(FabEditActivity.class, toEditor).setup().get();
        ConvertFragment editor = null;
        for (int i = 0; i < 200 && (editor == null || editor.controller == null
                || editor.controller.player.getCurrentMediaItem() == null); i++) {
            editor = (ConvertFragment) act.getSupportFragmentManager().findFragmentById(R.id.papp_id_exo_fragment_cont);
            ConvertJobsTest.pause();
        }
        assertNotNull(editor.controller.player.getCurrentMediaItem());
        typeTime(editor, R.id.hvid_timer_left_cont, "01");
        typeTime(editor, R.id.hvid_timer_right_cont, "02");
        editor.getView().findViewById(R.id.hvid_play_crop).performClick();
        AppRun.idle(100);
        editor.getView().findViewById(R.id.hvid_crop_square).performClick();
        AppRun.idle(1000);
        editor.getView().findViewById(R.id.hvid_edit_save).performClick();
        AlertDialog d = ConvertJobsTest.convertDialog();
        ConvertJobsTest.confirm(d);
        Intent sent = ConvertJobsTest.sentToService();
        List<String> cmd = Arrays.asList(sent.getStringArrayExtra("intent_cmd"));
        assertEquals("00:00:01.000", cmd.get(cmd.indexOf("-ss") + 1));
        assertEquals("00:00:01.000", cmd.get(cmd.indexOf("-to") + 1));
        // The crop the overlay set is in the command, and the output has the cropped size (the overlay's frame
        // is measured from the preview's layout, which Robolectric lays out after the posted fit).
        String filter = cmd.get(cmd.indexOf("-filter:v") + 1);
        assertTrue(filter, filter.startsWith("crop="));
        String[] crop = filter.substring(5, filter.indexOf(',')).split(":");
        assertTrue(filter, Integer.parseInt(crop[0]) < 64 || Integer.parseInt(crop[1]) < 48);
        File out = ConvertJobsTest.run(sent);
        String streams = ConvertJobsTest.probe(out);
        assertTrue(streams, streams.contains("h264,video," + crop[0] + "," + crop[1]));
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", out.getPath()).start();
        double seconds = Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim());
        assertTrue("duration " + seconds, seconds > 0.8 && seconds < 1.3);
    }
}
