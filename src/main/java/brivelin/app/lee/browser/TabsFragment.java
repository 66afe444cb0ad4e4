package brivelin.app.lee.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.main.R;

/**
 * The open tabs, shown over the page: a tap switches to a tab, its X closes it, "+" opens a new
 * one.
 */
public final class TabsFragment extends Fragment {
    public WvqwertActivityQw activity;
    public RecyclerView tabList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (WvqwertActivityQw) requireActivity();
        View view = inflater.inflate(R.layout.wvqwert_tabs_fragment, container, false);
        brivelin.app.main.JsBridge.DL_BTN_CLICK(activity);
        activity.pauseWebView();
        tabList = view.findViewById(R.id.tabs_rv);
        tabList.setLayoutManager(new LinearLayoutManager(activity));
        tabList.setAdapter(new TabsAdapter());
        view.findViewById(R.id.tabs_new).setOnClickListener(v -> {
            activity.fragment_back(v);
            TabUtils.openNewTab(activity);
        });
        tabList.post(new BrowserTaskRunner(4, this));
        return view;
    }

    public final void selectTab(int pos) {
        WebView wv = ((Tabs$TABS_DATA) activity.tabs.get(pos)).webView;
        activity.fragment_back(tabList);
        if (wv != activity.webView) {
            TabUtils.hideTab(activity, activity.webView, false);
            TabUtils.openTab(activity, wv, false);
        }
    }

    public final void closeTab(int pos) {
        WebView wv = ((Tabs$TABS_DATA) activity.tabs.get(pos)).webView;
        if (wv != activity.webView) {
            TabUtils.hideTab(activity, wv, true);
        } else if (!TabUtils.closeCurrentTab(activity)) {
            // The last tab closes the browser.
            activity.finish();
            return;
        }
        tabList.getAdapter().notifyDataSetChanged();
    }

    final class TabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return activity.tabs.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.wvqwert_tab_item, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
            };
            row.setOnClickListener(v -> selectTab(holder.getAdapterPosition()));
            row.findViewById(R.id.tab_item_close).setOnClickListener(v -> closeTab(holder.getAdapterPosition()));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            Tabs$TABS_DATA tab = (Tabs$TABS_DATA) activity.tabs.get(pos);
            String url = tab.webView.getUrl() != null ? tab.webView.getUrl() : tab.url;
            String title = tab.webView.getTitle() != null ? tab.webView.getTitle() : tab.title;
            ((TextView) holder.itemView.findViewById(R.id.tab_item_title)).setText(title != null && !title.isEmpty() ? title : url);
            ((TextView) holder.itemView.findViewById(R.id.tab_item_url)).setText(url);
            holder.itemView.setSelected(tab.webView == activity.webView);
        }
    }
}
