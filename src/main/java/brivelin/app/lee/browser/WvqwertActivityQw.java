/*
 * Runs the browser screen. It shows a WebView inside tabs managed through TabUtils, an address bar
 * that swaps between a read-only TextView and a CustomEditText, a bottom navigation bar, fragment
 * overlays, and a hidden temporary WebView that exposes a JsBridge as TEMPJS. onCreate must run
 * first: it opens the first tab, then builds ToolbarButtons, the login helper, the suggestion
 * list, the listeners and an optional timer. Most public static fields act as process-wide
 * settings that other classes also read. While the fragment back stack has entries, back and
 * openUrl pop it; showNavBarAnimated then restores the bar and resumes the WebView.
 */
package brivelin.app.lee.browser;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import anim.NavBarUpdateListener;
import app.files.FileUtils;
import brivelin.app.main.AppHelper;
import brivelin.app.main.DownloadViewModel;
import brivelin.app.main.R;
import brivelin.app.main.RemoteServiceState;
import brivelin.app.main.SwitchTimerTask;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import app.convert.DismissClickListener;
import login.FbLoginHelper;
import web.WebRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

public class WvqwertActivityQw extends AppCompatActivity {

    public static long clearDelayMs = 2000L;
    public static int maxTabs = 100;
    public static long popupDelayMs = 2000L;

    public static String searchEngine = "https://www.google.com/search?q=";
    public static String desktopUserAgent = "Mozilla/5.0 (Windows NT 11.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/134.0.6998.166 Safari/537.36";
    public static boolean defaultAllowPopups = true;
    public static boolean webviewReuse = true;
    public static boolean loginPending;
    /**
     * When positive, onCreate schedules a SwitchTimerTask after this many milliseconds; zero or a
     * negative value schedules nothing.
     */
    public static long autoLoginDelay;
    /**
     * Run in webView each time showNavBarAnimated starts its animation; null skips it.
     */
    public static String pendingScript;
    public boolean tabsVisible;
    public static ArrayList recentUrls;
    public static boolean pendingReload;
    public static boolean pendingClear;
    public static boolean pendingTabSwitch;
    public boolean loading;
    public boolean editing;

    public boolean initialLoad = true;

    public String facebookErrorTitle = "Facebook Website Not Working?";
    public String facebookErrorMessage = "If Facebook website is not working properly (like refresh not working, button clicking not working, etc), click the [RESTART APP] button to restart the app.";

    /**
     * When non-null, onCreate selects games_tab instead of cxwbv_bnav_folder and posts
     * DelayedBrowserTask(this, 1) to the bottom bar.
     */
    public static String pendingStartUrl;
    public RelativeLayout rootLayout;
    public BottomNavigationView bottomNav;

    ///////**** muin webview for browsing and visiting
    public WebView webView;
    /**
     * openUrl shows it at 5 before loading; refresh hides it when it stops a load.
     */
    public ProgressBar progressBar;
    public CustomEditText addressEdit;
    public TextView addressBar;
    public FrameLayout fragmentContainer;
    public RecyclerView suggestionList;
    public ImageButton clearButton;
    /**
     * Set by loadUrlWithAgent to the requested URL before the load starts, so it can differ from
     * webView.getUrl() after redirects or before the load commits.
     */
    public String currentUrl;

    /**
     * Null until onCreate assigns it, after the first tab has opened. hideUrlEditor and
     * addres_bar_click check for null; refresh and browse_sites expect it to be set.
     */
    public ToolbarButtons navBarViews;

    public static ArrayList tabHistory = new ArrayList<>();

    public int pendingTabIndex = -1;
    public static boolean pendingCloseMain;

