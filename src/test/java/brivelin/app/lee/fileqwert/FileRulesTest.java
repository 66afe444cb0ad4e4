package brivelin.app.lee.fileqwert;

import static brivelin.app.lee.fileqwert.FileJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import brivelin.app.main.AppHelper;
import brivelin.app.main.AppRun;
import brivelin.app.main.R;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the file jobs rest on: list order and name conflicts on paste. */
@RunWith(RobolectricTestRunner.class)
public class FileRulesTest {

    @Test
    public void sortKeepsFoldersFirstAndOrdersBySizeNameAndDate() throws Exception {
        start();
        write(new File(save, "m.bin"), 300);
        write(new File(save, "z.bin"), 900);
        write(new File(save, "a.bin"), 100);
        write(new File(save, "zdir/x"), 1);
        write(new File(save, "adir/x"), 1);
        new File(save, "a.bin").setLastModified(3_000_000_000_000L / 2);
        new File(save, "m.bin").setLastModified(1_000_000_000_000L);
        new File(save, "z.bin").setLastModified(1_200_000_000_000L);
        FileqwertFolderActivityQw act = openFolder();
        // default order is by size, largest first, folders before files
        List<String> bySize = names(act);
        assertEquals(List.of("z.bin", "m.bin", "a.bin"), bySize.subList(2, 5));
        assertTrue(bySize.subList(0, 2).containsAll(List.of("adir", "zdir")));

        shadowOf(act).clickMenuItem(R.id.lxfm_fol_act_menu_sort);
        popupClick("Name");
        waitFor(() -> names(act).equals(List.of("adir", "zdir", "a.bin", "m.bin", "z.bin")));

        shadowOf(act).clickMenuItem(R.id.lxfm_fol_act_menu_sort);
        popupClick("Date");
        waitFor(() -> names(act).subList(2, 5).equals(List.of("a.bin", "z.bin", "m.bin")));
        assertEquals(2, AppHelper.prefInt(act, "file_order_key", -1));
    }

    /** Copies "x.bin" from the save folder into "dest" with the conflict mode picked in the options dialog. */
    static void copyIntoDest(FileqwertFolderActivityQw act, int modeBox) throws InterruptedException {
        assertTrue(row(act, "x.bin").performLongClick());
        act.cp_click(act.copyButton);
        row(act, "dest").performClick();
        waitLoaded(act, new File(save, "dest").getAbsolutePath());
        act.cp_click(act.pasteButton);
        AppRun.idle(100);
        androidx.appcompat.app.AlertDialog options = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox box = options.findViewById(modeBox);
        if (!box.isChecked()) box.performClick();
        options.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static void back(FileqwertFolderActivityQw act) throws InterruptedException {
        act.onBackPressed();
        waitLoaded(act, save.getAbsolutePath());
    }

    @Test
    public void pasteConflictsSkipKeepBothOrReplace() throws Exception {
        start();
        write(new File(save, "x.bin"), 100);
        write(new File(save, "dest/x.bin"), 5);
        FileqwertFolderActivityQw act = openFolder();

        copyIntoDest(act, R.id.lxfm_fol_act_cm_none);
        waitFor(() -> act.copyMoveState.selectedItems == null);
        AppRun.idle(300);
        assertEquals(List.of("x.bin"), List.of(new File(save, "dest").list()));
        assertEquals(5, new File(save, "dest/x.bin").length());

        back(act);
        copyIntoDest(act, R.id.lxfm_fol_act_cm_keep);
        File kept = new File(save, "dest/x(1).bin");
        waitFor(() -> kept.length() == 100);
        assertEquals(5, new File(save, "dest/x.bin").length());

        back(act);
        copyIntoDest(act, R.id.lxfm_fol_act_cm_replace);
        waitFor(() -> new File(save, "dest/x.bin").length() == 100);
        assertEquals(2, new File(save, "dest").list().length);
    }

    @Test
    public void cancelledMoveKeepsTheSource() throws Exception {
        start();
        File src = new File(save, "m.bin"), target = new File(save, "dest/m.bin");
        write(src, 100);
        write(target, 5);
        tracking.TransferState state = new tracking.TransferState(0, (byte) 0);
        state.cancelled = true;
        fileops.FileOps.copyToTarget(src, target, target.getParentFile(), new java.util.ArrayList(), false, true, false, null, null, state, null);
        assertEquals(100, src.length());
    }

    @Test
    public void settingsModeBoxesActLikeRadioButtons() throws Exception {
        start();
        FileqwertFolderActivityQw act = openFolder();
        shadowOf(act).clickMenuItem(R.id.lxfm_fol_act_menu_settings);
        Intent in = shadowOf(act).getNextStartedActivity();
        FileqwertFolderActivitySettingsQw set = Robolectric.buildActivity(FileqwertFolderActivitySettingsQw.class, in).setup().get();
        CheckBox keep = set.findViewById(R.id.lxfm_fol_act_cm_keep), none = set.findViewById(R.id.lxfm_fol_act_cm_none);
        press(keep);
        assertEquals(1, AppHelper.prefInt(set, "copy_move", -1));
        press(none);
        assertFalse(keep.isChecked());
        assertEquals(2, AppHelper.prefInt(set, "copy_move", -1));
        assertEquals(2, FileqwertFolderActivityQw.copyMoveMode);
        press(none);
        assertEquals(10, AppHelper.prefInt(set, "copy_move", -1));
    }

    @Test
    public void pasteIntoTheStorageRootIsRefusedWithTheGoogleFilesOffer() throws Exception {
        start();
        write(new File(save, "r.bin"), 5);
        FileqwertFolderActivityQw act = openFolder();
        assertTrue(row(act, "r.bin").performLongClick());
        act.cp_click(act.copyButton);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        act.onBackPressed();
        waitLoaded(act, save.getParent());
        act.onBackPressed();
        waitLoaded(act, root);
        act.cp_click(act.pasteButton);
        AppRun.idle(100);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(String.valueOf(message.getText()), message.getText().toString()
                .startsWith("Copying contents to this directory is prohibited by the system"));
        assertFalse(new File(root, "r.bin").exists());
        assertEquals(View.VISIBLE, act.copyPasteBar.getVisibility());
    }
}
