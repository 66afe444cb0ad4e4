/*
 * Handles clicks on TutorialVideo. Action 0 opens the system app-details settings page for this
 * package; every action then finishes the activity.
 */
package brivelin.app.main;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {

    public final int action;
    public final TutorialVideo activity;

    public SettingsClickListener(TutorialVideo tutorialVideo, int action) {
        this.action = action;
        this.activity = tutorialVideo;
    }

    @Override
    public final void onClick(View v) {
        if (action == 0) {
            // The "package:" URI picks this app on the ACTION_APPLICATION_DETAILS_SETTINGS screen.
            // finish runs even if no intent is started.
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(uri);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
