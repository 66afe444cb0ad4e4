/*
 * Handles dialog button clicks, with type choosing the work. Type 0 reads a checkbox as Yes or No
 * and compares it with the settings row of type 3. If they differ, it stores mode 1 or 2 in
 * FileqwertFolderActivityQw.spMediaAuto and the "sp_media_auto" preference, then updates and
 * refreshes that row. Any other type starts an intent built from an action and an optional data
 * URI.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

/**
 * Handles onClick events
 */
public final class ClickHandler implements DialogInterface.OnClickListener {

    /**
     * For type 0, owner is an OptionItemsModel, input the CheckBox and extra a Context. Otherwise
     * owner is an Activity, input the action string and extra a Uri or null.
     */
    public final int type;
    public final Object owner;
    public final Object input;
    public final Object extra;

    public ClickHandler(int type, Object owner, Object input, Object extra) {
        this.type = type;
        this.owner = owner;
        this.input = input;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                // The dialog is dismissed before any work, so it closes even when the error branch
                // returns.
                dialog.dismiss();
                OptionItemsModel adapter = (OptionItemsModel) owner;
                com.google.android.gms.internal.ads.SettingsRow[] items = adapter.items;
                int length = items.length;
                int position = 0;
                int index = 0;
                int found = -1;
                // locate the item of type 3
                while (true) {
                    if (index >= length) {
                        index = -1;
                        break;
                    }
                    if (items[index].type == 3) {
                        break;
                    }
                    index++;
                }
                // The comparison ignores case, so a stored "yes" with a checked box counts as
                // unchanged and nothing is written. With no such row, current is "", which never
                // matches.
                String current = index >= 0 ? (String) items[index].value : "";
                CompoundButton checkBox = (CheckBox) input;
                String value;
                if (checkBox.isChecked()) {
                    value = "Yes";
                } else {
                    value = "No";
                }
                if (!current.equalsIgnoreCase(value)) {
                    int mode;
                    if (checkBox.isChecked()) {
                        // Checked is saved as 1 and unchecked as 2, matching the value given to
                        // FileqwertFolderActivityQw.spMediaAuto.
                        mode = 1;
                    } else {
                        mode = 2;
                    }
                    FileqwertFolderActivityQw.spMediaAuto = mode;
                    Utils.prefInt((Context) extra, "sp_media_auto", mode);
                    // This repeats the same search from position 0, so found equals index, or
                    // stays -1 when there is no type-3 row.
                    for (; position < items.length; position++) {
                        if (items[position].type == 3) {
                            found = position;
                            break;
                        }
                    }
                    if (found < 0) {
                        Utils.showSimpleDialog(adapter.settingsActivity, "Error", "Invalid item position");
                        return;
                    }
                    // Only the matched row is changed in place and redrawn.
                    items[found].value = value;
                    adapter.refreshItem(found);
                }
                break;
            }
            default: {
                Activity activity = (Activity) owner;
                String action = (String) input;
                Uri data = (Uri) extra;
                Intent intent = new Intent(action);
                if (data != null) intent.setData(data);

                // The app package extra is added only on Android 8.0 (API 26) and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
