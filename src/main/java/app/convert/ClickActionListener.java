/*
 * Handles a click by mode: 0 opens the save-location chooser for the view's activity, and any
 * other mode opens a speed dialog on the view's context.
 */
package app.convert;

import android.app.Activity;
import android.view.View;

import brivelin.app.main.OptionItemsModel;

public final class ClickActionListener implements View.OnClickListener {
    public final int mode;

    public ClickActionListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The view's context must be an Activity, or this cast fails.
                Activity activity = (Activity) view.getContext();

                if (activity == null) {
                    break;
                }

                OptionItemsModel.chooseSavePath(activity);
                break;
            default:
                new SpeedDialog(view.getContext(), null);
                break;
        }

    }
}
