/*
 * Single taps on the image viewer toggle its header and the system bars. When the header is
 * visible, a tap hides it and calls hideSystemUi. Otherwise the tap shows the header, keeps the
 * content laid out under the bars and posts viewerHelper to run 2000 ms later.
 */
package app.files.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import brivelin.app.main.ExoSeekTouchListener;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;

public final class ImageViewerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FileqwertFolderActivityImageViewerQw1 viewerActivity;

    public ImageViewerGestureListener(FileqwertFolderActivityImageViewerQw1 activity) {
        this.viewerActivity = activity;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true on down lets GestureDetector go on to report the single-tap confirmation.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        FileqwertFolderActivityImageViewerQw1 activity = this.viewerActivity;
        View header = activity.headerView;
        // Any pending viewerHelper post is removed first, so quick repeated taps never leave
        // several delayed runs queued.
        header.removeCallbacks(activity.viewerHelper);
        View topView = activity.headerView;
        int visibility = topView.getVisibility();
        View headerView = activity.headerView;
        if (visibility == View.VISIBLE) {
            headerView.setVisibility(View.GONE);
            ExoSeekTouchListener.hideSystemUi(activity);
        } else {
            headerView.setVisibility(View.VISIBLE);
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // Only layout flags are set, so the bars reappear while the content stays laid out
            // full screen and doesn't shift.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.headerView.postDelayed(activity.viewerHelper, 2000L);
        }
        return true;
    }
}
