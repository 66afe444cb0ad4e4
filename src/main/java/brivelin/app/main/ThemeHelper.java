/*
 * Applies and stores the night-mode choice for MainActivity: 1 is light, 2 is dark, and any other
 * value follows the system. setNightMode applies it through UiModeManager on Android 12 and later,
 * or AppCompatDelegate below that, and then saves it under "sp_mode". updateThemeViews highlights
 * the chosen option and applies the mode unless themeReset is true.
 */
package brivelin.app.main;

import android.app.UiModeManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class ThemeHelper {

    //sets theme to App and also saves to SharedPrefs
    public static void setNightMode(MainActivity activity, int newMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and later the per-app mode is set through UiModeManager, and any value
            // other than 1 or 2 maps to MODE_NIGHT_AUTO.
            int systemMode = UiModeManager.MODE_NIGHT_AUTO;
            if (newMode == 1) {
                systemMode = UiModeManager.MODE_NIGHT_NO;
            } else if (newMode == 2) {
                systemMode = UiModeManager.MODE_NIGHT_YES;
            }
            UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
            uiModeManager.setApplicationNightMode(systemMode);
        } else {
            // Below Android 12 the mode goes through AppCompatDelegate; -1 is used for "follow
            // system", so 0 and negatives both end up as -1.
            int appMode = -1;
            if (newMode == 1) {
                appMode = 1;
            } else if (newMode == 2) {
                appMode = 2;
            }
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(appMode);
        }

        // Values below 1, such as 0 or -1, are saved as -918383. Other values are saved as given,
        // so 3 is stored as 3 even though it was applied as the system setting.
        if (newMode < 1) {
            Utils.prefInt(activity, "sp_mode", -918383);
        } else {
            Utils.prefInt(activity, "sp_mode", newMode);
        }
    }

    public static void updateThemeViews(MainActivity activity, int mode, boolean themeReset) {
        View darkContainer = activity.themeContainer.findViewById(R.id.theme_dark);
        View lightContainer = activity.themeContainer.findViewById(R.id.theme_light);
        View systemContainer = activity.themeContainer.findViewById(R.id.theme_system);
        Drawable selectedBG = activity.getDrawable(R.drawable.theme_bg);
        // The highlight for unselected options comes from the theme's selectableItemBackground
        // attribute.
        Drawable selectableBG = activity.getDrawable(Utils.resolveThemeAttribute(activity, android.R.attr.selectableItemBackground));
        // Exactly one container gets the selected background. Modes other than 1 and 2 highlight
        // the system option.
        if (mode == 1) {
            lightContainer.setBackground(selectedBG);
            darkContainer.setBackground(selectableBG);
            systemContainer.setBackground(selectableBG);
        } else if (mode == 2) {
            darkContainer.setBackground(selectedBG);
            lightContainer.setBackground(selectableBG);
            systemContainer.setBackground(selectableBG);
        } else {
            systemContainer.setBackground(selectedBG);
            darkContainer.setBackground(selectableBG);
            lightContainer.setBackground(selectableBG);
        }
        // When themeReset is true, only the highlights are repainted; nothing is applied or saved.
        if (themeReset) return;
        setNightMode(activity, mode);
    }
}
