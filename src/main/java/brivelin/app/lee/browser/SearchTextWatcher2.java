/*
 * Watches the search field and, after each edit, schedules a SuggestionTask2 with action 1 to run
 * after SuggestionHelper.searchDelayMs. The pending task is stored in the field's tag so the next
 * edit can find it. That task reads colorHex, the clear button, the panel, the saved state and the
 * restore task back from this watcher.
 */
package brivelin.app.lee.browser;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.gms.internal.ads.SearchState;

public final class SearchTextWatcher2 implements TextWatcher {

    public final EditText editText;

    /**
     * Color string placed in the font tag that highlights matched query text in suggestions.
     */
    public final String colorHex;

    public final ImageButton button;

    public final SearchState state;

    public final SuggestionTask2 task;

    public final SearchPanel host;


    public SearchTextWatcher2(SearchState suggestionState, EditText s, SearchPanel panel, ImageButton b, SuggestionTask2 runner, String s2) {
        this.state = suggestionState;
        this.editText = s;
        this.host = panel;
        this.button = b;
        this.task = runner;
        this.colorHex = s2;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Debounces typing: drops the pending search before scheduling a new one.
    @Override
    public final void afterTextChanged(final Editable s) {
        View targetView = this.editText;

        Object tag = targetView.getTag();
        targetView.removeCallbacks(tag instanceof Runnable ? (Runnable) tag : null);

        // Each edit gets a new task holding this Editable and stored in the tag, so the following
        // edit cancels it and only the last edit within the delay actually filters.
        final SuggestionTask2 searchTask = new SuggestionTask2(1, this, s);
        targetView.setTag(searchTask);
        targetView.postDelayed(searchTask, SuggestionHelper.searchDelayMs);
    }

}