    public boolean fullscreenMode;
    public static boolean showNavBar = true;
    /**
     * Extra FAB margin in dp; when above zero, onCreate adds its pixel value once to both the
     * bottom and the right margin.
     */
    public static int fabAdjust = 0;
    /**
     * Used as the checked state of the wv_desktop item each time misc builds the menu.
     */
    public boolean desktopModeFlag;
    /**
     * onDestroy destroys tempWebView only when this is false and webviewReuse is true.
     */
    public boolean keepTempWebView = true;
    public static long animDuration = 500L;
    public ImageView lockIcon;
    public FbLoginHelper fbLoginHelper;
    public boolean suggestionsEnabled;

    /**
     * Timer that accepted the auto-login task, or null; onDestroy passes it to
     * RemoteServiceState.cancelTimer and clears the field.
     */
    public Timer hideTimer;
    public String pendingUrl;

    public static boolean menuOpen;
    public static int progressMax = 1000;

    /**
     * Used when the launching intent has no intent_uri_str extra.
     */
    public static String defaultHomeUrl = "https://m.facebook.com/watch";
    public static String reelsUrl = "https://www.instagram.com/reels";

    /**
     * This is the brivelin.app.main JsBridge, a different class from the package-local JsBridge
     * that onCreate attaches to tempWebView.
     */
    public brivelin.app.main.JsBridge tabsManager;
    public static boolean adBlockEnabled = true;
    public String homeUrl;
    public FloatingActionButton fab;
    public TextView tabsButton;
    public View tabCloseButton;
    /**
     * Raw list of Tabs$TABS_DATA; webview_close compares its size and onDestroy walks it from the
     * end.
     */
    public final ArrayList tabs = new ArrayList<>();

    /**
     * Second WebView from the layout, given the TEMPJS bridge and a BrowserWebViewClient built
     * with 1; onDestroy removes the bridge and hands the view to TabUtils.hideTab.
     */
    public WebView tempWebView;

    /**
     * Maps a lowercase host to a rule string split on the literal <SEP>: the first part is a regex
     * and the second its replacement in WebRequest.defaultUserAgent. Each value needs both parts,
     * or loadUrlWithAgent throws ArrayIndexOutOfBoundsException.
     */
    public static HashMap userAgentRules;

    public boolean restorePending;
    public boolean taskScheduled;
    public boolean tempLoad;
    public boolean restartFlag;
    public static boolean desktopModeEnabled;
    public static int keyboardMode;
    public SearchPanel searchPanel;
    public int savedScrollPosition;
    public Parcelable savedListState;

    public static int scrollThreshold = 15;

    public final DelayedBrowserTask refreshListener = new DelayedBrowserTask(this,3);

    public final DownloadBridge navListener = new DownloadBridge(this);

    public final TouchListener scrollListener = new TouchListener(this);

    public final ScrollChangeListener touchListener =  new ScrollChangeListener(this);

    public final DelayedBrowserTask tabOpenListener = new DelayedBrowserTask(this,4);

    /**
     * Uses only v's context and window token, so any view attached to the window works; v must not
     * be null.
     */
    public static void HIDE_KEYBOARD(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launch activity or is not
     * installed, which leads to the dialog. FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * start the intent.
     */
    public static void launchApp(Context ctx, String pkg, String name) {
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } else {
            AppHelper.showSimpleDialog(ctx, "Message",
                    "Sorry, " + name + " app is not installed.");
        }
    }

    /**
     * A null WebView or script is ignored, and the result is discarded because no callback is
     * passed; evaluateJavascript has to be called on the UI thread.
     */
    public static void runJavascript(WebView wv, String js) {
        if (wv != null && js != null) {
            wv.evaluateJavascript(js, null);
        }
    }

    /**
     * MYFBJS.erase_and_load: empties the page's document, then runs the page's script in it.
     */
    public final void handleJsMessage(String js) {
        runJavascript(webView, "(function(){document.open();document.close();}())");
        runJavascript(webView, js);
    }

