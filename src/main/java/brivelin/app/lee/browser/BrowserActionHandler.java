package brivelin.app.lee.browser;

import android.view.MenuItem;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.util.ProxyHolder;
import brivelin.app.main.AppHelper;
import brivelin.app.main.DownloadViewModel;
import brivelin.app.main.R;
import web.WebRequest;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The browser's listener for the address field's back key (host is the WvqwertActivityQw), the
 * bottom bar (its items are handled by ProxyHolder.l), the overflow menu and the bookmarks the page
 * saves (MYFBJS.save_bookmark posts them to DownloadViewModel.success); host is a SearchPanel for
 * ItemClickListener.
 */
public final class BrowserActionHandler implements EmptyMarker, BottomNavigationView.OnNavigationItemSelectedListener, PopupMenu.OnMenuItemClickListener, Observer {
    public Object host;

    public BrowserActionHandler() {
    }

    public BrowserActionHandler(Object host) {
        this.host = host;
    }

    /**
     * A URL gets https:// when it has no scheme; words become a search with the search engine.
     */
    public static String normalizeUrl(String text) {
        String url = text.trim();
        if (url.matches("(?i)^(https?|about|file|data|javascript|intent|market|mailto|tel):\\S*$"))
            return url;
        if (url.matches("(?i)^(localhost|[^/\\s]+\\.[a-z]{2,}|\\d+(\\.\\d+){3})(:\\d+)?([/?#]\\S*)?$"))
            return "https://" + url;
        try {
            return WvqwertActivityQw.searchEngine + URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return WvqwertActivityQw.searchEngine + url;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return new ProxyHolder(0, host).l(null, item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        WvqwertActivityQw activity = (WvqwertActivityQw) host;
        int id = item.getItemId();
        if (id == R.id.wv_desktop) {
            activity.desktopModeFlag = !activity.desktopModeFlag;
            WebSettings settings = activity.webView.getSettings();
            settings.setUserAgentString(activity.desktopModeFlag ? WvqwertActivityQw.desktopUserAgent : WebRequest.userAgent);
            activity.webView.post(new BrowserTaskRunner(5, this));
        } else if (id == R.id.wv_bookmarks) {
            SearchPanel.open(activity);
        } else if (id == R.id.wv_add_home) {
            SearchPanel.addHomeShortcut(activity, null, activity.webView.getTitle(), activity.currentUrlOrHome());
        }
        return true;
    }

    @Override
    public void onChanged(Object value) {
        if (!(value instanceof JSONObject))
            return;
        WvqwertActivityQw activity = (WvqwertActivityQw) host;
        JSONObject obj = (JSONObject) value;
        // Handled once: a later screen observing the same live data must not add it again.
        DownloadViewModel.shared.success.setValue(null);
        Suggestion$Data data = new Suggestion$Data();
        data.icon = obj.optString("icon", null);
        data.title = obj.optString("title", null);
        data.site = obj.optString("site", null);
        if (data.site == null)
            return;
        data.site = data.site.trim();
        data.added = System.currentTimeMillis();
        SuggestionHelper.bookmarkMap.put(SuggestionHelper.hashKey(data.site), data);
        if (SuggestionHelper.hashKey(data.site) == SuggestionHelper.hashKey(activity.webView.getUrl()))
            activity.navBarViews.setStarred(true);
        Toast.makeText(activity, "Added to Bookmarks ✔", Toast.LENGTH_SHORT).show();
        AppHelper.getPool1Executor().execute(new BrowserTaskRunner(2, activity));
    }
}
