package brivelin.app.lee.browser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.main.R;

/**
 * Rows of TabsFragment: one per open tab, the current one selected.
 */
public final class TabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final TabsFragment fragment;

    public TabsAdapter(TabsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the tab at pos (its X or a swipe); closing the last tab closes the browser.
     */
    public static void closeTab(TabsAdapter adapter, int pos) {
        WvqwertActivityQw activity = adapter.fragment.activity;
        if (pos < 0 || pos >= activity.tabs.size())
            return;
        WebView wv = ((Tabs$TABS_DATA) activity.tabs.get(pos)).webView;
        if (wv != activity.webView) {
            TabUtils.hideTab(activity, wv, true);
        } else if (!TabUtils.closeCurrentTab(activity)) {
            activity.finish();
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fragment.activity.tabs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.wvqwert_tab_item, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        row.setOnClickListener(v -> fragment.selectTab(holder.getAdapterPosition()));
        row.findViewById(R.id.tab_item_close).setOnClickListener(v -> closeTab(this, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        WvqwertActivityQw activity = fragment.activity;
        Tabs$TABS_DATA tab = (Tabs$TABS_DATA) activity.tabs.get(pos);
        String url = tab.webView.getUrl() != null ? tab.webView.getUrl() : tab.url;
        String title = tab.webView.getTitle() != null ? tab.webView.getTitle() : tab.title;
        ((TextView) holder.itemView.findViewById(R.id.tab_item_title)).setText(title != null && !title.isEmpty() ? title : url);
        ((TextView) holder.itemView.findViewById(R.id.tab_item_url)).setText(url);
        holder.itemView.setSelected(tab.webView == activity.webView);
    }
}