    /**
     * Either the edit field or the clear button being visible counts as editing, so hiding only
     * the clear button (clear_add_bar) still leaves this true.
     */
    public final boolean isEditingUrl() {
        return addressEdit.getVisibility() == View.VISIBLE
                || clearButton.getVisibility() == View.VISIBLE;
    }

    public final void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Undoes addres_bar_click: restores the toolbar buttons, puts url back in the TextView and
     * hides the editor. A null url falls back to currentUrlOrHome, and a null view skips hiding
     * the keyboard.
     */
    public final void hideUrlEditor(View view, String url) {
        if (url == null)
            url = currentUrlOrHome();
        if (view != null)
            HIDE_KEYBOARD(view);

        ToolbarButtons nb = navBarViews;
        if (nb != null) {
            nb.reloadButton.setVisibility(View.VISIBLE);
            nb.starButton.setVisibility(View.VISIBLE);
            nb.reloadContainer.setVisibility(View.VISIBLE);
            // Back to progressIcon, replacing the stopIcon that addres_bar_click put on
            // menuButton.
            nb.menuButton.setImageDrawable(nb.progressIcon);
        }

        addressEdit.clearFocus();
        addressBar.setText(url);
        addressEdit.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        addressBar.setVisibility(View.VISIBLE);
        SuggestionHelper.clearSuggestions(suggestionList);
    }

    /**
     * Called when the fragment back stack empties. It resumes webView, collapses the fragment
     * container to height 0, and slides the bottom bar from minus one action-bar height to 0 over
     * 500 ms through NavBarUpdateListener. With a 56dp bar at density 2.0, barHeight is 112 and
     * the range is -112 to 0.
     */
    public final void showNavBarAnimated() {
        if (webView != null)
            webView.onResume();

        FrameLayout frame = fragmentContainer;
        frame.getLayoutParams().height = 0;
        Resources res = getResources();
        int barHeight = res.getDimensionPixelSize(R.dimen.cxwbv_actionBarSize);
        int[] range = {-barHeight, 0};
        BottomNavigationView nav = bottomNav;
        ValueAnimator anim = ValueAnimator.ofInt(range);
        anim.setDuration(500L);
        anim.addUpdateListener(new NavBarUpdateListener(3, nav));
        anim.start();
        // pendingScript is not cleared here, so it runs again on every call while it stays set.
        if (pendingScript != null) {
            runJavascript(webView, pendingScript);
        }
    }

    /**
     * webView must be non-null; getUrl returns null before anything has loaded, and that case
     * gives homeUrl.
     */
    public final String currentUrlOrHome() {
        String url = webView.getUrl();
        return url == null ? homeUrl : url;
    }

    /**
     * Applies a user-agent rule for the URL's host, if one matches, then records and loads the
     * URL. Example: a host parsed as "Shop.Test" is lowercased to "shop.test", and a rule value
     * "Android<SEP>X11" replaces the first "Android" in the default agent with "X11". Nothing here
     * resets the agent, so it stays on the WebView for later loads.
     */
    public final void loadUrlWithAgent(String url) {
        if (userAgentRules != null) {
            String host = Uri.parse(url).getHost();
            if (host != null) {
                WebSettings settings = webView.getSettings();
                HashMap rules = userAgentRules;
                for (Map.Entry entry : (Set<Map.Entry>) rules.entrySet()) {
                    String expectedHost = (String) entry.getKey();
                    if (host.toLowerCase().equals(expectedHost)) {
                        // Pattern.quote makes the separator literal for split, but parts[0] is
                        // still a regex and parts[1] a replacement string in which $ and \ are
                        // special.
                        String[] parts = ((String) entry.getValue()).split(Pattern.quote("<SEP>"));
                        String base = WebRequest.defaultUserAgent;
                        String ua = base.replaceFirst(parts[0], parts[1]);
                        settings.setUserAgentString(ua);
                    }
                }
            }
        }
        currentUrl = url;
        webView.loadUrl(url);
    }

