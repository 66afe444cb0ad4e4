/*
 * Handles taps in the aspect-ratio popup. The item id indexes RatioOption.options, and the chosen
 * ratio is applied to the ConvertDialog either directly or after a custom-ratio prompt.
 */
package app.convert;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class RatioMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ConvertDialog activity;

    public RatioMenuListener(ConvertDialog activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        RatioOption option = (RatioOption) RatioOption.options.get(id);
        String name = option.label;
        // Any entry whose label ends in "Custom Ratio" reopens the prompt. This includes one
        // already rewritten by RatioSaveTask. RatioSaveTask runs with the prompt's values and
        // replaces this entry.
        boolean isCustom = name.endsWith("Custom Ratio");
        ConvertDialog dialog = this.activity;
        if (isCustom) {
            CallableWrapper params = new CallableWrapper();
            params.task = new RatioSaveTask(this, params, id);
            CropOverlayHelper.showCustomCropDialog(dialog.context, params);
        } else {
            dialog.aspectRatioValue.setText(option.label);
            dialog.aspectRatio = option.values;
        }
        // Returning true marks the click as consumed.
        return true;
    }
}
