/*
 * Sends every touch to the GestureDetector held in gestureHolder. It then consumes the event for
 * GIFs, or passes it to the viewer's superOnTouchEvent otherwise.
 */
package app.files.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.shared.MultiHolder;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;

public final class ImageViewerTouchListener implements View.OnTouchListener {
    public final FileqwertFolderActivityImageViewerQw1 viewer;
    public final MultiHolder gestureHolder;

    public ImageViewerTouchListener(FileqwertFolderActivityImageViewerQw1 viewer, MultiHolder gestureHolder) {
        this.viewer = viewer;
        this.gestureHolder = gestureHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // gestureHolder.target must hold a GestureDetector before the first touch, or the cast
        // fails.
        GestureDetector detector = (GestureDetector) this.gestureHolder.target;
        detector.onTouchEvent(event);
        FileqwertFolderActivityImageViewerQw1 imageViewer = this.viewer;
        // For a GIF the event is consumed here, after the detector has already seen it.
        if (imageViewer.isGif) {
            return true;
        }
        boolean result = FileqwertFolderActivityImageViewerQw1.superOnTouchEvent(imageViewer, event);
        return result;
    }
}