    /**
     * Pops every stacked fragment so the page is visible, then starts the load with the progress
     * bar at 5.
     */
    public final void openUrl(String url) {
        FragmentManager fm = getSupportFragmentManager();
        int backCount = fm.getBackStackEntryCount();
        for (int i = 0; i < backCount; i++) {
            // popBackStack after the state is saved throws IllegalStateException, so entries stay
            // in place then. popBackStack is asynchronous, hence one call per counted entry.
            if (!fm.isStateSaved()) {
                fm.popBackStack();
            }
        }
        if (backCount > 0) {
            showNavBarAnimated();
        }
        progressBar.setProgress(5);
        progressBar.setVisibility(View.VISIBLE);
        loadUrlWithAgent(url);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so content is laid out behind the system bars from the
        // start; FileqwertFolderActivityQw.setupWindowInsets receives the same window at the end
        // of onCreate.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wvqwert_webview_act1_qw);

        if (FileUtils.isStorageEmpty()) {
            FileUtils.loadStorageVolumes(this);
        }
        Intent intent = getIntent();
        // Same extra key that onNewIntent reads.
        homeUrl = intent.getStringExtra("intent_uri_str");

        if (homeUrl==null) {
            homeUrl = defaultHomeUrl;
        }

        fragmentContainer = findViewById(R.id.fragment);
        rootLayout = findViewById(R.id.cxwbv_web_act);
        lockIcon = findViewById(R.id.cxwbv_nav_bar_lock);
        addressBar = findViewById(R.id.cxwbv_nav_bar_address_bar);

        addressEdit = findViewById(R.id.cxwbv_nav_bar_edittext);
        progressBar = findViewById(R.id.cxwbv_progress);
        clearButton = findViewById(R.id.cxwbv_nav_bar_clear);
        bottomNav = findViewById(R.id.cxwbv_navigation);
        fab = findViewById(R.id.cxwbv_fab);

        suggestionList = findViewById(R.id.sug_rv);

        tabsButton = findViewById(R.id.cxwbv_bnav_tabs);
        tabCloseButton = findViewById(R.id.tab_close);
        tabsManager =new brivelin.app.main.JsBridge(this);

        // Opens the first tab. The code below reads webView directly, so this call must leave it
        // non-null; navBarViews is still null while it runs.
        TabUtils.openTab(this, null, false);
        ToolbarButtons tb = new ToolbarButtons();
        tb.reloadButton = findViewById(R.id.cxwbv_bnav_refresh);
        tb.starButton = findViewById(R.id.cxwbv_nav_bar_fb);
        tb.starContainer = findViewById(R.id.cxwbv_nav_bar_download_stat);
        tb.menuButton = findViewById(R.id.cxwbv_bnav_webview_close);
        // Same view as tabsButton, so editing the URL hides the tabs button too.
        tb.reloadContainer = findViewById(R.id.cxwbv_bnav_tabs);
        tb.progressIcon = getDrawable(R.drawable.lxfm_ic_back_d);
        tb.stopIcon = getDrawable(R.drawable.fxdl_ic_close_d);
        tb.reloadIcon = getDrawable(R.drawable.cxwbv_ic_refresh_d);
        tb.starredIcon = getDrawable(R.drawable.star_24px);
        tb.unstarredIcon = getDrawable(R.drawable.star_24px_nf);
        tb.starredTint = getColor(R.color.colorAccent);
        tb.unstarredTint = getColor(AppHelper.resolveThemeAttribute(
                this, android.R.attr.textColorPrimary));

        // The star shows whether the current URL's hashKey is in bookmarkMap, the same key
        // browse_sites removes.
        String url = webView.getUrl();
        int hash = SuggestionHelper.hashKey(url);
        boolean starred = SuggestionHelper.bookmarkMap.containsKey(hash);
        tb.setStarred(starred);

        navBarViews = tb;

        View fbLoginLayout = findViewById(R.id.fb_login);
        FbLoginHelper fb = new FbLoginHelper();
        fb.webView = webView;
        fb.container = fbLoginLayout;
        Context ctx = fbLoginLayout.getContext();
        Resources res = ctx.getResources();
        fb.headerHeight = res.getDimensionPixelSize(R.dimen.header);
        TextView t1 = fbLoginLayout.findViewById(R.id.fb_login_text1);
        fb.text1 = t1;
        // Each text view gets a LoadUrlClickListener on fb, told apart by 0 and 1.
        t1.setOnClickListener(new LoadUrlClickListener(fb, 0));
        TextView t2 = fbLoginLayout.findViewById(R.id.fb_login_text2);
        fb.text2 = t2;
        t2.setOnClickListener(new LoadUrlClickListener(fb, 1));

        fbLoginHelper = fb;

        RecyclerView recycler = suggestionList;
        CustomEditText editText = addressEdit;
        // When suppressSearch is set, the list gets neither a layout manager nor an adapter.
        if (!SuggestionHelper.suppressSearch) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recycler.setLayoutManager(layoutManager);
            SuggestionAdapter adapter = new SuggestionAdapter(this);
            adapter.editing = true;
            adapter.searchField = editText;
            recycler.setAdapter(adapter);
        }

