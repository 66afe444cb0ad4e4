/*
 * Watches the EditText's focus, and each time its view gains focus it posts a
 * DownloadActionRunnable with code 7 holding this listener. The runnable then runs on the UI
 * thread after the focus change.
 */
package brivelin.app.lee.dlqwert;

import android.view.View;
import android.widget.EditText;

public final class FocusSelectListener implements View.OnFocusChangeListener {

    public final EditText editText;

    public FocusSelectListener(final EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(final View view, boolean hasFocus) {
        if (hasFocus) {
            view.post(new DownloadActionRunnable(7, this));
        }
    }
}
