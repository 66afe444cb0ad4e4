package brivelin.app.lee.phed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

import app.convert.ConvertFragment;
import brivelin.app.main.AppRun;
import brivelin.app.main.MainActivity;
import brivelin.app.main.NewExoAct;
import brivelin.app.main.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The convert jobs from the player's buttons: the convert dialog builds the command, the app's
 * intent starts HvidFFmpegService, which runs Debian's ffmpeg on a clip the test makes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertJobsTest {

    /** A 64x48 clip with a sine tone, made with ffmpeg. */
    static File clip(String name, int seconds) throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("clip").toFile();
        File f = new File(dir, name);
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=64x48:rate=10", "-f", "lavfi", "-i", "sine=duration=" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", f.getPath())
                .redirectErrorStream(true).start();
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        assertTrue(f.length() > 0);
        return f;
    }

    /** ffprobe's "codec_name,codec_type[,width,height]" lines for the file. */
    static String probe(File f) throws Exception {
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries",
                "stream=codec_name,codec_type,width,height", "-of", "csv=p=0", f.getPath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor(30, TimeUnit.SECONDS);
        return out;
    }

    /** Background work runs in real time: sleep a little, then run the main looper. */
    static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        AppRun.idle(50);
    }

    /** The player as the app starts it for a file. */
    static NewExoAct player(File file) {
        MainActivity main = AppRun.startMain(true);
        NewExoAct.launch(main, file, null);
        Intent in = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NewExoAct.class, in).setup().get();
    }

    /** Waits until the convert dialog's probe filled the name field; returns the dialog. */
    static AlertDialog convertDialog() {
        for (int i = 0; i < 300; i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.hvid_convert_name) != null
                    && ((EditText) d.findViewById(R.id.hvid_convert_name)).getText().length() > 0) {
                return (AlertDialog) d;
            }
            pause();
        }
        throw new AssertionError("convert dialog not filled");
    }

    static void confirm(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The last intent the app sent to the conversion service. */
    static Intent sentToService() {
        Intent found = null;
        Intent in;
        while ((in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (in.getComponent() != null && HvidFFmpegService.class.getName().equals(in.getComponent().getClassName())) {
                found = in;
            }
        }
        assertNotNull("no intent to HvidFFmpegService", found);
        return found;
    }

    /** Starts the service with the app's intent. */
    static ServiceController<HvidFFmpegService> start(Intent sent) {
        return Robolectric.buildService(HvidFFmpegService.class, sent).create().startCommand(0, 1);
    }

    /** Waits until the job ended (the service stopped itself), then lets Android destroy the stopped service. */
    static void finish(ServiceController<HvidFFmpegService> service) {
        for (int i = 0; i < 400 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            pause();
        }
        service.destroy();
    }

    /** Runs the service from the app's intent to its end; returns the output file. */
    static File run(Intent sent) {
        finish(start(sent));
        return new File(sent.getStringExtra("intent_output"));
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void mp3FromPlayer() throws Exception {
        NewExoAct act = player(clip("clip.mp4", 1));
        act.findViewById(R.id.papp_id_exo_btn_mp3).performClick();
        AlertDialog d = convertDialog();
        assertEquals("clip.mp3", text(d, R.id.hvid_convert_name));
        confirm(d);
        File out = run(sentToService());
        assertTrue(probe(out), probe(out).startsWith("mp3,audio"));
    }

    @Test
    public void mp4FromPlayer() throws Exception {
        NewExoAct act = player(clip("clip.mkv", 1));
        act.findViewById(R.id.papp_id_exo_btn_mp4).performClick();
        AlertDialog d = convertDialog();
        assertEquals("clip.mp4", text(d, R.id.hvid_convert_name));
        confirm(d);
        File out = run(sentToService());
        assertTrue(out.getName().endsWith(".mp4"));
        String streams = probe(out);
        assertTrue(streams, streams.contains("h264,video,64,48") && streams.contains("aac,audio"));
    }

    @Test
    public void resizeFromPlayer() throws Exception {
        NewExoAct act = player(clip("clip.mp4", 1));
        act.findViewById(R.id.papp_id_exo_btn_resize).performClick();
        AlertDialog d = convertDialog();
        ((EditText) d.findViewById(R.id.hvid_convert_resize_width)).setText("32");
        ((EditText) d.findViewById(R.id.hvid_convert_resize_height)).setText("24");
        confirm(d);
        File out = run(sentToService());
        assertTrue(probe(out), probe(out).contains("h264,video,32,24"));
    }

    /** The resize command: same size adds no filter, kept proportion scales, another ratio pads with a blurred copy. */
    @Test
    public void resizeCommandBranches() throws Exception {
        NewExoAct act = player(clip("clip.mp4", 1));
        act.findViewById(R.id.papp_id_exo_btn_resize).performClick();
        AlertDialog d = convertDialog();
        EditText w = d.findViewById(R.id.hvid_convert_resize_width);
        EditText h = d.findViewById(R.id.hvid_convert_resize_height);
        CheckBox keep = d.findViewById(R.id.hvid_convert_resize_proportion);
        keep.setChecked(false);
        w.setText("64");
        h.setText("48");
        confirm(d);
        String same = String.join(" ", sentToService().getStringArrayExtra("intent_cmd"));
        assertFalse(same, same.contains("-filter"));
        keep.setChecked(true);
        w.setText("32");
        confirm(d);
        String scaled = String.join(" ", sentToService().getStringArrayExtra("intent_cmd"));
        assertTrue(scaled, scaled.contains("-filter:v scale=32:-2:flags=lanczos,setsar=1"));
        keep.setChecked(false);
        w.setText("64");
        h.setText("64");
        confirm(d);
        String padded = String.join(" ", sentToService().getStringArrayExtra("intent_cmd"));
        assertTrue(padded, padded.contains("-filter_complex") && padded.contains("gblur=sigma=20")
                && padded.contains("scale=64:64"));
    }

    @Test
    public void emptyNameGetsMessage() throws Exception {
        NewExoAct act = player(clip("clip.mp4", 1));
        act.findViewById(R.id.papp_id_exo_btn_mp3).performClick();
        AlertDialog d = convertDialog();
        ((EditText) d.findViewById(R.id.hvid_convert_name)).setText("  ");
        confirm(d);
        Dialog msg = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("File name cannot be left empty", text(msg, android.R.id.message));
        Intent in;
        while ((in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertFalse(HvidFFmpegService.class.getName().equals(in.getComponent().getClassName()));
        }
    }

    @Test
    public void gifThroughPromptAndEditor() throws Exception {
        NewExoAct act = player(clip("clip.mp4", 1));
        act.findViewById(R.id.papp_id_exo_btn_gif).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) prompt.findViewById(R.id.hvid_gif_promt)).setChecked(true);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ConvertFragment editor = null;
        for (int i = 0; i < 200 && (editor == null || editor.controller == null
                || editor.controller.player.getCurrentMediaItem() == null); i++) {
            editor = (ConvertFragment) act.getSupportFragmentManager().findFragmentById(R.id.papp_id_exo_fragment_cont);
            pause();
        }
        assertNotNull(editor.controller.player.getCurrentMediaItem());
        editor.getView().findViewById(R.id.hvid_edit_save).performClick();
        AlertDialog d = convertDialog();
        assertEquals("clip.gif", text(d, R.id.hvid_convert_name));
        confirm(d);
        File out = run(sentToService());
        assertTrue(probe(out), probe(out).startsWith("gif,video"));
    }

    /** The progress screen, opened from the service's notification, follows the job's broadcasts to its error. */
    @Test
    public void progressScreenShowsError() throws Exception {
        File input = clip("clip.mp4", 1);
        NewExoAct act = player(input);
        act.findViewById(R.id.papp_id_exo_btn_mp3).performClick();
        AlertDialog d = convertDialog();
        confirm(d);
        Intent sent = sentToService();
        assertTrue(input.delete());
        ServiceController<HvidFFmpegService> service = start(sent);
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        HvidFFmpegServiceActvity screen = Robolectric.buildActivity(HvidFFmpegServiceActvity.class, open).setup().get();
        assertEquals("Convert to MP3", ((TextView) screen.findViewById(R.id.hvid_ffmpeg_progress_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hvid_ffmpeg_progress).getVisibility());
        finish(service);
        TextView error = screen.findViewById(R.id.hvid_ffmpeg_error);
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            pause();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString(), error.getText().toString().contains("No such file"));
        assertEquals(View.GONE, screen.findViewById(R.id.hvid_ffmpeg_progress).getVisibility());
        assertFalse(new File(sent.getStringExtra("intent_output")).exists());
    }
}
