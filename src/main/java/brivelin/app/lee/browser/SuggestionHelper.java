package brivelin.app.lee.browser;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import brivelin.app.main.MainActivity;
import brivelin.app.main.R;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static store of the address-bar suggestions: bookmarks (bookmark.txt), visited pages
 * (history.txt) and the sites of the config's icon row, plus the suggestion list helpers and the
 * rate dialog.
 */
public final class SuggestionHelper {
    public static ConcurrentHashMap<Integer, Suggestion$Data> bookmarkMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, Suggestion$Data> suggestionMap = new ConcurrentHashMap<>();

    // config sug_dis, sug_delay, sug_uri (the suggest server URL the query is appended to)
    public static boolean suppressSearch;
    public static long searchDelayMs = 300L;
    public static String lastQuery;

    // config inapp_review_new
    public static JSONObject reviewConfig;

    /**
     * The same page gives the same key with or without scheme, "www." or a trailing slash; null
     * gives 0.
     */
    public static int hashKey(String url) {
        if (url == null)
            return 0;
        String key = url.trim().toLowerCase().replaceFirst("^[a-z]+://", "").replaceFirst("^www\\.", "").replaceFirst("/+$", "");
        return key.hashCode();
    }

    public static void clearSuggestions(RecyclerView list) {
        setSuggestions(list, new ArrayList<>());
    }

    public static void setSuggestions(RecyclerView list, ArrayList<Suggestion$Data> items) {
        SuggestionAdapter adapter = (SuggestionAdapter) list.getAdapter();
        if (adapter == null)
            return;
        adapter.items = items;
        adapter.notifyDataSetChanged();
        list.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs the search for the latest text after searchDelayMs; a pending search for older text is
     * dropped.
     */
    public static void scheduleSearch(Activity activity, RecyclerView list, Editable text) {
        Object tag = list.getTag();
        list.removeCallbacks(tag instanceof Runnable ? (Runnable) tag : null);
        SuggestionTask task = new SuggestionTask(list, activity, text,
                activity instanceof MainActivity ? (MainActivity) activity : null,
                activity instanceof WvqwertActivityQw ? (WvqwertActivityQw) activity : null);
        list.setTag(task);
        list.postDelayed(task, searchDelayMs);
    }

    /**
     * The config's icon row (title, url, icon) gives the known sites.
     */
    public static void loadSuggestions(JSONArray sites) {
        if (sites == null)
            return;
        for (int i = 0; i < sites.length(); i++) {
            JSONObject site = sites.optJSONObject(i);
            String url = site == null ? null : site.optString("url");
            if (url == null || !url.matches("(?i)^https?://.+"))
                continue;
            Suggestion$Data data = new Suggestion$Data();
            data.icon = site.optString("icon", null);
            data.title = site.optString("title", null);
            data.site = url;
            suggestionMap.put(hashKey(url), data);
        }
    }

    /**
     * A visited page goes to the history; the file is written on a pool thread.
     */
    public static void addHistory(Context ctx, String url, String title) {
        if (url == null || !url.matches("(?i)^https?://.+"))
            return;
        Suggestion$Data data = new Suggestion$Data();
        data.title = title;
        data.site = url;
        data.added = System.currentTimeMillis();
        suggestionMap.put(hashKey(url), data);
        brivelin.app.main.AppHelper.getPool1Executor().execute(() -> saveMap(ctx, "history.txt", suggestionMap));
    }

    public static void saveMap(Context ctx, String name, ConcurrentHashMap<Integer, Suggestion$Data> map) {
        try (Writer writer = new FileWriter(new File(ctx.getExternalFilesDir(null), name))) {
            writer.write(new Gson().toJson(new HashMap<>(map), new SuggestionCacheTypeToken().getType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Five stars: three or fewer show the feedback text (a tap mails the feedback), more show the
     * store link.
     */
    public static void showReviewDialog(Activity activity, JSONObject config) {
        if (activity == null || activity.isFinishing())
            return;
        View view = LayoutInflater.from(activity).inflate(R.layout.wvqwert_rate_dia, null);
        TextView title = view.findViewById(R.id.rate_title);
        TextView text = view.findViewById(R.id.rate_text);
        if (config != null) {
            title.setText(config.optString("title", title.getText().toString()));
            text.setText(config.optString("msg", text.getText().toString()));
        }
        LinearLayout stars = view.findViewById(R.id.rate_stars);
        TextView feedback = view.findViewById(R.id.rate_feedback);
        View rateText = view.findViewById(R.id.rate_store_text);
        View rateButton = view.findViewById(R.id.rate_store);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        int count = stars.getChildCount();
        for (int i = 0; i < count; i++)
            stars.getChildAt(i).setOnClickListener(new StarRatingClickListener(count, stars, i, activity, feedback, rateText, rateButton));
        feedback.setOnClickListener(new DialogClickListener2(activity, dialog, 0));
        rateButton.setOnClickListener(new DialogClickListener2(activity, dialog, 1));
        view.findViewById(R.id.rate_later).setOnClickListener(new WebClickListener(1, dialog));
        dialog.show();
    }
}
