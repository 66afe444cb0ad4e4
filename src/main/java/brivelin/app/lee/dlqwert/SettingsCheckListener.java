/*
 * Each time the toggle changes, it passes the new checked state and the button's own context to
 * AppHelper.setFullscreenAdsEnabled.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.widget.CompoundButton;

import brivelin.app.main.AppHelper;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = buttonView.getContext();
        AppHelper.setFullscreenAdsEnabled(context, isChecked);
    }
}
