package brivelin.app.lee.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.main.R;
import brivelin.app.lee.dlqwert.SwipeActionCallback;

/**
 * The open tabs, shown over the page: a tap switches to a tab, its X or a swipe closes it, "+"
 * opens a new one.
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
        TabsAdapter adapter = new TabsAdapter(this);
        tabList.setAdapter(adapter);
        // A swipe closes the tab too.
        new ItemTouchHelper(new SwipeActionCallback(adapter, 1)).attachToRecyclerView(tabList);
        view.findViewById(R.id.tabs_new).setOnClickListener(v -> {
            activity.fragment_back(v);
            TabUtils.openNewTab(activity);
        });
        tabList.post(new BrowserTaskRunner(4, this));
        return view;
    }

    public final void selectTab(int pos) {
        if (pos < 0 || pos >= activity.tabs.size())
            return;
        WebView wv = ((Tabs$TABS_DATA) activity.tabs.get(pos)).webView;
        activity.fragment_back(tabList);
        if (wv != activity.webView) {
            TabUtils.hideTab(activity, activity.webView, false);
            TabUtils.openTab(activity, wv, false);
        }
    }
}
