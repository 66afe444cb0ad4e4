package brivelin.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;
import app.convert.ConvertFragment;
import app.files.ui.FileEntry;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Player controls: the opener from a media row, play/pause, seek bar, taps, overlay, zoom, PiP, info, open with, edit. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {
    MainActivity main;
    NewExoAct act;
    ActivityController<NewExoAct> screen;
    File saved;

    @After
    public void release() {
        if (act != null) act.player.release();
        FileqwertFolderActivityQw.spMediaAuto = -1;
        if (saved != null) saved.delete();
    }

    /** A one-second clip made by ffmpeg from a lavfi source. */
    static File make(String name, String source) throws Exception {
        File out = new File(Files.createTempDirectory("ctl").toFile(), name);
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", source, "-t", "1", out.getPath())
                .redirectErrorStream(true).start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertTrue(out.length() > 0);
        return out;
    }

    static File video() throws Exception {
        return make("clip.mp4", "testsrc=size=64x48:rate=10");
    }

    NewExoAct open(File file) {
        if (main == null) main = AppRun.startMain(false);
        if (act != null) act.player.release();
        NewExoAct.launch(main, file, null);
        screen = Robolectric.buildActivity(NewExoAct.class, shadowOf(main).getNextStartedActivity()).setup();
        return act = screen.get();
    }

    static void waitFor(String what, BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 300 && !c.getAsBoolean(); i++) {
            AppRun.idle(10);
            Thread.sleep(10);
        }
        assertTrue("timed out: " + what, c.getAsBoolean());
    }

    static void touch(View v, int action, float x) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, 5, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View v, float x) {
        touch(v, MotionEvent.ACTION_DOWN, x);
        touch(v, MotionEvent.ACTION_UP, x);
    }

    int icon() {
        return shadowOf(((ImageButton) act.findViewById(R.id.papp_id_exo_btn_play)).getDrawable()).getCreatedFromResId();
    }

    void click(int id) {
        act.findViewById(id).performClick();
    }

    @Test
    public void videoRowInFileManagerOpensPlayer() throws Exception {
        main = AppRun.startMain(true);
        FileqwertFolderActivityQw.spMediaAuto = -1;
        File save = new File(MainActivity.getSaveDirectory(main));
        save.mkdirs();
        File clip = saved = new File(save, "row.mp4");
        Files.copy(video().toPath(), clip.toPath());
        MainActivity.openFolder(main, null, false);
        FileqwertFolderActivityQw folder = Robolectric.buildActivity(FileqwertFolderActivityQw.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = folder.recyclerView;
        waitFor("row listed", () -> folder.copyMoveState != null && folder.copyMoveState.items.size() > 0
                && folder.loadProgress.getVisibility() != View.VISIBLE);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < folder.copyMoveState.items.size(); i++) {
            if (((FileEntry) folder.copyMoveState.items.get(i)).name.equals("row.mp4")) {
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Intent in = shadowOf(folder).getNextStartedActivity();
        assertNotNull("started: " + in, in == null ? null : in.getComponent());
        assertEquals(NewExoAct.class.getName(), in.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), in.getStringExtra("intent_file"));
        act = Robolectric.buildActivity(NewExoAct.class, in).setup().get();
        assertEquals("row.mp4", ((TextView) act.findViewById(R.id.papp_id_exo_title)).getText().toString());
    }

    @Test
    public void playButtonPausesAndAfterTheEndRewinds() throws Exception {
        open(video());
        waitFor("playing", () -> act.player.isPlaying());
        screen.pause();
        assertFalse("leaving the screen pauses", act.player.getPlayWhenReady());
        screen.resume().windowFocusChanged(true);
        AppRun.idle(500);
        assertTrue("coming back resumes", act.player.getPlayWhenReady());
        waitFor("playing", () -> act.player.isPlaying());
        click(R.id.papp_id_exo_btn_play);
        assertFalse(act.player.getPlayWhenReady());
        waitFor("play icon", () -> icon() == R.drawable.paap_ic_action_play);
        screen.pause().resume().windowFocusChanged(true);
        AppRun.idle(500);
        assertFalse("a user pause stays", act.player.getPlayWhenReady());
        click(R.id.papp_id_exo_btn_play);
        waitFor("ended", () -> act.player.getPlaybackState() == Player.STATE_ENDED);
        click(R.id.papp_id_exo_btn_play);
        assertEquals(0, act.player.getCurrentPosition());
    }

    @Test
    public void seekBarTapSeeksAndDragPreviews() throws Exception {
        open(video());
        SeekBarTouchListener bar = act.seekController;
        waitFor("ready", () -> act.player.getPlaybackState() == Player.STATE_READY && bar.trackWidth > 0);
        long duration = act.player.getDuration();
        View track = act.findViewById(R.id.papp_id_exo_seekbar_cont);
        tap(track, bar.trackWidth / 2f);
        assertEquals(Math.round(duration / 2f), act.player.getCurrentPosition());
        assertTrue(act.player.getPlayWhenReady());
        assertTrue(act.gestureHandler.isControllerVisible());

        View handle = act.findViewById(R.id.papp_id_exo_drag);
        touch(handle, MotionEvent.ACTION_DOWN, 0);
        assertFalse(act.player.getPlayWhenReady());
        handle.setX(bar.minX);
        touch(handle, MotionEvent.ACTION_MOVE, bar.trackWidth / 4f);
        TextView label = act.findViewById(R.id.exo_review_timer);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(((TextView) act.findViewById(R.id.papp_id_exo_timer1)).getText(), label.getText());
        assertEquals(Math.round(duration / 4f), act.player.getCurrentPosition());
        touch(handle, MotionEvent.ACTION_UP, bar.trackWidth / 4f);
        assertEquals(View.GONE, label.getVisibility());
        waitFor("resumed after the drag", () -> act.player.getPlayWhenReady());
    }

    @Test
    public void doubleTapRewindsAndForwardsWithinTheClip() throws Exception {
        open(video());
        View layer = act.findViewById(R.id.papp_id_exo_touch);
        View rewind = act.findViewById(R.id.papp_id_exo_fr_cont), forward = act.findViewById(R.id.papp_id_exo_ff_cont);
        waitFor("playing", () -> act.player.isPlaying() && act.player.getCurrentPosition() > 300);
        tap(layer, 5);
        tap(layer, 5);
        assertEquals(View.VISIBLE, rewind.getVisibility());
        assertFalse(act.player.getPlayWhenReady());
        AppRun.idle(399);
        AppRun.idle(1);
        assertEquals(View.GONE, rewind.getVisibility());
        assertTrue("rewound to the start", act.player.getCurrentPosition() < 100);
        assertTrue("playing again", act.player.getPlayWhenReady());

        click(R.id.papp_id_exo_btn_play);
        float right = act.gestureHandler.centerX * 2 - 5;
        tap(layer, right);
        tap(layer, right);
        assertEquals(View.VISIBLE, forward.getVisibility());
        AppRun.idle(400);
        assertEquals(View.GONE, forward.getVisibility());
        assertTrue("forwarded to the end", act.player.getDuration() - act.player.getCurrentPosition() <= 1);
        assertFalse("stays paused", act.player.getPlayWhenReady());
    }

    @Test
    public void tapShowsControlsWhichHideFourSecondsAfterTheLastTouch() throws Exception {
        open(video());
        View layer = act.findViewById(R.id.papp_id_exo_touch);
        assertFalse(act.gestureHandler.isControllerVisible());
        tap(layer, 100);
        AppRun.idle(300);
        assertTrue(act.gestureHandler.isControllerVisible());
        AppRun.idle(3000);
        click(R.id.papp_id_exo_btn_loop);
        assertEquals(Player.REPEAT_MODE_ONE, act.player.getRepeatMode());
        AppRun.idle(2000);
        assertTrue("a control touch restarts the 4 s", act.gestureHandler.isControllerVisible());
        AppRun.idle(2100);
        assertFalse(act.gestureHandler.isControllerVisible());

        tap(layer, 100);
        AppRun.idle(300);
        tap(layer, 100);
        AppRun.idle(300);
        assertFalse("a second tap hides them", act.gestureHandler.isControllerVisible());
    }

    /** The pinch is the zoom library's own; nothing in the app shows the reset button yet, so the test zooms and shows it. */
    @Test
    public void zoomHintOnceAndZoomResetButton() throws Exception {
        File clip = video();
        open(clip);
        View hint = act.findViewById(R.id.zoom_cont);
        assertEquals(View.VISIBLE, hint.getVisibility());
        click(R.id.zoom_btn);
        assertEquals(View.GONE, hint.getVisibility());
        open(clip);
        assertEquals("hint stays dismissed", View.GONE, act.findViewById(R.id.zoom_cont).getVisibility());

        ZoomState zoom = act.zoomController;
        zoom.zoomView.zoomTo(3f, false);
        zoom.overlay.setVisibility(View.VISIBLE);
        zoom.overlay.performClick();
        assertEquals(zoom.zoomView.getMinZoom(), zoom.zoomView.getZoom(), 0.001f);
        AppRun.idle(350);
        assertEquals(View.GONE, zoom.overlay.getVisibility());
    }

    @Test
    public void pictureInPictureWithPlayPauseActions() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("android.software.picture_in_picture", true);
        open(video());
        waitFor("playing", () -> act.player.isPlaying());
        click(R.id.papp_id_exo_pip);
        assertTrue(act.isInPictureInPictureMode());
        act.sendBroadcast(new Intent("pause").setPackage(act.getPackageName()));
        AppRun.idle(10);
        assertFalse(act.player.getPlayWhenReady());
        act.sendBroadcast(new Intent("play").setPackage(act.getPackageName()));
        AppRun.idle(10);
        assertTrue(act.player.getPlayWhenReady());
        act.onPause();
        assertTrue("keeps playing in PiP", act.player.getPlayWhenReady());
    }

    @Test
    public void rotateIsKeptForTheNextClipAndFullShowsZoomHelp() throws Exception {
        File clip = video();
        open(clip);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, act.getRequestedOrientation());
        click(R.id.papp_id_exo_btn_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, act.getRequestedOrientation());
        open(clip);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, act.getRequestedOrientation());
        click(R.id.papp_id_exo_btn_rotate);
        open(clip);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, act.getRequestedOrientation());

        click(R.id.papp_id_exo_btn_full);
        android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith("Please us two fingers"));
    }

    String info() throws InterruptedException {
        click(R.id.papp_id_exo_btn_info);
        waitFor("info", () -> ShadowAlertDialog.getLatestDialog() != null && act.loadingBar.getVisibility() == View.GONE);
        android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        d.dismiss();
        return text;
    }

    @Test
    public void infoDialogAndAudioOnlyButtons() throws Exception {
        open(video());
        waitFor("ready", () -> act.player.getPlaybackState() >= Player.STATE_READY);
        String info = info();
        assertTrue(info, info.startsWith("Name: clip.mp4\nPath: "));
        assertTrue(info, info.contains("Type: video/mp4\nDuration: "));
        assertTrue(info, info.contains("Resolution: "));
        NewExoAct first = act;
        open(make("tone.mp3", "sine=frequency=440"));
        assertTrue("opening another file closes the first player", first.isFinishing());
        for (int id : new int[]{R.id.papp_id_exo_btn_gif, R.id.papp_id_exo_btn_mp4, R.id.papp_id_exo_btn_resize, R.id.papp_id_exo_btn_mp3}) {
            assertEquals(View.GONE, act.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, act.findViewById(R.id.papp_id_exo_btn_edit).getVisibility());
        info = info();
        assertTrue(info, info.contains("Type: audio/mpeg"));
        assertFalse(info, info.contains("Resolution"));
    }

    @Test
    public void unreadableFileGivesUpAfterRetriesAndOpensWithAnotherApp() throws Exception {
        File bad = new File(Files.createTempDirectory("ctl").toFile(), "bad.mp4");
        Files.write(bad.toPath(), new byte[64]);
        open(bad);
        waitFor("open with", () -> {
            Intent in = shadowOf(act).peekNextStartedActivity();
            return in != null && Intent.ACTION_VIEW.equals(in.getAction());
        });
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals("video/mp4", view.getType());
        assertEquals("brivelin.app.lee.provider", view.getData().getAuthority());
    }

    @Test
    public void editButtonHandsTheClipToTheEditorAndBackReturns() throws Exception {
        File clip = video();
        open(clip);
        waitFor("playing", () -> act.player.isPlaying());
        click(R.id.papp_id_exo_btn_edit);
        assertFalse(act.player.getPlayWhenReady());
        assertFalse(act.gestureHandler.isControllerVisible());
        waitFor("editor plays the clip", () -> {
            ConvertFragment e = (ConvertFragment) act.getSupportFragmentManager().findFragmentById(R.id.papp_id_exo_fragment_cont);
            return e != null && e.controller != null && e.controller.player.getCurrentMediaItem() != null;
        });
        ConvertFragment editor = (ConvertFragment) act.getSupportFragmentManager().findFragmentById(R.id.papp_id_exo_fragment_cont);
        assertEquals(android.net.Uri.fromFile(clip), editor.controller.player.getCurrentMediaItem().localConfiguration.uri);
        act.onBackPressed();
        AppRun.idle(10);
        assertTrue(editor.isRemoving() || !editor.isAdded());
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }
}
