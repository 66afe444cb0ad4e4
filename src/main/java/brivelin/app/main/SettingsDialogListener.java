/*
 * Handles a dialog button in one of two ways chosen by kind. Kind 0 requests the nearby-Wi-Fi and
 * notification permissions from a RemoteDia. Any other value opens the system settings screen
 * named by data and then dismisses the dialog.
 */
package brivelin.app.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object data;
    public final Context context;

    public SettingsDialogListener(int k, Context ctx, Object d) {
        this.kind = k;
        this.data = d;
        this.context = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                if (data != null) ((RemoteDia) data).dialog = null;
                // context must be a RemoteDia, or the cast throws; the result comes back to that
                // activity's permission callback with request code 83.
                ActivityCompat.requestPermissions(((RemoteDia) context), new String[]{Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.POST_NOTIFICATIONS}, 83);

                break;
            default:

                String setting = (String) data;
                if ("location".equals(setting)) context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                else if ("wifi".equals(setting)) {
                    // On Android 10 and newer, the Wi-Fi settings panel is shown instead of the
                    // full settings screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        context.startActivity(new Intent(Settings.Panel.ACTION_WIFI));
                    } else {
                        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                } else if ("hotspot".equals(setting)) {
                    Utils.openTetherSettings(context);
                }
                dialog.dismiss();

                break;
        }
    }
}
