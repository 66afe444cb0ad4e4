/*
 * Switches the search panel into search mode. It saves a copy of the adapter's items, the list's
 * layout state and the header's visibility into the shared SearchState. It hides the header,
 * toolbar controls and title, and shows the search field and search button with the clear button
 * hidden. It then focuses the field with the soft keyboard. SearchButtonClickListener and
 * SuggestionTask2 read that saved state back to undo the switch.
 */
package brivelin.app.lee.browser;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.gms.internal.ads.SearchState;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchOpenClickListener implements View.OnClickListener {

    public final View titleView;

    public final EditText field;

    public final ImageButton searchButton;

    public final SearchState state;

    public final ImageButton clearButton;

    public final SearchPanel panel;

    public SearchOpenClickListener(SearchState suggestionState, SearchPanel panel, View v, ImageButton b, EditText e, ImageButton b2) {
        this.state = suggestionState;
        this.panel = panel;
        this.titleView = v;
        this.searchButton = b;
        this.field = e;
        this.clearButton = b2;
    }

    @Override
    public final void onClick(final View v) {
        SearchPanel panel = this.panel;
        SuggestionAdapter suggestionAdapter = (SuggestionAdapter) panel.suggestionList.getAdapter();
        SearchState searchState = this.state;
        // Remember the current list and scroll state so closing the search can restore them.
        if (suggestionAdapter != null) {
            // A copy is saved, so later edits or replacement of the adapter's list during search
            // leave the saved list unchanged.
            ArrayList items = new ArrayList(suggestionAdapter.items);
            searchState.items = items;
            RecyclerView.LayoutManager layoutManager = panel.suggestionList.getLayoutManager();
            if (layoutManager != null) {
                // This parcelable scroll state is later replayed through onRestoreInstanceState by
                // SuggestionTask2's default branch.
                searchState.layoutState = layoutManager.onSaveInstanceState();
            }
        }
        // Captured before hiding; otherwise GONE would be saved and the header would stay hidden
        // after search closes.
        searchState.visibility = panel.headerView.getVisibility();
        panel.headerView.setVisibility(View.GONE);
        panel.actionButton.setVisibility(View.GONE);
        panel.menuButton.setVisibility(View.GONE);
        panel.toolbarView.setVisibility(View.GONE);
        View titleView = this.titleView;
        titleView.setVisibility(View.GONE);
        ImageButton searchButton = this.searchButton;
        searchButton.setVisibility(View.VISIBLE);
        EditText field = this.field;
        field.setVisibility(View.VISIBLE);
        ImageButton clearButton = this.clearButton;
        // The clear button starts hidden; the query task shows it once the field holds non-blank
        // text.
        clearButton.setVisibility(View.GONE);
        int keyboardMode = WvqwertActivityQw.keyboardMode;
        field.requestFocus();
        // getSystemService can return null, hence the check; SHOW_IMPLICIT requests the keyboard
        // without forcing it.
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService("input_method");
        if (imm != null) {
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
