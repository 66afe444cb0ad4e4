package brivelin.app.main;

import android.app.Activity;
import android.view.View;

/**
 * Hides the status and navigation bars of an activity (immersive, sticky), as the splash and the
 * image viewer do; the same call is made as ExoSeekTouchListener.hideSystemUi.
 */
public final class SystemUiHelper {
    public static void hideSystemUi(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
