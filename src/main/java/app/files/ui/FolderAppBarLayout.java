package app.files.ui;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar subclass with no behaviour of its own.
 */
public final class FolderAppBarLayout extends AppBarLayout.Behavior.DragCallback {
    // the drag callback of the file screen's app bar: the bar is not dragged by touch
    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return false;
    }
}
