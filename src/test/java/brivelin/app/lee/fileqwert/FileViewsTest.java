package brivelin.app.lee.fileqwert;

import static brivelin.app.lee.fileqwert.FileJobsTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.files.FileUtils;
import app.files.ui.FileEntry;
import app.files.ui.StorageListAdapter;
import brivelin.app.main.AppRun;
import brivelin.app.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The file list's thumbnails, the open-as popup, the selection mode, the image viewer's share and the status saver. */
@RunWith(RobolectricTestRunner.class)
public class FileViewsTest {

    final List<String> cached = new ArrayList<>();

    @After
    public void forgetDurations() {
        for (String k : cached) FileqwertFolderActivityQw.folderCache.remove(k);
    }

    static FileEntry entry(FileqwertFolderActivityQw act, String name) {
        for (Object o : act.copyMoveState.items) if (((FileEntry) o).name.equals(name)) return (FileEntry) o;
        throw new AssertionError("no entry " + name);
    }

    /** The Glide request the row's thumbnail view holds, or null. */
    static Object thumbRequest(View row) {
        return row.findViewById(R.id.lxfm_fol_act_thumb).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
    }

    static String text(Dialog d, int id) {
        return String.valueOf(((TextView) d.findViewById(id)).getText());
    }

    @Test
    public void rowsLoadThumbnailsThroughGlideAndShowTheSavedDuration() throws Exception {
        start();
        File clip = new File(save, "clip.mp4");
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=10",
                "-c:v", "mpeg4", clip.getPath()).redirectErrorStream(true).start();
        assertEquals(new String(p.getInputStream().readAllBytes()), 0, p.waitFor());
        Files.copy(clip.toPath(), new File(save, "seen.mp4").toPath());
        try (FileOutputStream o = new FileOutputStream(new File(save, "pic.png"))) { o.write(Base64.decode(PNG, 0)); }
        // the saved duration cache: a plain duration, and one whose trailing space bars the thumbnail
        cached.add(FileUtils.cacheKey("clip.mp4", clip.length()));
        cached.add(FileUtils.cacheKey("seen.mp4", clip.length()));
        FileqwertFolderActivityQw.folderCache.put(cached.get(0), "0:01");
        FileqwertFolderActivityQw.folderCache.put(cached.get(1), "0:01 ");
        FileqwertFolderActivityQw act = openFolder();

