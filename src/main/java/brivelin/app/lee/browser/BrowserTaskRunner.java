/*
 * Runs one of several UI jobs chosen by kind, casting data to the type that job expects, so a
 * mismatched kind and data fails with a ClassCastException. Kind 0 turns a finished
 * SuggestionRequest into highlighted suggestion rows, kind 1 fills the search panel with sorted
 * bookmarks, kind 2 saves the bookmark map as JSON, kind 3 pushes a WebView down below a
 * container, kind 4 scrolls the tab list to the current tab, kind 5 reloads the page, and any
 * other kind shows the restart overlay. The bookmark jobs read SuggestionHelper.bookmarkMap, the
 * same map SuggestionTask searches.
 */
package brivelin.app.lee.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.SuggestionRequest;

import brivelin.app.main.MainActivity;
import brivelin.app.main.R;
import brivelin.app.main.SwitchTimerTask;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import com.google.gson.Gson;

import login.FbLoginHelper;

import org.json.JSONArray;

public final class BrowserTaskRunner implements Runnable {
    /**
     * Selects the branch of run(); any value other than 0 to 5 reaches the restart overlay.
     */
    public final int kind;
    public final Object data;

    public BrowserTaskRunner(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SuggestionRequest message = (SuggestionRequest) this.data;
                ArrayList<Suggestion$Data> suggestionValues = (ArrayList<Suggestion$Data>) message.list;
                SuggestionTask task = (SuggestionTask) message.task;
                SuggestionAdapter adapter = (SuggestionAdapter) task.suggestionList.getAdapter();
                // A request is handled only when it has no error, a non-empty body and a live
                // adapter; otherwise nothing changes, and the list is not even cleared. Once
                // handled, each gate below that fails drops through to clearing the list, while a
                // successful fill leaves the switch at the inner break.
                if((String) message.error == null && ((String) message.body) != null && !((String) message.body).isEmpty() && adapter != null) {
                    if (!task.query.toString().trim().isEmpty()) {
                        MainActivity ma = task.mainActivity;
                        if ((ma != null)?
                                ((ImageButton) ma.downloadInputHolder.placement).getVisibility() == View.VISIBLE : true) {
                            WvqwertActivityQw wa = task.browser;
                            if ((wa != null) ?
                                    wa.clearButton.getVisibility() == View.VISIBLE : true) {
                                try {
                                    String rawResult = (String) message.body;
                                    // The body is parsed as a JSON array whose second element
                                    // holds the suggestion strings; a malformed body is caught
                                    // below, and the list is still shown with whatever it already
                                    // held.
                                    JSONArray array1 = new JSONArray(rawResult)
                                               .getJSONArray(1);
                                    int length2 = array1.length();
                                    for (int n = 0; n < length2; n++) {
                                        String elementValue = array1.getString(n)
                                                                      .trim();
                                        if(!elementValue.isEmpty()) {
                                            Suggestion$Data sData = new Suggestion$Data();
                                            // Wraps every case-insensitive occurrence of the
                                            // quoted query in a coloured bold font tag and keeps
                                            // the original casing through $1; for the query cat
                                            // and the text Catalog, the title becomes the tag
                                            // around Cat followed by alog.
                                            sData.title = elementValue.replaceAll("(?i)(" + Pattern.quote((String) message.query) + ")", "<font color='" + (String) message.color + "'><b>$1</b></font>");
                                            // The plain text is kept separately from the marked-up
                                            // title.
                                            sData.cachedLabel = elementValue;
                                            suggestionValues.add(sData);
                                            // The list may arrive with rows already in it, so the
                                            // cap applies to the total: with four rows present, at
                                            // most five parsed ones are added.
                                            if(suggestionValues.size() >= 9) break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                SuggestionHelper.setSuggestions(task.suggestionList,
                                        suggestionValues);
                                String.valueOf(task.suggestionList.getVisibility());
                                // Leaves the switch so the clear below is skipped.
                                break;
                            }
                        }
                    }
                    SuggestionHelper.clearSuggestions(task.suggestionList);
                }
                break;
            }
            case 1: {
                SearchPanel sv = (SearchPanel) this.data;
                // Nothing is done while the panel is busy.
                if(sv.busy == false) {
                    ArrayList<Suggestion$Data> bList = new ArrayList<>();
                    for (Map.Entry<Integer, Suggestion$Data> entry :
                            SuggestionHelper.bookmarkMap.entrySet()) {
                        Suggestion$Data historyVal = entry.getValue();
                        // Only bookmarks with both a title and a site are listed, and the trimmed
                        // site becomes cachedLabel.
                        if(!(historyVal.title == null ||
                                (historyVal.site = historyVal.site) == null)) {
                            historyVal.cachedLabel = historyVal.site.trim();
                            bList.add(entry.getValue());
                        }
                    }
                    // With no usable bookmarks, the old list and empty view are left as they were,
                    // but the loading view is still hidden and the page script still runs.
                    if (!bList.isEmpty()) {
                        bList.sort(new SuggestionDataComparator());
                        sv.emptyView.setVisibility(View.GONE);
                        // A new vertical layout manager and adapter are set each time, and the
                        // adapter receives the panel's empty and placeholder views.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(
                                sv.activity, LinearLayoutManager.VERTICAL, false);
                        sv.resultList.setLayoutManager(layoutManager);
                        RecyclerView.Adapter adapter = new SuggestionAdapter(
                                sv.activity);
                        ((SuggestionAdapter)adapter).items = bList;
                        ((SuggestionAdapter)adapter).empty = sv.emptyView;
                        ((SuggestionAdapter)adapter).progress = sv.placeholder;

                        sv.resultList.setAdapter(adapter);
                        // The follow-up runnable gets this runner and the layout manager, and is
                        // posted so it runs after the list has taken the new adapter.
                        if(sv.activity.searchPanel != null) {
                            sv.resultList.post(new SuggestionTask2(2, this, layoutManager));
                        }
                    }
                    sv.loadingView.setVisibility(View.GONE);
                    // Calls the page function window.ph_fn_bookmark in the panel activity's
                    // WebView after the list is handled.
                    WvqwertActivityQw.runJavascript(((WvqwertActivityQw)sv.activity).webView, "(function(){window.ph_fn_bookmark()}())");
                }
                break;
            }
            case 2: {
                try {
                    ConcurrentHashMap<Integer, Suggestion$Data> suggestionMap = SuggestionHelper.bookmarkMap;
                    // Copying the concurrent map into a plain HashMap gives Gson a fixed snapshot
                    // to serialize, while other threads may still change the source map.
                    HashMap<Integer, Suggestion$Data> mapData = new HashMap<>(suggestionMap);
                    File outFolder = ((Context)this.data).getExternalFilesDir(null);
                    File mapFile = new File(outFolder, "bookmark.txt");
                    // FileWriter replaces any previous bookmark.txt, and try-with-resources closes
                    // it even when writing fails; any error is printed and dropped.
                    try (Writer writer = new FileWriter(mapFile)) {
                        writer.write(new Gson().toJson(mapData, new SuggestionCacheTypeToken().getType()));
                        writer.flush();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case 3: {
                FbLoginHelper oTask = (FbLoginHelper)this.data;
                int oldOffset = oTask.headerHeight;

                // The new top margin is the container's current height plus the stored header
                // height: a 120 px container and a 56 px header give 176 px. getHeight is 0 until
                // the container has been laid out.
                int newOffset = ((View)oTask.container).getHeight() + oldOffset;

                // This cast holds only if the WebView's layout params are margin params.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((WebView)oTask.webView).getLayoutParams();
                params.topMargin = newOffset;
                ((WebView)oTask.webView).setLayoutParams(params);
                break;
            }
            case 4: {
                TabsFragment aa = (TabsFragment)this.data;
                int size = aa.activity.tabs.size();
                // Stays -1 when no tab holds the activity's current WebView, and then no scroll
                // happens.
                int tabIndex = -1;
                for (int i = 0; i < size; i++) {
                    WebView t1 = ((Tabs$TABS_DATA) aa.activity.tabs.get(i)).webView;
                    if (t1 != null && t1.equals(aa.activity.webView)) {
                        tabIndex = i;
                        break;
                    }
                }
                // current tab data index
                if (tabIndex >= 0)
                    aa.tabList.scrollToPosition(tabIndex);
                break;
            }
            case 5: {
                WvqwertActivityQw wvqActivity = (WvqwertActivityQw) ((BrowserActionHandler)this.data).host;
                wvqActivity.webView.reload();
                break;
            }
            default: {
                WvqwertActivityQw wvqwertActivity2 = (WvqwertActivityQw)((SwitchTimerTask)this.data).target;
                // The restart overlay is a view already in the activity layout; its two buttons
                // are wired here before it is made visible.
                View view20 = wvqwertActivity2.findViewById(R.id.restart);

                // set up dialog components
                View view0 = view20.findViewById(R.id.restart_app);
                View view1 = view20.findViewById(R.id.dismiss);

                view0.setOnClickListener(new DialogClickListener2((BrowserTaskRunner)this, view20));
                // WebClickListener with kind 4 falls to its default branch, which sets this
                // overlay to GONE.
                view1.setOnClickListener(new WebClickListener(4, view20));

                view20.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
