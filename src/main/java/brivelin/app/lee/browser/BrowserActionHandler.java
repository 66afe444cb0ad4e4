package brivelin.app.lee.browser;

import android.view.MenuItem;
import android.webkit.WebSettings;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.util.ProxyHolder;
import brivelin.app.main.R;
import web.WebRequest;

import java.net.URLEncoder;

/**
 * The browser's listener for the address field's back key (host is the WvqwertActivityQw), the
 * bottom bar (its items are handled by ProxyHolder.l) and the overflow menu; host is a SearchPanel
 * for ItemClickListener.
 */
public final class BrowserActionHandler implements EmptyMarker, BottomNavigationView.OnNavigationItemSelectedListener, PopupMenu.OnMenuItemClickListener {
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
        if (url.matches("(?i)^[a-z][a-z0-9+.-]*:.+"))
            return url;
        if (!url.contains(" ") && url.matches("^[^/]+\\.[a-zA-Z]{2,}(/.*)?$"))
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
}
