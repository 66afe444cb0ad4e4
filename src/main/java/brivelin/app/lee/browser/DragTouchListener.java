package brivelin.app.lee.browser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the video button; a touch that moves less than touchSlop pixels is a click.
 */
public final class DragTouchListener implements View.OnTouchListener {
    // config moved_threshold
    public static int touchSlop = 10;
    public float downX;
    public float downY;
    public float startX;
    public float startY;
    public boolean moved;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = v.getTranslationX();
                startY = v.getTranslationY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    v.setTranslationX(startX + dx);
                    v.setTranslationY(startY + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!moved)
                    v.performClick();
                return true;
            default:
                return false;
        }
    }
}