        // Raises the fragment container above its siblings so fragments draw over the browser
        // views.
        ViewCompat.setZ(fragmentContainer, 1000f);
        tabsButton.setOnClickListener(new ToolbarClickListener(this,1));
        tabCloseButton.setOnClickListener(new ToolbarClickListener(this,2));
        // Timer.schedule throws IllegalStateException when the timer or the task is already
        // cancelled or the task is already scheduled. Each failed Timer is passed to
        // RemoteServiceState.cancelTimer; if all three attempts fail, hideTimer stays null.
        if (autoLoginDelay > 0L) {
            SwitchTimerTask task = new SwitchTimerTask(7, this);
            long delay = autoLoginDelay;
            Timer hide = null;
            int attempts = 3;
            // up to three attempts, each with a fresh Timer
            while (attempts-- > 0) {
                Timer attempt = new Timer();
                try {
                    attempt.schedule(task, delay);
                    hide = attempt;
                    break;
                } catch (IllegalStateException e) {
                    RemoteServiceState.cancelTimer(attempt);
                }
            }
            hideTimer = hide;
        }
        // A BrowserActionHandler whose host is this activity is what CustomEditText.onKeyPreIme
        // casts its listener to, so back while editing closes the editor.
        addressEdit.setOnKeyImeListener(new BrowserActionHandler(this));
        // Bound to this activity's lifecycle; onDestroy also removes the observers explicitly.
        DownloadViewModel.shared.success.observe(this, new BrowserActionHandler(this));

        WebView tempWeb = findViewById(R.id.cxwbv_temp_webview);
        tempWebView = tempWeb;
        int mode = BrowserWebViewClient.MAIN_MODE;
        JsBridge bridge = new JsBridge();
        bridge.activity = this;
        // Pages in tempWebView can call this bridge as the global TEMPJS; onDestroy removes it.
        tempWeb.addJavascriptInterface(bridge, "TEMPJS");

        WebSettings settings = tempWeb.getSettings();
        // BrowserWebViewClient.extraScript, when non-null, is used as the user-agent string;
        // loadAllowed decides whether JavaScript is enabled.
        String customUa = BrowserWebViewClient.extraScript;
        boolean hasCustomUa = customUa != null;
        if (hasCustomUa) {
            settings.setUserAgentString(customUa);
        }
        boolean canLoad = BrowserWebViewClient.loadAllowed;
        settings.setJavaScriptEnabled(canLoad);

