/*
 * A single Runnable whose action code picks one of five jobs in the suggestion flow, with source
 * and target holding different types for each. Action 0 restores the list saved in SearchState,
 * and 1 is the delayed query filter from SearchTextWatcher2. Action 2 scrolls a list to the
 * activity's saved position, and 3 loads data before posting a runner to the UI thread. Any other
 * code restores a saved layout state, which action 0 schedules as action 4. The casts only work
 * when the constructor arguments match the action.
 */
package brivelin.app.lee.browser;

import android.os.Parcelable;
import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.internal.ads.SearchState;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import androidx.recyclerview.widget.RecyclerView;

public final class SuggestionTask2 implements Runnable {

    public final int action;

    public final Object source;

    public final Object target;

    /**
     * Form used for action 3: target is the panel, and source is the runner posted back to the UI
     * thread.
     */
    public SuggestionTask2(SearchPanel panel, BrowserTaskRunner runner) {
        this.action = 3;
        this.target = panel;
        this.source = runner;
    }

    public SuggestionTask2(int action, Object source, Object target) {
        this.action = action;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (this.action) {
            case 0: {
                SearchState state = (SearchState) this.source;
                SearchPanel panel = (SearchPanel) this.target;
                SuggestionAdapter suggestionAdapter = (SuggestionAdapter) panel.suggestionList.getAdapter();
                if (suggestionAdapter != null) {
                    // The adapter takes the saved list object itself, not a copy, so the filtering
                    // below also shrinks state.items.
                    ArrayList list = suggestionAdapter.items = (ArrayList) state.items;
                    if (suggestionAdapter.filtered) {
                        // Walks backwards so removals do not shift entries that have not been
                        // visited yet.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            Suggestion$Data data = (Suggestion$Data) suggestionAdapter.items.get(i);
                            // Keeps only entries whose site hash is a key of bookmarkMap.
                            if (!SuggestionHelper.bookmarkMap.containsKey(SuggestionHelper.hashKey(data.site))) {
                                suggestionAdapter.items.remove(data);
                            }
                        }
                    }
                    suggestionAdapter.notifyDataSetChanged();
                    suggestionAdapter.empty.setVisibility(suggestionAdapter.items.size() > 0 ? View.GONE : View.VISIBLE);
                    RecyclerView.LayoutManager layoutManager = panel.suggestionList.getLayoutManager();
                    if (layoutManager != null && state.layoutState != null) {
                        // The restore is deferred with post, so it runs in a later pass of the UI
                        // queue than the data change; the new task gets this task as source to
                        // reach layoutState.
                        panel.suggestionList.post(new SuggestionTask2(4, this, layoutManager));
                    }
                }
                return;
            }
            case 1: {
                SearchTextWatcher2 watcher = (SearchTextWatcher2) this.source;
                String hex = watcher.colorHex;
                View clearButton = watcher.button;
                SearchPanel panel = watcher.host;
                // Does nothing once the panel is closed, since this delayed task can fire after
                // that.
                if (!panel.closed) {
                    // Trimmed and lower-cased so matching ignores case and surrounding spaces; for
                    // example, the input "  News " becomes "news".
                    String query = ((Editable) this.target).toString().trim().toLowerCase();
                    int visibility = clearButton.getVisibility();
                    // The clear button is shown for any non-blank query and hidden for a blank
                    // one, and is touched only when its visibility differs.
                    if (query.isEmpty()) {
                        if (visibility != View.GONE) {
                            clearButton.setVisibility(View.GONE);
                        }
                    } else if (visibility != View.VISIBLE) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    SuggestionAdapter adapter = (SuggestionAdapter) panel.suggestionList.getAdapter();
                    if (adapter != null) {
                        // A blank or one-character query skips filtering and falls through to
                        // restoring the saved list.
                        if (query.length() >= 2) {
                            ArrayList itemList = new ArrayList<>();
                            for (Map.Entry entry : SuggestionHelper.bookmarkMap.entrySet()) {
                                // The check runs before each add and breaks only once the list
                                // holds more than 10, so up to 11 matches are collected.
                                if (itemList.size() > 10) {
                                    break;
                                }
                                Suggestion$Data value = (Suggestion$Data) entry.getValue();
                                if (value.title != null) {
                                    String site = value.site;
                                    // Skip the page that is currently open and keep entries matching the query.
                                    if (site != null && (panel.activity == null
                                            || SuggestionHelper.hashKey(site) != SuggestionHelper.hashKey(panel.activity.currentUrlOrHome()))
                                            && (value.title.trim().toLowerCase().contains(query)
                                            || value.site.trim().toLowerCase().contains(query))) {
                                        // A new entry is built instead of editing the bookmark, so
                                        // the highlight markup never reaches bookmarkMap.
                                        Suggestion$Data data = new Suggestion$Data();
                                        data.icon = value.icon;
                                        String replacement = "<font color='" + hex + "'><b>$1</b></font>";
                                        // Pattern.quote makes the query literal, (?i) ignores case
                                        // and $1 keeps the original casing; for example, the query
                                        // new turns News into News wrapped in bold font tags.
                                        data.title = value.title.replaceAll("(?i)(" + Pattern.quote(query) + ")", replacement);
                                        data.site = value.site.replaceAll("(?i)(" + Pattern.quote(query) + ")", replacement);
                                        // The unhighlighted site goes to cachedLabel, which the
                                        // adapter tests when deciding whether to show append.
                                        data.cachedLabel = value.site;
                                        itemList.add(data);
                                    }
                                }
                            }
                            // A new list replaces the adapter's items, leaving the saved
                            // state.items untouched.
                            adapter.items = itemList;
                            adapter.notifyDataSetChanged();
                            int vis = adapter.empty.getVisibility();
                            if (adapter.items.size() > 0) {
                                if (vis != View.GONE) {
                                    adapter.empty.setVisibility(View.GONE);
                                }
                                return;
                            }
                            if (vis != View.VISIBLE) {
                                adapter.empty.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // A reference check: the watcher's task runs to restore the saved list
                        // only when the adapter no longer holds that exact list object.
                        if (adapter.items != (ArrayList) watcher.state.items) {
                            watcher.task.run();
                        }
                    }
                }
                return;
            }
            // The source must be a runner whose data is the SearchPanel; the position is read from
            // that panel's activity's savedScrollPosition.
            case 2:
                ((LinearLayoutManager) this.target).scrollToPosition(
                        ((SearchPanel) ((BrowserTaskRunner) this.source).data).activity.savedScrollPosition);
                return;
            case 3: {
                SearchPanel panel = (SearchPanel) this.target;
                // loadData runs on whatever thread runs this task; the runner is then posted to
                // the UI thread unless the panel has been closed meanwhile.
                SearchPanel.loadData(panel.activity);
                if (!panel.closed) {
                    panel.activity.runOnUiThread((BrowserTaskRunner) this.source);
                }
                return;
            }
            // The source is the action-0 task that posted this one, and its SearchState source
            // holds the parcelable layout state to restore.
            default:
                ((RecyclerView.LayoutManager) this.target).onRestoreInstanceState(
                        (Parcelable) ((SearchState) ((SuggestionTask2) this.source).source).layoutState);
                return;
        }
    }
}
