/*
 * Handles clicks on main-screen controls, with the action code fixed at construction deciding what
 * a click does. Codes 0 to 6 call MainActivity or PurchaseManager helpers or start another screen.
 * Any other code reads the clicked view's id to pick a theme mode. One listener class therefore
 * serves many buttons, each through its own instance.
 */
package brivelin.app.main;

import android.content.Intent;
import android.view.View;

import brivelin.app.lee.dlqwert.DlqwertActivityRe;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public final class MenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;
    public MenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    public void onClick(View v) {
        MainActivity activity = this.activity;
        switch (action){
            case 0: {
                MainActivity.fetchInitConfig("App initiation successful!", activity);
            }break;
            case 1: {
                // launchPurchaseFlow adds the purchase fragment when billing is ready; otherwise
                // it connects billing first with the loader shown.
                PurchaseManager.launchPurchaseFlow(activity);
            }break;
            case 2: {
                // The download dialog opens only when MainActivity.isInitReady agrees; otherwise
                // the click does nothing here.
                if (MainActivity.isInitReady(activity)) {
                    Intent intent = new Intent(activity, InstafbFbDlDia.class);
                    // CLEAR_TOP together with SINGLE_TOP reuses an instance of the dialog that is
                    // already running in the task, instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
            }break;
            case 3: {
                Intent intent = new Intent(activity, RemoteDia.class);
                intent.putExtra("intent_which", "intent_remote_stop");
                // setFlags replaces any flags already on the intent rather than adding to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }break;
            case 4: {
                activity.startActivity(new Intent(activity, DlqwertActivityRe.class));
            }break;
            case 5: {
                activity.startActivity(new Intent(activity, RemoteActOn.class));
            }break;
            case 6: {
                Intent intent = new Intent(activity, TutorialVideo.class);
                intent.putExtra("intent_perm", true);
                // Random key under which the tutorial data is handed to the video screen
                Double token = Math.random();
                Tutorial$DATA data = new Tutorial$DATA();
                data.title = "Permissions Required";
                data.desc = "If you can't see all your videos/photos, its most probable that you have not granted access permissions to all of your videos/photos. You may need to grant their access permission first. \n\nOpen the permission page, and select \"allow all\" option, and refresh the browser.";
                data.video = "https://media.example/perm_allow_all.mp4";
                // The data object is stored in the static
                // FileqwertFolderActivityQw.searchTokenData map and only the token goes into the
                // intent, so the receiving screen has to look it up by that token.
                FileqwertFolderActivityQw.searchTokenData.put(token, data);
                intent.putExtra("array_token", token);
                activity.startActivity(intent);
            }break;
            default: {
                // The dark button maps to mode 2 and the light button to 1. Any other view id
                // leaves mode at -1, and that value is still passed to
                // ThemeHelper.updateThemeViews.
                int mode = -1;
                int id = v.getId();
                if (id == R.id.theme_dark) mode = 2;
                else if (id == R.id.theme_light) mode = 1;
                ThemeHelper.updateThemeViews(activity, mode, false);
            }
        }
    }
}
