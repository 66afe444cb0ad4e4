/*
 * Hides the soft keyboard when a dialog is dismissed, using the window token of the given view.
 * Both mode branches do the same thing.
 */
package app.convert;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SoftInputDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Context context;
    public final View anchorView;

    public SoftInputDismissListener(Context context, View anchorView, int mode) {
        this.mode = mode;
        this.context = context;
        this.anchorView = anchorView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Context context = this.context;
        switch (this.mode) {

            default: {
                ((InputMethodManager) context.getSystemService("input_method"))
                        .hideSoftInputFromWindow(this.anchorView.getWindowToken(), 2);
            }

            break;

            case 0: {
                ((InputMethodManager) context.getSystemService("input_method"))
                        .hideSoftInputFromWindow(this.anchorView.getWindowToken(), 2);
            }
            break;
        }

    }
}