        // When scriptsReady is true, images are neither loaded automatically nor fetched from the
        // network.
        boolean loadImages = BrowserWebViewClient.scriptsReady;
        if (loadImages) {
            settings.setLoadsImagesAutomatically(false);
            settings.setBlockNetworkImage(true);
        }

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        WebView tempWeb1 = tempWebView;
        BrowserWebViewClient client = new BrowserWebViewClient(1);
        client.activity = this;
        tempWeb1.setWebViewClient(client);

        ///// set home url
        addressBar.setText(homeUrl);

        /**
         * add listener to the url edit field
         * **/
        BrowserActionHandler browserActionHandler = new BrowserActionHandler();
        // One handler is shared by the text watcher and the key listener, unlike the separate
        // handlers made for the IME listener, the observer and the bottom bar.
        browserActionHandler.host = this;
        SearchTextWatcher watcher = new SearchTextWatcher(browserActionHandler, this);
        addressEdit.addTextChangedListener(watcher);

        UrlKeyListener keyListener = new UrlKeyListener(browserActionHandler);
        addressEdit.setOnKeyListener(keyListener);

        DragTouchListener fabListener = new DragTouchListener();
        fabListener.downX = -1f;
        fabListener.downY = -1f;
        fab.setOnTouchListener(fabListener);
        int marginRaw = fabAdjust;
        if (marginRaw > 0) {
            int marginPx = AppHelper.dpToPx(marginRaw);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
            params.bottomMargin += marginPx;
            params.rightMargin += marginPx;
            fab.setLayoutParams(params);
        }

        // Posted rather than run now, so both tasks execute on the main thread after onCreate
        // returns.
        webView.post(new DelayedBrowserTask(this,5));

        tempWebView.post(new DelayedBrowserTask(this,0));

        // The item is selected before the listener is attached, so this initial selection does not
        // reach BrowserActionHandler.
        if (pendingStartUrl != null) {
            bottomNav.setSelectedItemId(R.id.games_tab);
        } else {
            bottomNav.setSelectedItemId(R.id.cxwbv_bnav_folder);
        }

        bottomNav.setOnNavigationItemSelectedListener(new BrowserActionHandler(this));

        if (pendingStartUrl != null) {
            bottomNav.post(new DelayedBrowserTask(this,1));

        }

