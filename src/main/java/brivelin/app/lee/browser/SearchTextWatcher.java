package brivelin.app.lee.browser;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The address field's watcher: asks for suggestions and shows the clear button while there is
 * text.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final BrowserActionHandler handler;
    public final WvqwertActivityQw activity;

    public SearchTextWatcher(BrowserActionHandler handler, WvqwertActivityQw activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        activity.clearButton.setVisibility(text.toString().isEmpty() ? View.GONE : View.VISIBLE);
        SuggestionHelper.scheduleSearch(activity, activity.suggestionList, text);
    }
}
