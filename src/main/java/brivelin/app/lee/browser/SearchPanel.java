package brivelin.app.lee.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.SearchState;
import com.google.gson.Gson;

import brivelin.app.main.AppHelper;
import brivelin.app.main.R;
import brivelin.app.lee.dlqwert.DownloadQueue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bookmark panel over the page: the bookmarks newest first, with a search field that filters
 * them. Also loads the saved bookmarks and history at start.
 */
public final class SearchPanel extends Fragment {
    public static boolean loaded;

    public WvqwertActivityQw activity;
    public RecyclerView suggestionList;
    public RecyclerView resultList;
    public TextView emptyView;
    public View placeholder;
    public View loadingView;
    public View headerView;
    public View actionButton;
    public View menuButton;
    public View toolbarView;
    public boolean busy;
    public boolean closed;

    /**
     * Run at start on a pool thread: only loads the saved lists.
     */
    public static void show(Context ctx) {
        loadData(ctx);
    }

    /**
     * Reads bookmark.txt and history.txt once.
     */
    public static synchronized void loadData(Context ctx) {
        if (loaded)
            return;
        loaded = true;
        readMap(ctx, "bookmark.txt", SuggestionHelper.bookmarkMap);
        readMap(ctx, "history.txt", SuggestionHelper.suggestionMap);
    }

    static void readMap(Context ctx, String name, ConcurrentHashMap<Integer, Suggestion$Data> map) {
        try {
            File file = new File(ctx.getExternalFilesDir(null), name);
            if (!file.exists())
                return;
            HashMap<Integer, Suggestion$Data> saved = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), "UTF-8"),
                    new SuggestionHistoryTypeToken().getType());
            if (saved != null)
                map.putAll(saved);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void open(WvqwertActivityQw activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, new SearchPanel(), null);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pins the page to the home screen; the shortcut opens it in the browser.
     */
    public static void addHomeShortcut(WvqwertActivityQw activity, String icon, String title, String site) {
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            Toast.makeText(activity, "Adding to the home screen is not supported", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, WvqwertActivityQw.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(site));
        intent.putExtra("intent_uri_str", site);
        String label = title == null || title.isEmpty() ? site : title;
        ShortcutInfo info = new ShortcutInfo.Builder(activity, String.valueOf(SuggestionHelper.hashKey(site)))
                .setShortLabel(label)
                .setIcon(Icon.createWithResource(activity, R.drawable.star_24px))
                .setIntent(intent)
                .build();
        manager.requestPinShortcut(info, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (WvqwertActivityQw) requireActivity();
        View view = inflater.inflate(R.layout.wvqwert_bookmarks_fragment, container, false);
        brivelin.app.main.JsBridge.DL_BTN_CLICK(activity);
        activity.pauseWebView();
        activity.searchPanel = this;
        suggestionList = resultList = view.findViewById(R.id.bm_rv);
        emptyView = view.findViewById(R.id.bm_empty);
        placeholder = view;
        loadingView = view.findViewById(R.id.bm_loading);
        headerView = view.findViewById(R.id.bm_header);
        actionButton = view.findViewById(R.id.bm_back);
        menuButton = view.findViewById(R.id.bm_search_open);
        toolbarView = view.findViewById(R.id.bm_toolbar);
        View title = view.findViewById(R.id.bm_title);
        ImageButton searchClose = view.findViewById(R.id.bm_search_close);
        EditText field = view.findViewById(R.id.bm_search_field);
        ImageButton clear = view.findViewById(R.id.bm_search_clear);

        actionButton.setOnClickListener(new WebClickListener(2, this));
        clear.setOnClickListener(new WebClickListener(3, field));
        headerView.setOnClickListener(new ItemClickListener(new BrowserActionHandler(this), 0));

        SearchState state = new SearchState();
        SuggestionTask2 restore = new SuggestionTask2(0, state, this);
        menuButton.setOnClickListener(new SearchOpenClickListener(state, this, title, searchClose, field, clear));
        searchClose.setOnClickListener(new SearchButtonClickListener(state, this, title, searchClose, field, clear, (ImageButton) menuButton, restore));
        String colorHex = DownloadQueue.toHexColor(activity, AppHelper.resolveThemeAttribute(activity, android.R.attr.textColorPrimary));
        field.addTextChangedListener(new SearchTextWatcher2(state, field, this, clear, restore, colorHex));

        AppHelper.getPool1Executor().execute(new SuggestionTask2(this, new BrowserTaskRunner(1, this)));
        return view;
    }

    @Override
    public void onDestroyView() {
        closed = true;
        RecyclerView.LayoutManager lm = resultList.getLayoutManager();
        if (lm instanceof LinearLayoutManager)
            activity.savedScrollPosition = Math.max(0, ((LinearLayoutManager) lm).findFirstVisibleItemPosition());
        super.onDestroyView();
    }
}
