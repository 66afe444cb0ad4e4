/*
 * Keeps a search field's suggestions and clear button in step with its text. Every edit schedules
 * a suggestion search into the result list, and then the clear button is hidden when the text is
 * empty and shown otherwise.
 */
package brivelin.app.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.browser.SuggestionHelper;

public final class SearchTextWatcher implements TextWatcher {
    public final RewardListener clearButton;
    public final MainActivity activity;
    public final RecyclerView resultList;

    public SearchTextWatcher(RewardListener clearButton, MainActivity activity, RecyclerView resultList) {
        this.clearButton = clearButton;
        this.activity = activity;
        this.resultList = resultList;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        SuggestionHelper.scheduleSearch(activity, resultList, text);
        // The clear button is the placement object of the RewardListener passed in, cast to
        // ImageButton.
        ImageButton button = (ImageButton) clearButton.placement;
        int state = button.getVisibility();
        String.valueOf(state);
        if (text.toString().isEmpty()) {
            // 8 and 0 are the values of View.GONE and View.VISIBLE, so a button already in the
            // wanted state is left as it is.
            if (state == 8) {
                return;
            }
            button.setVisibility(View.GONE);
        } else {
            if (state == 0) {
                return;
            }
            button.setVisibility(View.VISIBLE);
        }
    }
}
