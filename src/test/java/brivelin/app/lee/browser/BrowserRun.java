package brivelin.app.lee.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import brivelin.app.main.AppHelper;
import brivelin.app.main.AppRun;
import brivelin.app.main.MainActivity;
import brivelin.app.main.R;
import com.sun.net.httpserver.HttpServer;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

/** Test support: the start, the config from a local server, then the browser opened from the main screen's link input. */
final class BrowserRun {
    HttpServer server;
    HttpServer cfgServer;
    String base;
    /** The config's js_fab, unique per start, so the wait below sees this config applied. */
    final String fab = "window.fab_test(" + System.nanoTime() + ")";
    MainActivity main;
    Intent sent;
    org.robolectric.android.controller.ActivityController<WvqwertActivityQw> browser;

    /**
     * Starts the app, serves the given paths and the config (extra JSON fields appended; "$BASE" in them
     * is the paths' server), and fetches the config as the app does.
     */
    static BrowserRun start(String configFields, Map<String, String> paths) throws Exception {
        BrowserRun r = new BrowserRun();
        r.main = AppRun.startMain(true);
        r.server = AppRun.serve(paths);
        r.base = AppRun.base(r.server);
        r.cfgServer = AppRun.serve(java.util.Collections.singletonMap("/cfg.json",
                "{\"js_fab\":\"" + r.fab + "\"" + configFields.replace("$BASE", r.base) + "}"));
        MainActivity.initConfigUrl = AppRun.base(r.cfgServer) + "/cfg.json";
        MainActivity.fetchInitConfig(null, r.main);
        waitFor(() -> r.fab.equals(AppHelper.jsFab));
        return r;
    }

    /** Types the text into the main screen's link input, taps Go and starts the browser with the intent the app sent. */
    WvqwertActivityQw open(String typed) {
        ((EditText) main.findViewById(R.id.download_input_text)).setText(typed);
        main.findViewById(R.id.download_input_go).performClick();
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null
                && (next.getComponent() == null || !next.getComponent().getClassName().equals(WvqwertActivityQw.class.getName()))) { }
        sent = next;
        browser = Robolectric.buildActivity(WvqwertActivityQw.class, next).setup();
        WvqwertActivityQw wa = browser.get();
        AppRun.idle(200);
        return wa;
    }

    /** Taps the item with the given title in the popup menu now showing (androidx PopupMenu over a PopupWindow). */
    static void clickPopupItem(String title) {
        android.widget.PopupWindow pw = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView list = findList(pw.getContentView());
        android.widget.ListAdapter ad = list.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            if (String.valueOf(((android.view.MenuItem) ad.getItem(i)).getTitle()).equals(title)) {
                list.performItemClick(null, i, ad.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static android.widget.ListView findList(android.view.View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Ends the browser (its observers of the shared live data go with it) and the servers. */
    void stop() {
        if (browser != null) browser.pause().stop().destroy();
        if (server != null) server.stop(0);
        if (cfgServer != null) cfgServer.stop(0);
    }

    static void waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            AppRun.idle(50);
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }
}
