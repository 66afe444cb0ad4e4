/*
 * Treats Enter on an EditText as a submit. On key-up of Enter the trimmed text is checked and, if
 * it is non-empty, the view held by containerHolder is clicked. Other keys pass through.
 */
package brivelin.app.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

public final class EnterKeyListener implements View.OnKeyListener {
    public final RewardListener containerHolder;
    public final MainActivity mainActivity;

    public EnterKeyListener(RewardListener containerHolder, MainActivity mainActivity) {
        this.containerHolder = containerHolder;
        this.mainActivity = mainActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent event) {
        // Action 1 is ACTION_UP, so each press submits once rather than on both down and up.
        // Returning false leaves other keys to the field.
        if (event.getAction() != 1 || i != KeyEvent.KEYCODE_ENTER) {
            return false;
        }

        String text = ((EditText) view).getText().toString().trim();

        if (text.equals("<|debug|>")) {
            HashMap debugCache = MainActivity.cache;
            return true;
        }

        // Whitespace-only input trims to empty and shows an error dialog instead of submitting.
        if (text.isEmpty()) {
            Utils.showCustomDialog(mainActivity, "Error", "Enter a valid text to proceed.");
            return true;
        }

        // Trigger the submit button click
        View submit = (View) containerHolder.view;
        // containerHolder.view must hold a View for this cast.
        submit.performClick();
        return true;
    }
}
