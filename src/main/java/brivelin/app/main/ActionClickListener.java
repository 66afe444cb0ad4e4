/*
 * Handles a click in one of two ways chosen by kind: 0 opens a tutorial dialog filled from the
 * shared advanced-download config, and every other value sends the user to the system
 * battery-optimization settings.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Activity activity;

    public ActionClickListener(Activity a, int k) {
        this.kind = k;
        this.activity = a;
    }

    public void onClick(View view) {
        switch (kind) {
            case 0:
                // optString returns an empty string for a missing key, so an absent title, msg or
                // url still reaches the dialog as "" rather than null.
                String title = Utils.advancedDownloadConfig.optString("title");
                String msg = Utils.advancedDownloadConfig.optString("msg");
                String action = Utils.advancedDownloadConfig.optString("url");
                Utils.showTutorialDialog(activity, null, title, msg, action, null, null);
                break;
            default:
                Intent settingsIntent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                Activity activity = this.activity;
                settingsIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, activity.getPackageName());
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(settingsIntent);
                break;
        }
    }
}