        View video = row(act, "clip.mp4");
        TextView dur = video.findViewById(R.id.lxfm_fol_act_mdur);
        assertEquals(View.VISIBLE, dur.getVisibility());
        assertEquals("0:01", dur.getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.papp_edit).getVisibility());
        // the video goes through the app's FileEntry loader, the image straight from its file
        assertTrue(String.valueOf(thumbRequest(video)), String.valueOf(thumbRequest(video)).contains("[model=" + entry(act, "clip.mp4") + ","));
        View image = row(act, "pic.png");
        assertTrue(String.valueOf(thumbRequest(image)), String.valueOf(thumbRequest(image)).contains("[model=" + new File(save, "pic.png") + ","));
        assertNull(thumbRequest(row(act, "seen.mp4")));
        assertEquals("0:01 ", ((TextView) row(act, "seen.mp4").findViewById(R.id.lxfm_fol_act_mdur)).getText().toString());
        // once the image is decoded the type icon gives way to the thumbnail
        waitFor(() -> ((ImageView) row(act, "pic.png").findViewById(R.id.lxfm_fol_act_thumb)).getDrawable() != null);
        assertNull(((ImageView) row(act, "pic.png").findViewById(R.id.lxfm_fol_act_thumb_icon)).getDrawable());
    }

    @Test
    public void unknownTypeOpensAsThePickedTypeAndApkPointsToGoogleFiles() throws Exception {
        start();
        write(new File(save, "payload.qwz"), 10);
        write(new File(save, "app.apk"), 10);
        FileqwertFolderActivityQw act = openFolder();
        row(act, "payload.qwz").performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        assertEquals(4, popup.getMenu().size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.lxfm_fol_act_open_video));
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals("brivelin.app.lee.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("payload.qwz"));

        // no app takes the type: the code's message
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(act, "payload.qwz").performClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.lxfm_fol_act_open_text));
        assertEquals("No application found that can open this type of file", text(ShadowDialog.getLatestDialog(), R.id.fxdl_sc_text));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        row(act, "app.apk").performClick();
        AlertDialog apk = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Open Google Files app to install APKs.", String.valueOf(shadowOf(apk).getMessage()));
        apk.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        Intent files = shadowOf(act).getNextStartedActivity();
        assertEquals("market://details?id=com.google.android.apps.nbu.files", String.valueOf(files.getData()));
    }

    static String title(FileqwertFolderActivityQw act) {
        return String.valueOf(act.copyMoveState.callback.getTitle());
    }

    @Test
    public void selectionModeTogglesRowsSelectsAllAndDeletesThem() throws Exception {
        start();
        Robolectric.setupContentProvider(ExternalStorageDocs.class, ExternalStorageDocs.AUTHORITY);
        write(new File(save, "a.bin"), 30);
        write(new File(save, "b.bin"), 20);
        write(new File(save, "c.bin"), 10);
        FileqwertFolderActivityQw act = openFolder();
        assertTrue(row(act, "a.bin").performLongClick());
        assertEquals("1 selected", title(act));
        assertEquals(View.VISIBLE, act.copyPasteBar.getVisibility());
        // while selecting, a tap toggles the row instead of opening it
        row(act, "b.bin").performClick();
        assertEquals("2 selected", title(act));
        assertNull(shadowOf(act).getNextStartedActivity());
        row(act, "a.bin").performClick();
        assertEquals("1 selected", title(act));
        assertEquals(View.GONE, row(act, "a.bin").findViewById(R.id.lxfm_fol_act_check).getVisibility());
        assertEquals(View.VISIBLE, row(act, "b.bin").findViewById(R.id.lxfm_fol_act_check).getVisibility());
        // the last row unselected ends the mode and hides the bar
        row(act, "b.bin").performClick();
        assertNull(act.copyMoveState.callback);
        assertEquals(View.GONE, act.copyPasteBar.getVisibility());

        selectionMenu(act, "c.bin", R.id.lxfm_fol_act_ctx_all);
        assertEquals("3 selected", title(act));
        ((androidx.appcompat.view.menu.MenuBuilder) act.copyMoveState.callback.getMenu()).performIdentifierAction(R.id.lxfm_fol_act_delete_menu, 0);
        AppRun.idle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        positive(confirm);
        grantSaveFolder(act);
        positive(confirm);
        waitFor(() -> save.list().length == 0);
        waitFor(() -> names(act).isEmpty());
    }

    @Test
    public void imageViewerTapShowsTheHeaderForTwoSecondsAndSharesTheImage() throws Exception {
        start();
        try (FileOutputStream o = new FileOutputStream(new File(save, "pic.png"))) { o.write(Base64.decode(PNG, 0)); }
        FileqwertFolderActivityQw act = openFolder();
        row(act, "pic.png").performClick();
        Intent in = shadowOf(act).getNextStartedActivity();
        FileqwertFolderActivityImageViewerQw1 viewer = Robolectric.buildActivity(FileqwertFolderActivityImageViewerQw1.class, in).setup().get();
        View header = viewer.findViewById(R.id.lxfm_viewer_header);
        assertEquals(View.GONE, header.getVisibility());
        View image = viewer.findViewById(R.id.lxfm_viewer_image);
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        AppRun.idle(400);
        assertEquals(View.VISIBLE, header.getVisibility());
        AppRun.idle(2000);
        assertEquals(View.GONE, header.getVisibility());
        viewer.share_btn(null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("brivelin.app.lee.provider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void statusSaverListsTheStatusesOnceTheirFolderIsGranted() throws Exception {
        start();
        main.browse_whatsapp(null);
        assertEquals("Whatsapp is not installed!", text(ShadowDialog.getLatestDialog(), R.id.fxdl_sc_text));
        assertNull(shadowOf(main).getNextStartedActivity());

        // device storage ignores case; the folder is made under the spelling the code asks for
        String rel = "android/media/com.whatsapp/whatsapp/media/.statuses";
        File statuses = new File(Environment.getExternalStorageDirectory(), rel);
        write(new File(statuses, "a.jpg"), 20);
        write(new File(statuses, "b.mp4"), 30);
        write(new File(statuses, ".nomedia"), 0);
        Robolectric.setupContentProvider(StatusDocs.class, ExternalStorageDocs.AUTHORITY);
        main.browse_whatsapp(null);
        Intent in = shadowOf(main).getNextStartedActivity();
        assertTrue(in.getBooleanExtra("intent_whatsapp", false));
        FileqwertFolderActivityQw act = Robolectric.buildActivity(FileqwertFolderActivityQw.class, in).setup().get();
        assertEquals("Save", ((TextView) act.pasteButton.findViewById(R.id.lxfm_cp_paste_text)).getText().toString());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Save Whatsapp Status", text(ask, R.id.lxfm_saf_perm_tips));
        positive(ask);
        AppRun.idle(100);
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", pick.intent.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocs.AUTHORITY, "primary:" + rel);
        waitFor(() -> act.copyMoveState != null);
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tree));
        waitFor(() -> act.copyMoveState.itemCount == 2
                && ((FileEntry) act.copyMoveState.items.get(0)).contentUri != null);
        List<String> names = names(act);
        assertTrue(names.toString(), names.contains("a.jpg") && names.contains("b.mp4"));
        assertEquals(new File(statuses, "a.jpg"), entry(act, "a.jpg").file);
        assertEquals(View.VISIBLE, row(act, "b.mp4").findViewById(R.id.lxfm_fol_act_mtype).getVisibility());
        assertEquals(20, entry(act, "a.jpg").size);
        // a long press, copy, then "Save" asks where to copy the status
        assertTrue(row(act, "a.jpg").performLongClick());
        assertFalse(act.copyMoveState.callback.getMenu().findItem(R.id.lxfm_fol_act_ctx_move).isVisible());
        act.cp_click(act.copyButton);
        act.cp_click(act.pasteButton);
        AppRun.idle(100);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Copy To...", ((TextView) picker.findViewById(R.id.lxfm_sto_dia_header)).getText().toString());
        // Back twice goes up from the statuses folder; opening a folder moves the picker into it
        File whatsapp = statuses.getParentFile().getParentFile();
        File kept = new File(whatsapp, "Kept/Status");
        kept.mkdirs();
        TextView label = picker.findViewById(R.id.lxfm_sto_dia_ptext);
        RecyclerView list = picker.findViewById(R.id.lxfm_sto_dia_lv);
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < 2; i++) {
            Object shown = list.getAdapter();
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            waitFor(() -> list.getAdapter() != shown);
        }
        assertEquals(whatsapp.getAbsolutePath(), label.getTag());
        pickerRow(list, new File(whatsapp, "Kept")).performClick();
        pickerRow(list, new File(whatsapp, "Kept")).performClick();
        waitFor(() -> ((StorageListAdapter) list.getAdapter()).items.contains(kept));
        assertEquals(new File(whatsapp, "Kept").getAbsolutePath(), label.getTag());
        assertTrue(label.getText().toString(), label.getText().toString().endsWith("whatsapp ➤ Kept"));
        pickerRow(list, kept).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lxfm_cmd_dia_done_text) != null);
        assertEquals("Files successfully copied.", text(ShadowDialog.getLatestDialog(), R.id.lxfm_cmd_dia_done_text));
        assertArrayEquals(Files.readAllBytes(new File(statuses, "a.jpg").toPath()), Files.readAllBytes(new File(kept, "a.jpg").toPath()));
    }

    static View pickerRow(RecyclerView list, File folder) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(((StorageListAdapter) list.getAdapter()).items.indexOf(folder)).itemView;
    }

    /** The external storage documents provider listing a granted folder's children. */
    public static class StatusDocs extends ContentProvider {
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            String id = DocumentsContract.getDocumentId(u);
            File dir = new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1));
            MatrixCursor c = new MatrixCursor(p);
            for (File f : dir.listFiles()) c.addRow(new Object[]{id + "/" + f.getName(), f.getName(), f.length(), f.lastModified()});
            return c;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws java.io.FileNotFoundException {
            String id = DocumentsContract.getDocumentId(u);
            return ParcelFileDescriptor.open(new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }
}
