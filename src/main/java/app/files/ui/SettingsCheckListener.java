/*
 * Passes check-box changes to the settings screen's applySetting. Kinds 0, 1 and 2 pass every
 * change. Any other kind passes a change only while the button is pressed, so setChecked calls
 * made from code on those boxes are ignored.
 */
package app.files.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import brivelin.app.lee.fileqwert.FileqwertFolderActivitySettingsQw;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public final FileqwertFolderActivitySettingsQw settings;

    public SettingsCheckListener(FileqwertFolderActivitySettingsQw settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0:
                FileqwertFolderActivitySettingsQw settings = this.settings;
                // Each watched button must be a CheckBox; another CompoundButton, such as a
                // Switch, would make this cast throw.
                CheckBox checkBox = (CheckBox) buttonView;
                settings.applySetting(checkBox, isChecked);
                return;
            case 1:
                settings = this.settings;
                checkBox = (CheckBox) buttonView;
                settings.applySetting(checkBox, isChecked);
                return;
            case 2:
                settings = this.settings;
                checkBox = (CheckBox) buttonView;
                settings.applySetting(checkBox, isChecked);
                return;
            default:
                // isPressed is true only while the user is pressing the view, so a value restored
                // from code skips applySetting.
                boolean pressed = buttonView.isPressed();
                if (pressed) {
                    settings = this.settings;
                    checkBox = (CheckBox) buttonView;
                    settings.applySetting(checkBox, isChecked);
                }
                return;
        }
    }
}
