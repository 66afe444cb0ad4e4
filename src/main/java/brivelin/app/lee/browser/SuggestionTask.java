/*
 * Builds suggestion rows for the text typed into an address field. It runs only while the list has
 * an adapter and the host activity is alive, and fills rows only if the query is non-empty, the
 * optional activities show their input buttons and the query is not the page already open. It
 * collects up to three bookmark matches and up to three matches from
 * SuggestionHelper.suggestionMap, highlights the query in them and shows the bookmarks first. For
 * plain text of 2 to 69 characters, and only when SuggestionHelper.lastQuery is set, it also hands
 * a SuggestionRequest carrying the same list to a shared thread pool; BrowserTaskRunner kind 0
 * turns such a request's response into further rows.
 */
package brivelin.app.lee.browser;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.SuggestionRequest;

import brivelin.app.main.AppHelper;
import brivelin.app.main.MainActivity;
import brivelin.app.main.RejectionHandler;
import brivelin.app.lee.dlqwert.DownloadQueue;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class SuggestionTask implements Runnable {
    public final RecyclerView suggestionList;
    public final Activity hostActivity;
    /**
     * The text is read on each run, so the task uses it as it stands when it runs, not when the
     * task was created.
     */
    public final Editable query;
    /**
     * Either activity may be null; a null one skips its visibility check instead of failing it.
     */
    public final MainActivity mainActivity;
    public final WvqwertActivityQw browser;

    public SuggestionTask(RecyclerView suggestionList, Activity hostActivity, Editable query, MainActivity mainActivity, WvqwertActivityQw browser) {
        this.suggestionList = suggestionList;
        this.hostActivity = hostActivity;
        this.query = query;
        this.mainActivity = mainActivity;
        this.browser = browser;
    }

    @Override
    public final void run() {
        RecyclerView resultList = suggestionList;
        SuggestionAdapter adapter = (SuggestionAdapter)
                resultList.getAdapter();
        boolean exists = (adapter != null);
        if(exists && AppHelper.isActivityGone(hostActivity) == false) {
            // Trimmed and lowercased once; the contains checks below lowercase the candidate text
            // as well, so matching ignores case, and the (?i) in the highlight regex marks each
            // match in its original case.
            String query = this.query.toString().trim().toLowerCase();
            if(query.isEmpty() == false) {
                MainActivity mainAct = mainActivity;
                if ((mainAct != null)?
                        ((ImageButton) mainAct.downloadInputHolder.placement).getVisibility() == View.VISIBLE : true) {
                    WvqwertActivityQw wvActivity = browser;
                    if ((wvActivity != null) ?
                            wvActivity.clearButton.getVisibility() == View.VISIBLE : true) {
                        final String url = (wvActivity != null) ?
                                wvActivity.currentUrlOrHome() : null;
                        // When the query and the current page give the same
                        // SuggestionHelper.hashKey, the task returns without changing or clearing
                        // the list.
                        if (url != null && SuggestionHelper.hashKey(url) == SuggestionHelper.hashKey(query)) {
                            return;
                        } else {
                            // find color to highlight matching text in results
                            String highlightColor = DownloadQueue.toHexColor(hostActivity, AppHelper.resolveThemeAttribute(hostActivity, android.R.attr.textColorPrimary));
                            ArrayList<Suggestion$Data> suggestionValues = new ArrayList<>();
                            ArrayList<Suggestion$Data> methodValues = new ArrayList<>();
                            String currentUrl = (wvActivity != null) ?
                                    wvActivity.currentUrlOrHome() : null;
                            Suggestion$Data matchingData;
                            for (Map.Entry<Integer, Suggestion$Data> entry :
                                    SuggestionHelper.bookmarkMap.entrySet()) {
                                Suggestion$Data bookmarkedData2 = entry.getValue();
                                // Bookmarks without a title or site, or that point at the current
                                // page, are skipped.
                                if (bookmarkedData2.title == null || bookmarkedData2.site == null || SuggestionHelper.hashKey(bookmarkedData2.site) == SuggestionHelper.hashKey(currentUrl))
                                    continue;
                                if (bookmarkedData2.title.trim().toLowerCase().contains(query) ||
                                        bookmarkedData2.site.trim().toLowerCase().contains(query)) {
                                    matchingData = new Suggestion$Data();
                                    matchingData.icon = bookmarkedData2.icon;
                                    matchingData.title = bookmarkedData2.title.replaceAll("(?i)(" + Pattern.quote(query) + ")", "<font color='" + highlightColor + "'><b>$1</b></font>");
                                    matchingData.site = bookmarkedData2.site.replaceAll("(?i)(" + Pattern.quote(query) + ")", "<font color='" + highlightColor + "'><b>$1</b></font>");
                                    matchingData.cachedLabel = bookmarkedData2.site;
                                    suggestionValues.add(matchingData);
                                }
                                // Checked after every entry, so the scan stops once three matches
                                // are held; the map's iteration order decides which three.
                                if(suggestionValues.size() >= 3) break;
                            }
                            for (Map.Entry<Integer, Suggestion$Data> entry :
                                    SuggestionHelper.suggestionMap.entrySet()) {
                                Suggestion$Data webSuggestion2 = entry.getValue();
                                // A missing title is allowed here; only the site is required.
                                if (webSuggestion2.site == null || SuggestionHelper.hashKey(webSuggestion2.site) == SuggestionHelper.hashKey(currentUrl))
                                    continue;
                                if (webSuggestion2.site.trim().toLowerCase().contains(query) ||
                                        (webSuggestion2.title != null &&
                                                webSuggestion2.title.trim().toLowerCase().contains(query))) {
                                    matchingData = new Suggestion$Data();
                                    matchingData.icon = webSuggestion2.icon;
                                    matchingData.title = webSuggestion2.title;
                                    if (matchingData.title != null) {
                                        matchingData.title = webSuggestion2.title.replaceAll("(?i)(" + Pattern.quote(query) + ")", "<font color='" + highlightColor + "'><b>$1</b></font>");
                                    }
                                    matchingData.site = webSuggestion2.site.replaceAll("(?i)(" + Pattern.quote(query) + ")", "<font color='" + highlightColor + "'><b>$1</b></font>");
                                    matchingData.cachedLabel = webSuggestion2.site;
                                    // With no title, the highlighted site moves into title and
                                    // site is set to null.
                                    if(matchingData.title == null) {
                                        matchingData.title = matchingData.site;
                                        matchingData.site = null;
                                    }
                                    methodValues.add(matchingData);
                                }
                                if (methodValues.size() >= 3) break;
                            }
                            String.valueOf(methodValues.size());
                            // Bookmark matches come first, giving at most six local rows.
                            suggestionValues.addAll(methodValues);
                            // This same list object is passed to the remote request below.
                            SuggestionHelper.setSuggestions(resultList, suggestionValues);
                            // A query that is already an http or https URL gets no remote
                            // suggestions.
                            if (query.matches("(?i)^https?://.+")) {
                                return;
                            } else {
                                final String latestQuery = SuggestionHelper.lastQuery;
                                // Remote lookups happen only when SuggestionHelper.lastQuery holds
                                // non-empty text.
                                if (latestQuery == null || latestQuery.isEmpty()) {
                                    return;
                                } else {
                                    // One-character queries are not sent.
                                    if (query.length() < 2) {
                                        return;
                                    } else {
                                        int maxChars = 70;
                                        // The limit is exclusive: a 69-character query is sent,
                                        // and a 70-character one is not.
                                        if (query.length() >= maxChars) {
                                            return;
                                        } else {
                                            // The pool is created on first use and shared through
                                            // AppHelper, with 5 core threads, up to 100 threads, a
                                            // queue of one and a 60-second idle timeout. With five
                                            // threads busy and one task queued, the next task
                                            // starts a sixth thread; beyond 100 threads,
                                            // RejectionHandler(0) receives the task.
                                            if (AppHelper.pool5Executor == null) {
                                                ArrayBlockingQueue<Runnable> taskQueue = new ArrayBlockingQueue<>(1);
                                                final int corePoolSize = 5, maxPoolSize = 100;
                                                final long keepAliveTime = 60;
                                                final TimeUnit timeUnit = TimeUnit.SECONDS;
                                                AppHelper.pool5Executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, taskQueue, new RejectionHandler(0));
                                            }

                                            Runnable runnable3 = new SuggestionRequest(this, query, highlightColor, suggestionValues);

                                            AppHelper.pool5Executor.execute(runnable3);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when the query is empty or an input button is hidden.
            SuggestionHelper.clearSuggestions(resultList);
        }
    }
}