        addressBar.setOnClickListener(new ToolbarClickListener(this,0));
        // webView requests focus last, so it ends up holding focus.
        tempWebView.requestFocus();
        webView.requestFocus();
        Window win = getWindow();
        FileqwertFolderActivityQw.setupWindowInsets(win);
        // DATA_HOLDER is emptied both here and in onDestroy, so its entries do not carry across
        // activity instances.
        brivelin.app.main.JsBridge.DATA_HOLDER.clear();
    }

    @Override
    public final void onDestroy() {
        // Tears down in order: shared data and observers, the timer, each tab's WebView, then
        // tempWebView.
        brivelin.app.main.JsBridge.DATA_HOLDER.clear();
        DownloadViewModel.shared.success.removeObservers(this);

        Timer timer = hideTimer;
        if (timer != null) {
            RemoteServiceState.cancelTimer(timer);
            hideTimer = null;
        }
        ArrayList<Tabs$TABS_DATA> tabs=this.tabs;
        // Walking from the end keeps earlier indices valid even if hideTab removes entries from
        // tabs.
        for(int i =tabs.size()-1;i>=0;i--) {
            WebView tab = tabs.get(i).webView;
            if (tab != null) {
                TabUtils.hideTab(WvqwertActivityQw.this, tab, true);
            }
        }
        if (tempWebView != null) {
            tempWebView.removeJavascriptInterface("TEMPJS");
            TabUtils.hideTab(WvqwertActivityQw.this, tempWebView, true);
            // The temporary WebView is destroyed only when both flags allow it; otherwise it is
            // only passed to hideTab.
            if(!keepTempWebView && webviewReuse) {
                tempWebView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes the WebView only while no fragment is stacked over it; showNavBarAnimated
        // resumes it when the last fragment is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            if (webView != null) {
                webView.onResume();
            }
        }
    }

    @Override
    public final void onPause() {
        pauseWebView();
        super.onPause();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this activity for a new URL; an intent without the extra changes nothing.
        String url = intent.getStringExtra("intent_uri_str");
        if (url != null) {
            openUrl(url);
        }
    }

    /**
     * call this function when the back button is pressed.
     */
    @Override
    public final void onBackPressed() {
        // Handles back in priority order: pop a fragment, close the URL editor, go back in page
        // history, close the current tab, and ask before closing only when
        // TabUtils.closeCurrentTab returns false. Example: with one fragment stacked, it is
        // popped, the bar is restored and nothing else happens.
        FragmentManager fm = getSupportFragmentManager();
        int backStack = fm.getBackStackEntryCount();
        if (backStack > 0) {
            fm.popBackStack();
            if (backStack == 1) {
                showNavBarAnimated();
            }
        }
        if (backStack>0) return;
        if (isEditingUrl()) {
            hideUrlEditor(null, null);
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            boolean closed =TabUtils.closeCurrentTab(this);
            if(!closed) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View custom = inflater.inflate(R.layout.wvqwert_custom_dia_qw, null);
                TextView title = custom.findViewById(R.id.cxwbv_cust_title);
                TextView text = custom.findViewById(R.id.cxwbv_cust_text);
                title.setText("Confirmation");
                text.setText("Are you sure you want to close the browser window?");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(custom);
                DialogClickListener posListener = new DialogClickListener(this,1);
                builder.setPositiveButton("Yes", posListener);
                DismissClickListener negListener = new DismissClickListener(0);
                builder.setNegativeButton("No", negListener);
                builder.create().show();
            }
        }
    }

    //****x refresh listener
    public void refresh(View view)
    {
        // WebRequest.jsReload, when set, runs before either the reload or the stop.
        String js = WebRequest.jsReload;
        if (js!=null)
            runJavascript(webView,js);
        Drawable drawable = navBarViews.reloadButton.getDrawable();
        Drawable stopIcon = navBarViews.stopIcon;
        // Drawable does not override equals, so this is an identity check: the button must hold
        // the exact stopIcon object for a click to stop loading instead of reloading.
        if (drawable.equals(stopIcon)) {
            webView.stopLoading();
            navBarViews.reloadButton.setImageDrawable(navBarViews.reloadIcon);
            progressBar.setVisibility(View.GONE);
        } else {
            webView.reload();
        }
    }

    //****x open fb in facebook app
    public void open_fb(View view)
    {
        // Relies on the page having defined window.ph_fn_launch_app.
        runJavascript(webView,"(function(){window.ph_fn_launch_app()}())");
    }

    //****x open the downloads screen
    public void dl_stat_btn(View view)
    {
        startActivity(new Intent(this,DlqwertActivityQw.class));
    }

    //****x edit address on click on address text
    public void addres_bar_click(View view)
    {
        // Reverse of hideUrlEditor: hides the reload, star and tabs controls and puts stopIcon on
        // menuButton.
        ToolbarButtons nb = navBarViews;
        if (nb!=null) {
            nb.reloadButton.setVisibility(View.GONE);
            nb.starButton.setVisibility(View.GONE);
            nb.reloadContainer.setVisibility(View.GONE);
            nb.menuButton.setImageDrawable(nb.stopIcon);
        }
        String url = currentUrlOrHome();
        if (url != null) {
            // A null or whitespace-only URL does not open the editor.
            url = url.trim();
            if (!url.isEmpty()) {
                addressEdit.setText(url);
                view.setVisibility(View.GONE);
                addressEdit.setVisibility(View.VISIBLE);
                int len = url.length();
                // Text is preselected only below 2000 characters; longer URLs get focus without a
                // selection.
                if (len < 2000) {
                    addressEdit.setSelection(0, len);
                }
                View edit = addressEdit;
                edit.requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    //x**** clear address bar
    public void clear_add_bar(View view)
    {
        // view is the clear button; hiding it leaves addressEdit visible, so isEditingUrl stays
        // true.
        view.setVisibility(View.GONE);
        addressEdit.setText(null);
    }

    ///**** fragment back listener in view
    public void fragment_back(View view)
    {
        // Same fragment handling as onBackPressed, but with an empty stack it does nothing,
        // instead of going on to the editor, history or tab steps.
        FragmentManager obj = getSupportFragmentManager();
        int c = obj.getBackStackEntryCount();
        if (c>0) {
            obj.popBackStack();
            if(c==1)
                showNavBarAnimated();
        }
    }

    public void webview_close(View view) {
        // While editing, this cancels the edit, and a blank tab is also closed when other tabs
        // exist. Example: with 3 tabs and url "about:blank", the tab gets keepAlive false and is
        // closed; with a null url it is closed with keepAlive unchanged; with 1 tab only the
        // editor closes.
        if (isEditingUrl()) {
            hideUrlEditor(view, null);
            String url = webView.getUrl();
            if (tabs.size() > 1 && (url == null || url.trim().isEmpty() || url.equals("about:blank"))) {
                Tabs$TABS_DATA cur = TabUtils.findTabData(webView, this);
                if(cur!=null && "about:blank".equals(url)) {
                    cur.keepAlive = false;
                }
                TabUtils.closeCurrentTab(this);
            }
        } else {
            finish();
        }
    }

    public void fab_btn(View view)
    {

        // Runs AppHelper.jsFab when both it and webView exist; otherwise asks the user to reopen
        // the browser.
        String jsFab = AppHelper.jsFab;
        WebView webView = this.webView;
        if (jsFab!=null && webView!=null) runJavascript(webView,jsFab);
        else TabUtils.showDialog(this, "Message", "Please close the browser and re-open it again", null);
    }

    public void browse_sites(View view)
    {
        // Toggles the bookmark. Removal happens here, and then BrowserTaskRunner(2, this) runs on
        // the pool executor off the main thread. Adding is left to the page's
        // window.ph_fn_bookmark, and the star is not changed here in that case.
        int key = SuggestionHelper.hashKey(webView.getUrl());

        if (SuggestionHelper.bookmarkMap.containsKey(key)) {
            Map bookmarks = SuggestionHelper.bookmarkMap;
            Integer keyObj = Integer.valueOf(key);
            bookmarks.remove(keyObj);
            ToolbarButtons nb = navBarViews;
            nb.setStarred(false);
            Toast.makeText(this, "Removed from Bookmarks ✘", Toast.LENGTH_SHORT).show();
            ExecutorService executor = AppHelper.getPool1Executor();
            BrowserTaskRunner sync = new BrowserTaskRunner(2, this);
            // getPool1Executor must return a ThreadPoolExecutor, or this cast throws
            // ClassCastException.
            ThreadPoolExecutor pool =(ThreadPoolExecutor) executor;
            pool.execute(sync);
        } else
            runJavascript(webView,"(function(){window.ph_fn_bookmark(true)}())");
    }

    /**
     * show the browser's overflow menu
     * @param view popup anchor view
     */
    public void misc(View view)
    {
        PopupMenu holder = new PopupMenu(this,view);

        // The cast to the AppCompat MenuBuilder gives access to setOptionalIconsVisible, which
        // shows item icons in the popup.
        MenuBuilder menu = (MenuBuilder) holder.getMenu();
        menu.setOptionalIconsVisible(true);
        SupportMenuInflater inflater=new SupportMenuInflater(this);
        inflater.inflate(R.menu.wvqwert_more,menu);
        MenuItem menuItem=menu.findItem(R.id.wv_desktop);
        menuItem.setChecked(desktopModeFlag);
        holder.setOnMenuItemClickListener(new BrowserActionHandler(this));
        holder.show();
    }
}
