/*
 * Click handler that asks again for the first permission in a set that is still missing, or sends
 * the user to a settings screen when the system would show no rationale. It filters out granted
 * permissions through Utils, checks the rationale for the first missing one, and then, by request
 * code, either re-requests through a Utils helper or builds a dialog whose button hands an action
 * and data URI to ClickHandler.
 */
package brivelin.app.main;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class PermissionClickListener implements android.view.View.OnClickListener {

    public final String[] permissions;
    public final int requestCode;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        String[] grantPermissions = Utils.filterUngrantedPermissions(activity, permissions);
        int len = grantPermissions.length;
        // Nothing happens when every permission is already granted.
        if (len < 1) return;
        // Only the first missing permission decides whether a rationale would show.
        String permission = grantPermissions[0];
        boolean shouldShow = false;
        // Below API 33, POST_NOTIFICATIONS skips the check and shouldShow stays false, so its
        // request always ends at the settings dialog.
        if(Build.VERSION.SDK_INT >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)){
            if (Build.VERSION.SDK_INT >= 32){
                shouldShow = activity.shouldShowRequestPermissionRationale(permission);
            }else if (Build.VERSION.SDK_INT == 31) {
                // on API 31 the rationale check is looked up on PackageManager by reflection
                try {
                    PackageManager packageManager = activity.getApplication().getPackageManager();
                    Class[] methodArgs = new Class[1];
                    methodArgs[0] = String.class;
                    boolean z = (Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", methodArgs).invoke(packageManager, permission);
                    shouldShow = z;
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ne) {
                    // If the reflected method cannot be found or invoked, the activity's own check
                    // is used instead.
                    shouldShow = activity.shouldShowRequestPermissionRationale(permission);
                }
            }else{
                shouldShow = activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        boolean show = shouldShow;
        String msg = null;
        String action = "android.settings.APPLICATION_DETAILS_SETTINGS";
        // By default the button opens this app's details page, with data "package:" followed by
        // the package name.
        Uri data = Uri.parse("package:" + activity.getPackageName());
        int reqCode = this.requestCode;
        // For codes 1 and 12333, a true rationale re-requests directly and returns; false only
        // sets the message for the settings dialog.
        if (reqCode == 1) {
            if (show) {
                Utils.requestWriteStoragePermission(this.activity);
                return;
            }else{
                msg = "Please grant access to \"STORAGE\" permission in order to be able to download videos to your phone.";
            }
        }else if (reqCode == 12333) {
            if (show) {
                Utils.requestMediaPermissions(this.activity);
                return;
            }else{
                msg = "Media permissions[Video, Audio, Photos] is needed in order to be able to edits your media files, to be able to access your media files from laptop/computer/other devices, etc.";
            }
        }else if (reqCode == 12334) {
            msg = MainActivity.permissionRationale;
            // A single missing POST_NOTIFICATIONS on Android 13 or later sends the user to
            // notification settings with no data URI instead of the app details page.
            if(len==1 && permission.equalsIgnoreCase("android.permission.POST_NOTIFICATIONS") && Utils.isAndroid13OrLater()){
                data=null;
                action =  "android.settings.APP_NOTIFICATION_SETTINGS";
            }
            // The message and action are set before this check, but only the false branch uses
            // them.
            if (show) {
                Utils.requestStoragePermissions(this.activity);
                return;
            }
        }
        // Any other request code reaches this point with msg still null, so the dialog has only a
        // title and buttons.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setMessage(msg);
        androidx.appcompat.app.AlertDialog.Builder titledBuilder = builder.setTitle("Permission Required");
        titledBuilder.setNegativeButton("cancel", new DialogCloser(1));
        titledBuilder.setPositiveButton("Go to Permission Settings Page", new ClickHandler(1, activity, action, data));
        titledBuilder.create().show();
    }

    public PermissionClickListener(MainActivity activity, String[] permissions, int requestCode){
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }
}
