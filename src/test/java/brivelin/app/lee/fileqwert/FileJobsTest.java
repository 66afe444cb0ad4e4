package brivelin.app.lee.fileqwert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Base64;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import app.files.ui.PathUtils;
import org.robolectric.shadows.StorageVolumeBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.files.ui.FileEntry;
import brivelin.app.main.AppHelper;
import brivelin.app.main.AppRun;
import brivelin.app.main.MainActivity;
import brivelin.app.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The file manager's jobs, each reached from the main screen's folder button. */
@RunWith(RobolectricTestRunner.class)
public class FileJobsTest {

    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAEElEQVR4nGP4z8AARAwoFABE0AX7pM/egAAAAABJRU5ErkJggg==";

    /** Polls the condition while the main looper runs, for at most 15 s of real time. */
    static void waitFor(BooleanSupplier c) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) {
            AppRun.idle(50);
            Thread.sleep(10);
        }
        AppRun.idle(50);
        assertTrue("timed out", c.getAsBoolean());
    }

    static void write(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            byte[] b = new byte[size];
            for (int i = 0; i < size; i++) b[i] = (byte) i;
            o.write(b);
        }
    }

    static void clear(File dir) {
        File[] list = dir.listFiles();
        if (list != null) for (File f : list) { clear(f); f.delete(); }
    }

    /** The main screen, with an empty save folder (the static save path outlives a test's storage). */
    static MainActivity main;
    static File save;

    static File start() {
        // the device's primary volume is Robolectric's external storage
        StorageManager sm = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        PathUtils.storageRoots = new String[0];
        PathUtils.cache.clear();
        MainActivity.saveDirectory = null;
        // a fresh process: the file screen's prefs are read again
        FileqwertFolderActivityQw.fileOrder = FileqwertFolderActivityQw.rvLayoutSaved = -1;
        FileqwertFolderActivityQw.copyMoveMode = FileqwertFolderActivityQw.copyMoveAsk = -1;
        FileqwertFolderActivityQw.showHiddenSaved = FileqwertFolderActivityQw.spMediaAuto = -1;
        main = AppRun.startMain(true);
        save = new File(MainActivity.getSaveDirectory(main));
        save.mkdirs();
        clear(save);
        return save;
    }

    /** The folder button: MainActivity.openFolder, then the activity it started, once its list is loaded. */
    static FileqwertFolderActivityQw openFolder() throws InterruptedException {
        MainActivity.openFolder(main, null, false);
        Intent in = shadowOf(main).getNextStartedActivity();
        assertEquals(FileqwertFolderActivityQw.class.getName(), in.getComponent().getClassName());
        FileqwertFolderActivityQw act = Robolectric.buildActivity(FileqwertFolderActivityQw.class, in).setup().get();
        waitLoaded(act, save.getAbsolutePath());
        return act;
    }

    static void waitLoaded(FileqwertFolderActivityQw act, String path) throws InterruptedException {
        waitFor(() -> path.equals(act.getCurrentPath()) && act.recyclerView.getAdapter() != null
                && act.loadProgress.getVisibility() != View.VISIBLE);
        layout(act);
    }

    static void layout(FileqwertFolderActivityQw act) {
        RecyclerView rv = act.recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    /** Each shown row as "title|subtitle". */
    static List<String> rows(FileqwertFolderActivityQw act) {
        layout(act);
        List<String> out = new ArrayList<>();
        RecyclerView rv = act.recyclerView;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            out.add(((TextView) v.findViewById(R.id.lxfm_fol_act_title)).getText() + "|"
                    + ((TextView) v.findViewById(R.id.lxfm_fol_act_title1)).getText());
        }
        return out;
    }

    static View row(FileqwertFolderActivityQw act, String name) {
        layout(act);
        ArrayList items = act.copyMoveState.items;
        for (int i = 0; i < items.size(); i++) {
            if (((FileEntry) items.get(i)).name.equals(name)) {
                return act.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Long press the row, then the selection menu's item. */
    static void selectionMenu(FileqwertFolderActivityQw act, String name, int itemId) {
        assertTrue(row(act, name).performLongClick());
        ((MenuBuilder) act.copyMoveState.callback.getMenu()).performIdentifierAction(itemId, 0);
    }

    static String alertMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }


    /** The appcompat popup on screen: taps its entry with the given title. */
    static void popupClick(String title) {
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(w.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()).equals(title)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no popup entry " + title);
    }

    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    static List<String> names(FileqwertFolderActivityQw act) {
        List<String> out = new ArrayList<>();
        for (String r : rows(act)) out.add(r.substring(0, r.indexOf('|')));
        return out;
    }

    /** A finger press: the mode boxes take only pressed changes. */
    static void press(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    @Test
    public void browseListsFoldersThenFilesWithSizesAndGoesBackUp() throws Exception {
        start();
        write(new File(save, "a.txt"), 1500);
        write(new File(save, "sub/inner.bin"), 10);
        FileqwertFolderActivityQw act = openFolder();
        assertEquals(List.of("sub|1 item", "a.txt|" + Formatter.formatFileSize(act, 1500)), rows(act));

        row(act, "sub").performClick();
        waitLoaded(act, new File(save, "sub").getAbsolutePath());
        assertEquals(List.of("inner.bin|" + Formatter.formatFileSize(act, 10)), rows(act));

        act.onBackPressed();
        waitLoaded(act, save.getAbsolutePath());
        assertEquals(List.of("sub", "a.txt"), names(act));

        // the path bar opens the folder of the part tapped, also where a name repeats
        write(new File(save, "sub/x/y/x/z/f.bin"), 1);
        for (String p : new String[]{"sub", "sub/x", "sub/x/y", "sub/x/y/x", "sub/x/y/x/z"}) {
            row(act, new File(p).getName()).performClick();
            waitLoaded(act, new File(save, p).getAbsolutePath());
        }
        android.view.ViewGroup bar = (android.view.ViewGroup) act.storageScroll.getChildAt(0);
        List<View> xs = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && "x".contentEquals(((TextView) bar.getChildAt(i)).getText())) xs.add(bar.getChildAt(i));
        }
        xs.get(1).performClick();
        waitLoaded(act, new File(save, "sub/x/y/x").getAbsolutePath());
    }

    @Test
    public void gridListAndSortByNameAreKept() throws Exception {
        start();
        write(new File(save, "b.txt"), 10);
        write(new File(save, "a.txt"), 3000);
        write(new File(save, "c.txt"), 500);
        FileqwertFolderActivityQw act = openFolder();
        shadowOf(act).clickMenuItem(R.id.lxfm_fol_act_menu_grid);
        assertTrue(act.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, AppHelper.prefInt(act, "rv_layout", -1));
        shadowOf(act).clickMenuItem(R.id.lxfm_fol_act_menu_list);
        assertFalse(act.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, AppHelper.prefInt(act, "rv_layout", -1));

        shadowOf(act).clickMenuItem(R.id.lxfm_fol_act_menu_sort);
        popupClick("Name");
        // a.txt is also first by size, so the wait is for the whole order
        waitFor(() -> AppHelper.prefInt(act, "file_order_key", -1) == 1
                && names(act).equals(List.of("a.txt", "b.txt", "c.txt")));
    }

    @Test
    public void tapOpensThroughFileProviderAndShareSendsIt() throws Exception {
        start();
        write(new File(save, "notes.txt"), 20);
        FileqwertFolderActivityQw act = openFolder();
        row(act, "notes.txt").performClick();
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("brivelin.app.lee.provider", view.getData().getAuthority());
        assertEquals("text/plain", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        selectionMenu(act, "notes.txt", R.id.lxfm_fol_act_share_menu);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void imageTapOpensViewerWhoseInfoNamesTheFile() throws Exception {
        start();
        File png = new File(save, "pic.png");
        try (FileOutputStream o = new FileOutputStream(png)) { o.write(Base64.decode(PNG, 0)); }
        FileqwertFolderActivityQw act = openFolder();
        row(act, "pic.png").performClick();
        Intent in = shadowOf(act).getNextStartedActivity();
        assertEquals(FileqwertFolderActivityImageViewerQw1.class.getName(), in.getComponent().getClassName());
        FileqwertFolderActivityImageViewerQw1 viewer = Robolectric.buildActivity(FileqwertFolderActivityImageViewerQw1.class, in).setup().get();
        viewer.info_btn(null);
        String info = infoRows();
        assertTrue(info, info.contains("pic.png") && info.contains("image/png") && info.contains(save.getAbsolutePath()));
    }

    /** The rows of the latest info dialog, joined by newlines. */
    static String infoRows() {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = d.findViewById(R.id.lxfm_fol_act_info_lv);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            sb.append(texts(v)).append('\n');
        }
        return sb.toString();
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(texts(g.getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void infoDialogShowsFolderCountAndSize() throws Exception {
        start();
        write(new File(save, "box/one.bin"), 1000);
        write(new File(save, "box/two.bin"), 1000);
        FileqwertFolderActivityQw act = openFolder();
        selectionMenu(act, "box", R.id.lxfm_fol_act_info_menu);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lxfm_fol_act_info_lv) != null);
        String info = infoRows();
        assertTrue(info, info.contains("box") && info.contains("2") && info.contains(Formatter.formatFileSize(act, 2000)));
    }

    @Test
    public void createFolderAndRenameGiveTheCodesMessages() throws Exception {
        start();
        Robolectric.setupContentProvider(ExternalStorageDocs.class, ExternalStorageDocs.AUTHORITY);
        write(new File(save, "taken.txt"), 5);
        write(new File(save, "other.txt"), 5);
        FileqwertFolderActivityQw act = openFolder();
        shadowOf(act).clickMenuItem(R.id.lxfm_fol_act_menu_cnew);
        AppRun.idle(100);
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Error : Name cannot be left empty.", alertMessage());
        ((EditText) create.findViewById(R.id.lxfm_cr_fol_text)).setText("  New   Dir ");
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(new File(save, "New Dir").isDirectory());
        assertFalse(create.isShowing());
        assertEquals("New Dir", names(act).get(0));

        selectionMenu(act, "other.txt", R.id.lxfm_fol_act_ctx_rename);
        AppRun.idle(100);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = rename.findViewById(R.id.lxfm_cr_fol_text);
        assertEquals("other.txt", name.getText().toString());
        name.setText("taken.txt");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Error : Rename failed.\n\nTheir exists a file with the same name already.", alertMessage());
        assertTrue(new File(save, "other.txt").exists());
        // a free name: the folder grant is asked for once, then the rename goes through the provider
        name.setText("renamed.txt");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        grantSaveFolder(act);
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(new File(save, "renamed.txt").exists());
        assertFalse(new File(save, "other.txt").exists());
        assertFalse(rename.isShowing());
        assertTrue(names(act).toString(), names(act).contains("renamed.txt"));
    }

    @Test
    public void copyThenPasteIntoSubfolderWritesTheSameBytes() throws Exception {
        start();
        write(new File(save, "clip.bin"), 777);
        new File(save, "dest").mkdirs();
        FileqwertFolderActivityQw act = openFolder();
        assertTrue(row(act, "clip.bin").performLongClick());
        act.cp_click(act.copyButton);
        assertEquals(View.VISIBLE, act.pasteButton.getVisibility());
        row(act, "dest").performClick();
        waitLoaded(act, new File(save, "dest").getAbsolutePath());
        act.cp_click(act.pasteButton);
        AppRun.idle(100);
        // the conflict options dialog: keep both, confirm
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.lxfm_fol_act_cm_keep).performClick();
        positive(options);
        File copy = new File(save, "dest/clip.bin");
        waitFor(copy::exists);
        waitFor(() -> copy.length() == 777);
        assertEquals(777, new File(save, "clip.bin").length());
        assertEquals(1, AppHelper.prefInt(act, "copy_move", -1));
        waitFor(() -> names(act).contains("clip.bin"));
    }

    @Test
    public void searchFindsAFileByPartOfItsName() throws Exception {
        start();
        write(new File(save, "holiday_video.mp4"), 5);
        write(new File(save, "deep/notes_holiday.txt"), 5);
        write(new File(save, "other.txt"), 5);
        FileqwertFolderActivityQw act = openFolder();
        shadowOf(act).clickMenuItem(R.id.lxfm_fol_act_menu_search);
        Intent in = shadowOf(act).getNextStartedActivity();
        assertEquals(FileqwertFolderActivitySearchQw.class.getName(), in.getComponent().getClassName());
        FileqwertFolderActivitySearchQw search = Robolectric.buildActivity(FileqwertFolderActivitySearchQw.class, in).setup().get();
        waitFor(() -> search.searchReady);
        search.searchView.setQuery("HOLIDAY", false);
        waitFor(() -> search.copyMoveState.itemCount == 2 && search.loadProgress.getVisibility() != View.VISIBLE);
        List<String> found = names(search);
        assertTrue(found.toString(), found.contains("holiday_video.mp4") && found.contains("notes_holiday.txt"));

        row(search, "notes_holiday.txt").performClick();
        assertTrue(search.isFinishing());
        assertEquals(new File(save, "deep").getAbsolutePath(), shadowOf(search).getResultIntent().getStringExtra("search_click"));
    }

    @Test
    public void settingsScreenStoresItsPrefs() throws Exception {
        start();
        FileqwertFolderActivityQw act = openFolder();
        shadowOf(act).clickMenuItem(R.id.lxfm_fol_act_menu_settings);
        Intent in = shadowOf(act).getNextStartedActivity();
        FileqwertFolderActivitySettingsQw set = Robolectric.buildActivity(FileqwertFolderActivitySettingsQw.class, in).setup().get();
        int hidden = AppHelper.prefInt(set, "show_hidden_key", -1) == 1 ? 0 : 1;
        set.findViewById(R.id.lxfm_fol_act_set_sh_wrapper).performClick();
        assertEquals(hidden, AppHelper.prefInt(set, "show_hidden_key", -1));
        press(set.findViewById(R.id.lxfm_fol_act_cm_none));
        assertEquals(2, AppHelper.prefInt(set, "copy_move", -1));
        android.widget.CheckBox ask = set.findViewById(R.id.lxfm_fol_act_cm_ask);
        ask.performClick();
        assertEquals(ask.isChecked() ? 1 : 0, AppHelper.prefInt(set, "copy_move_ask", -1));
    }

    /** The positive button of a platform or appcompat alert dialog. */
    static void positive(Dialog d) {
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
    }

    /** The folder-access dialog on screen: PROCEED, then the system picker answers with the save folder's tree. */
    static void grantSaveFolder(FileqwertFolderActivityQw act) {
        AppRun.idle(100);
        positive(ShadowDialog.getLatestDialog());
        AppRun.idle(100);
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", pick.intent.getAction());
        String rel = save.getAbsolutePath().substring(Environment.getExternalStorageDirectory().getAbsolutePath().length() + 1);
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocs.AUTHORITY, "primary:" + rel);
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tree));
        AppRun.idle(100);
    }

    /** The device's external storage documents provider, as far as the app calls it: delete or rename a document. */
    public static class ExternalStorageDocs extends ContentProvider {
        static final String AUTHORITY = "com.android.externalstorage.documents";

        @Override public Bundle call(String method, String arg, Bundle extras) {
            String id = DocumentsContract.getDocumentId((Uri) extras.getParcelable(DocumentsContract.EXTRA_URI));
            File f = new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1));
            if ("android:renameDocument".equals(method)) {
                if (!f.renameTo(new File(f.getParentFile(), extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)))) {
                    throw new IllegalStateException("not renamed: " + f);
                }
                return new Bundle();
            }
            if (!"android:deleteDocument".equals(method)) throw new UnsupportedOperationException(method);
            if (!f.delete()) throw new IllegalStateException("not deleted: " + f);
            return null;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cutAndPasteMovesTheFileOnceTheFolderIsGranted() throws Exception {
        start();
        write(new File(save, "move.bin"), 321);
        new File(save, "dest").mkdirs();
        FileqwertFolderActivityQw act = openFolder();
        assertTrue(row(act, "move.bin").performLongClick());
        act.cp_click(act.cutButton);
        // no grant yet: the folder-access dialog, then the picker
        assertEquals(View.GONE, act.pasteButton.getVisibility());
        grantSaveFolder(act);
        act.cp_click(act.cutButton);
        assertEquals(View.VISIBLE, act.pasteButton.getVisibility());
        row(act, "dest").performClick();
        waitLoaded(act, new File(save, "dest").getAbsolutePath());
        act.cp_click(act.pasteButton);
        AppRun.idle(100);
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.lxfm_fol_act_cm_keep).performClick();
        positive(options);
        File moved = new File(save, "dest/move.bin");
        waitFor(() -> moved.length() == 321 && !new File(save, "move.bin").exists());
        waitFor(() -> names(act).contains("move.bin"));
    }

    @Test
    public void deleteRemovesAFolderTree() throws Exception {
        start();
        Robolectric.setupContentProvider(ExternalStorageDocs.class, ExternalStorageDocs.AUTHORITY);
        write(new File(save, "trash/inner/deep.bin"), 30);
        write(new File(save, "trash/top.bin"), 30);
        write(new File(save, "keep.bin"), 30);
        FileqwertFolderActivityQw act = openFolder();
        selectionMenu(act, "trash", R.id.lxfm_fol_act_delete_menu);
        AppRun.idle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        positive(confirm);
        grantSaveFolder(act);
        positive(confirm);
        waitFor(() -> !new File(save, "trash").exists());
        assertTrue(new File(save, "keep.bin").exists());
        waitFor(() -> names(act).equals(List.of("keep.bin")));
    }

    @Test
    public void copyToThroughTheFolderPicker() throws Exception {
        start();
        write(new File(save, "pick.bin"), 64);
        new File(save, "dest").mkdirs();
        FileqwertFolderActivityQw act = openFolder();
        selectionMenu(act, "pick.bin", R.id.lxfm_fol_act_ctx_copy);
        AppRun.idle(100);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView list = picker.findViewById(R.id.lxfm_sto_dia_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        int pos = ((app.files.ui.StorageListAdapter) list.getAdapter()).items.indexOf(new File(save, "dest"));
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.lxfm_fol_act_cm_keep).performClick();
        positive(options);
        waitFor(() -> new File(save, "dest/pick.bin").length() == 64);
        assertTrue(new File(save, "pick.bin").exists());
    }
}
