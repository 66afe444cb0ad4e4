/*
 * Handles clicks in the RemoteDia screen, with mode choosing the action. Mode 0 opens the desktop
 * tutorial link when Utils holds one, 1 opens tethering settings and 2 opens Wi-Fi settings. Any
 * other mode starts HttpMyService when no RemoteServiceState instance exists, and otherwise goes
 * straight to the QR scanner.
 */
package brivelin.app.main;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import billing.tasks.BillingTask;

public final class RemoteDiaClickListener implements View.OnClickListener {
    public final int mode;
    public final RemoteDia dialog;

    public RemoteDiaClickListener(RemoteDia dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                String str = Utils.tutorialDesktopUrl;
                // A null tutorial URL makes the click do nothing.
                if (str != null) {
                    Utils.openUrl(this.dialog, str);
                    return;
                }
                return;
            case 1:
                Utils.openTetherSettings(this.dialog);
                return;
            case 2:
                RemoteDia dialog = this.dialog;
                int i = Build.VERSION.SDK_INT;
                // API 29 and up show the Wi-Fi settings panel over the app, while older versions
                // open the full Wi-Fi settings screen.
                if (i >= 29) {
                    dialog.startActivity(new Intent("android.settings.panel.action.WIFI"));
                    return;
                } else {
                    dialog.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                    return;
                }
            default:
                RemoteServiceState instance = RemoteServiceState.instance;
                RemoteDia act = this.dialog;
                if (instance == null) {
                    // Service is not running - start it
                    HttpMyService.pendingTask = new BillingTask(1, this);
                    Intent intent = new Intent(act, HttpMyService.class);
                    intent.putExtra("intent_action", "intent_action_remote");
                    try {
                        act.startService(intent);
                    } catch (Exception e) {
                    }
                    return;
                }
                // Service is already running
                AppUtils.startQrScanner(act);
                return;
        }
    }
}
