package brivelin.app.lee.browser;

import android.app.Activity;
import android.view.View;

import brivelin.app.main.AppHelper;
import brivelin.app.main.InstafbFbDlDia;

/**
 * Suggestion row buttons: 0 deletes the bookmark or history entry and saves the list, 1 copies the
 * entry into the search field, 2 opens it.
 */
public final class SuggestionClickListener implements View.OnClickListener {
    public final SuggestionViewHolder holder;
    public final SuggestionAdapter adapter;
    public final int kind;

    public SuggestionClickListener(SuggestionViewHolder holder, SuggestionAdapter adapter, int kind) {
        this.holder = holder;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= adapter.items.size())
            return;
        Suggestion$Data data = (Suggestion$Data) adapter.items.get(pos);
        String label = data.cachedLabel != null ? data.cachedLabel : data.site;
        Activity activity = adapter.activity;
        switch (kind) {
            case 0: {
                int key = SuggestionHelper.hashKey(label);
                if (SuggestionHelper.bookmarkMap.remove(key) != null) {
                    AppHelper.getPool1Executor().execute(new BrowserTaskRunner(2, activity.getApplicationContext()));
                } else if (SuggestionHelper.suggestionMap.remove(key) != null) {
                    SuggestionHelper.saveMap(activity.getApplicationContext(), "history.txt", SuggestionHelper.suggestionMap);
                }
                adapter.items.remove(pos);
                adapter.notifyItemRemoved(pos);
                if (adapter.empty != null && adapter.items.isEmpty())
                    adapter.empty.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                if (label != null && adapter.searchField != null) {
                    adapter.searchField.setText(label);
                    adapter.searchField.setSelection(label.length());
                }
                break;
            }
            default: {
                if (label == null)
                    break;
                if (activity instanceof WvqwertActivityQw) {
                    WvqwertActivityQw wa = (WvqwertActivityQw) activity;
                    String url = BrowserActionHandler.normalizeUrl(label);
                    wa.hideUrlEditor(v, url);
                    wa.openUrl(url);
                } else {
                    InstafbFbDlDia.openVideoUrl(activity, label);
                }
                break;
            }
        }
    }
}
