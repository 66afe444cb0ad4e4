package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Player jobs: NewExoAct opens a clip from the intent the app builds; RemoteActOn. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** A one-second test clip made with ffmpeg into a temp dir. */
    static File clip() throws Exception {
        File dir = Files.createTempDirectory("player").toFile();
        File out = new File(dir, "clip.mp4");
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=64x48:rate=10", "-pix_fmt", "yuv420p", out.getPath())
                .redirectErrorStream(true).start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertTrue(out.length() > 0);
        return out;
    }

    @Test
    public void clipOpensPreparedAndPlayPauseToggles() throws Exception {
        MainActivity main = AppRun.startMain(true);
        File clip = clip();
        NewExoAct.launch(main, clip, null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewExoAct.class.getName(), intent.getComponent().getClassName());
        NewExoAct act = Robolectric.buildActivity(NewExoAct.class, intent).setup().get();
        AppRun.idle(200);
        assertFalse(act.isFinishing());
        assertEquals(Uri.fromFile(clip), act.player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(act.player.getPlayWhenReady());
        // Robolectric decodes nothing, so the clip never reaches "playing": only the resume half of
        // the play/pause toggle runs here (paused by the PiP play/pause action's way, resumed by the button).
        act.player.setPlayWhenReady(false);
        act.findViewById(R.id.papp_id_exo_btn_play).performClick();
        assertTrue(act.player.getPlayWhenReady());

        // Share hands the file over to a chooser.
        act.findViewById(R.id.papp_id_exo_btn_share).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        act.player.release();
    }

    @Test
    public void missingFileClosesThePlayer() throws Exception {
        MainActivity main = AppRun.startMain(true);
        NewExoAct.launch(main, new File(Files.createTempDirectory("player").toFile(), "gone.mp4"), null);
        NewExoAct act = Robolectric.buildActivity(NewExoAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(act.isFinishing());
    }

    @Test
    public void tutorialAndAwayInfoScreensOpenFromMain() throws Exception {
        MainActivity main = AppRun.startMain(true);
        main.findViewById(R.id.show_all_perm).performClick();
        Intent tutorial = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialVideo.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial's video host is replaced by a local clip through the token map's record.
        Tutorial$DATA data = (Tutorial$DATA) brivelin.app.lee.fileqwert.FileqwertFolderActivityQw.searchTokenData.get(tutorial.getDoubleExtra("array_token", 0));
        data.video = Uri.fromFile(clip()).toString();
        TutorialVideo video = Robolectric.buildActivity(TutorialVideo.class, tutorial).setup().get();
        assertEquals("Permissions Required", ((android.widget.TextView) video.findViewById(R.id.title)).getText().toString());
        android.view.View settings = video.findViewById(R.id.app_settings);
        assertEquals(android.view.View.VISIBLE, settings.getVisibility());
        settings.performClick();
        Intent details = shadowOf(video).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        video.finish();

        main.findViewById(R.id.remote_active_away).performClick();
        Intent away = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoteActOn.class.getName(), away.getComponent().getClassName());
        RemoteActOn info = Robolectric.buildActivity(RemoteActOn.class, away).setup().get();
        assertTrue((info.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        info.findViewById(R.id.remote_on_back).performClick();
        assertTrue(info.isFinishing());
    }
}
