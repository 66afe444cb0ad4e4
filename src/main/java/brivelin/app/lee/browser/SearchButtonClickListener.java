/*
 * Leaves search mode, undoing SearchOpenClickListener. It restores the header's saved visibility
 * from the shared SearchState and brings back the toolbar controls and title. It hides the search
 * field and the search and clear buttons, and shows the voice button. It then runs the supplied
 * suggestion task, empties the field and hides the keyboard.
 */
package brivelin.app.lee.browser;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.gms.internal.ads.SearchState;

public final class SearchButtonClickListener implements View.OnClickListener {

    public final View titleView;
    public final EditText field;

    public final ImageButton searchButton;

    public final SearchState state;

    public final ImageButton clearButton;

    public final SearchPanel panel;

    public final ImageButton voiceButton;

    public final SuggestionTask2 suggestionTask;

    public SearchButtonClickListener(SearchState suggestionState, SearchPanel panel, View v, ImageButton b, EditText e, ImageButton b3, ImageButton b4, SuggestionTask2 runner) {
        this.state = suggestionState;
        this.panel = panel;
        this.titleView = v;
        this.searchButton = b;
        this.field = e;
        this.clearButton = b3;
        this.voiceButton = b4;
        this.suggestionTask = runner;
    }

    @Override
    public final void onClick(View v) {
        SearchPanel panel = this.panel;
        // Uses the visibility recorded before search hid the header, so the header comes back as
        // it was rather than forced visible.
        panel.headerView.setVisibility(this.state.visibility);
        panel.actionButton.setVisibility(View.VISIBLE);
        panel.menuButton.setVisibility(View.VISIBLE);
        panel.toolbarView.setVisibility(View.VISIBLE);
        View titleView = this.titleView;
        titleView.setVisibility(View.VISIBLE);
        ImageButton searchButton = this.searchButton;
        searchButton.setVisibility(View.GONE);
        EditText field = this.field;
        field.setVisibility(View.GONE);
        ImageButton clearButton = this.clearButton;
        clearButton.setVisibility(View.GONE);
        ImageButton voiceButton = this.voiceButton;
        voiceButton.setVisibility(View.VISIBLE);
        SuggestionTask2 suggestionTask = this.suggestionTask;
        // Runs before the field is emptied, so the restore work starts while the old query text is
        // still in place.
        suggestionTask.run();
        // Emptying the field fires its text watchers; with SearchTextWatcher2 attached, the
        // delayed check sees an empty query and hides the clear button.
        field.setText("");
        WvqwertActivityQw.HIDE_KEYBOARD(v);
    }
}
