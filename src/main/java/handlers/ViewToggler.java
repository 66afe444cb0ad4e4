package handlers;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.util.concurrent.ThreadPoolExecutor;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.main.AppHelper;
import brivelin.app.main.R;

import app.task.UiActionRunnable;

/**
 * Popup menu choices of the file screen, by kind. Kind 9: the sort popup; the entries are size,
 * name and date (sort modes 0, 1, 2). The list is sorted off the UI thread (UiActionRunnable
 * kind 11), which also keeps the choice.
 */
public final class ViewToggler implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final FileqwertFolderActivityQw activity;
    public final String path;

    public ViewToggler(int kind, FileqwertFolderActivityQw activity, String path) {
        this.kind = kind;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        int mode = id == R.id.lxfm_sort_name ? 1 : (id == R.id.lxfm_sort_date ? 2 : 0);
        item.setChecked(true);
        activity.sortMode = mode;
        FileqwertFolderActivityQw.fileOrder = mode;
        if (activity.copyMoveState == null || !path.equals(activity.getCurrentPath())) return true;
        ((ThreadPoolExecutor) AppHelper.getPool1Executor()).execute(new UiActionRunnable(null, mode, activity.copyMoveState, 11));
        return true;
    }
}
