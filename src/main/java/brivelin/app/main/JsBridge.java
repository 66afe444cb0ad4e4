/*
 * Exposes native app functions to JavaScript running in the browser activity's WebView, mostly by
 * wrapping each call's arguments in a task object and handing it to the right thread. Calls that
 * touch views or dialogs are posted to the UI thread with runOnUiThread, because WebView invokes
 * @JavascriptInterface methods on its own background thread. Network and file work goes to
 * AppHelper's pool executors instead. A few getters and setters answer at once and read or write
 * activity fields directly. A static key/value map lets scripts stash and fetch strings between
 * calls.
 */
package brivelin.app.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import brivelin.app.lee.dlqwert.DownloadRecord;
import brivelin.app.lee.dlqwert.M3u8CacheWriter;
import brivelin.app.lee.browser.WvqwertActivityQw;
import app.task.UiActionRunnable;
import web.WebRequest;

import java.util.HashMap;

/**
 * Each task receives this bridge so it can reach the activity through the final field, and an
 * integer code picks which action a shared task class performs.
 */
public class JsBridge {

    public static final String INTERFACE = "MYFBJS";
    public static final String JS_REPLACEMENT = "<|lee_replace|>";

    /**
     * Static, so stored values are shared by every bridge instance and outlive page reloads until
     * cleared or consumed by getData.
     */
    public static HashMap<String, String> DATA_HOLDER = new HashMap<>();

    public androidx.appcompat.app.AlertDialog helper;

    public final WvqwertActivityQw activity;

    public JsBridge(WvqwertActivityQw cxwbvactivity) {
        activity = cxwbvactivity;
    }

    /**
     * Reports only the active network's type, so it returns false both with no connection (null
     * NetworkInfo) and with a non-Wi-Fi link such as mobile data.
     */
    public static boolean IS_WIFI_CONNECTED(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void DL_BTN_CLICK(WvqwertActivityQw cxwbvactivity) {

        // Does nothing once more than one fragment is on the back stack, so repeated clicks don't
        // resize the layout again.
        if (cxwbvactivity.getSupportFragmentManager().getBackStackEntryCount() > 1) return;

        ViewGroup.LayoutParams layoutParams = cxwbvactivity.fragmentContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        cxwbvactivity.fragmentContainer.setLayoutParams(layoutParams);
        cxwbvactivity.webView.getUrl();
        int maxTabs = WvqwertActivityQw.maxTabs;

        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) cxwbvactivity.bottomNav.getLayoutParams();
        // A negative bottom margin equal to the action bar height moves the bottom navigation
        // below the screen edge; with a 56dp bar at density 3 that is -168 px.
        layoutParams2.bottomMargin = -cxwbvactivity.getResources().getDimensionPixelSize(R.dimen.cxwbv_actionBarSize);
        cxwbvactivity.bottomNav.setLayoutParams(layoutParams2);
    }

    @JavascriptInterface
    public String get_original_uri() { return activity.currentUrl; }

    @JavascriptInterface
    public void setWebviewUa(String ua) { activity.runOnUiThread(new JsInterfaceTask(this, ua, 3)); }

    @JavascriptInterface
    public boolean restrict() { return AppHelper.isDailyLimitReached(activity); }

    @JavascriptInterface
    public void init_purchase() { PurchaseManager.connectBilling(activity, true, false, true); }

    @JavascriptInterface
    public void js_init() { activity.runOnUiThread(new SwitchRunnable(this, 3)); }

    /**
     * Runs on the pool 4 executor so the request stays off the UI thread; the URL is passed last
     * to the task, after the key, target and script arguments.
     */
    @JavascriptInterface
    public void http(String _url, String k, String to,
                     String js, String js_t) { AppHelper.getPool4Executor().execute(new RemoteHttpTask(this, k, to, js, js_t, _url, 0)); }

    /**
     * Same task and argument order as http, with mode 1 instead of 0.
     */
    @JavascriptInterface
    public void http_headers(String _url, String k, String to,
                             String js, String js_t ) { AppHelper.getPool4Executor().execute(new RemoteHttpTask(this, k, to, js, js_t, _url, 1)); }

    /**
     * Unlike the other UI tasks, this one gets only the payload string and mode, not the bridge.
     */
    @JavascriptInterface
    public void fire_download_data(String j ) { activity.runOnUiThread(new BackgroundTask(j, 1)); }

    @JavascriptInterface
    public void show_tutorial( String s, String s1, String c2, String c3, String c4, String c5
    ) {
        if (AppHelper.isActivityGone(activity)) return;
        // The six strings are passed to DownloadTask unchanged, in their original order.
        activity.runOnUiThread(new DownloadTask(this, s, s1, c2, c3, c4, c5));
    }

    @JavascriptInterface
    public void launch_app(String s, String s1) { activity.runOnUiThread(new DownloadRunnable(this, s, s1, 1)); }

    @JavascriptInterface
    public void ffmpegCmd(String s) { }

    /**
     * Moves the url argument to the front when building the task; the seven-argument overload
     * below builds a RemoteHttpTask instead.
     */
    @JavascriptInterface
    public void download( String s, String s1, String s2, String s3, String s4, String js,
                          String cmd, String url ) { activity.runOnUiThread( new DownloadTask(this, url, s, s1,
            s2, s3, s4, js,
            cmd) ); }

    @JavascriptInterface
    public void alert_customized(String s, String s1) {
        if (AppHelper.isActivityGone(activity)) return;
        activity.runOnUiThread(new DownloadRunnable(this, s, s1, 0));
    }

    @JavascriptInterface
    public void download_options_fragment(String _url, String opt, String _ua ) { activity.runOnUiThread(new UiTask(this, _url, _ua, opt, 0)); }

    @JavascriptInterface
    public void show_fb_login( String s, String s1, String s2 ) { activity.runOnUiThread(new UiTask(this, s, s1, s2, 1)); }

    @JavascriptInterface
    public void show_ads_fullscreen( String browser_url, String keywords, String search_url ) { activity.runOnUiThread(new UiTask(this, browser_url, keywords, search_url, 2)); }

    @JavascriptInterface
    public String get_app_version() { return "9.0.17"; }

    @JavascriptInterface
    public String sp_str(String id, String defaultValue) { return AppHelper.prefString(activity, id, defaultValue); }

    /**
     * The default comes in as text and is parsed first, so "10" yields 10, while a non-numeric
     * default such as "abc" throws NumberFormatException before preferences are read.
     */
    @JavascriptInterface
    public int sp_int(String id, String defaultValue) { return AppHelper.prefInt(activity, id, Integer.parseInt(defaultValue)); }

    @JavascriptInterface
    public boolean is_wifi_connected() { return IS_WIFI_CONNECTED(activity); }

    /**
     * Reads only the first clip item, preferring its text and falling back to its URI, both
     * trimmed; returns null when the clipboard is empty or the item has neither.
     */
    @JavascriptInterface
    public String get_clip_data() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (null != clip) {
            ClipData.Item item = clip.getItemAt(0);
            CharSequence text = item.getText();
            if (null != text) return text.toString().trim();
            Uri uri = item.getUri();
            return uri == null ? null : uri.toString().trim();
        }
        return null;
    }

    @JavascriptInterface
    public void show_loader() {
        if (AppHelper.isActivityGone(activity)) return;
        activity.runOnUiThread(new SwitchRunnable(this, 1));
    }

    @JavascriptInterface
    public void hide_loader() {
        if (AppHelper.isActivityGone(activity)) return;
        activity.runOnUiThread(new SwitchRunnable(this, 2)); }

    @JavascriptInterface
    public String get_ua() { return WebRequest.userAgent; }


    /**
     * Posted through the fab view rather than runOnUiThread, so the animation runs on the UI
     * thread from that view's message queue.
     */
    @JavascriptInterface
    public void fab_anim(String s, int animColor, int flags) {
        activity.fab.post(new AnimationRunnable(this, s, animColor, flags));
    }

    @JavascriptInterface
    public void interface_callback(String s) {
        if (AppHelper.isActivityGone(activity)) return;
        activity.runOnUiThread(new JsInterfaceTask(this, s, 5));
    }

    @JavascriptInterface
    public void modify_ads_fullscreen(String _url) { activity.runOnUiThread(new JsInterfaceTask(this, _url, 0)); }

    @JavascriptInterface
    public void load_on_temp_js(String _url) {
        activity.runOnUiThread(new JsInterfaceTask(this, _url, 2));
    }

    @JavascriptInterface
    public void load_on_temp(String _url) {
        activity.runOnUiThread(new JsInterfaceTask(this, _url, 1));
    }

    @JavascriptInterface
    public void cp_dia( boolean show ) {  activity.runOnUiThread(new ClipboardTask(this, show, 2)); }

    @JavascriptInterface
    public void save_bookmark(String _url) { activity.runOnUiThread(new JsInterfaceTask(this, _url, 7)); }

    @JavascriptInterface
    public void launch_intent(String uri) { activity.runOnUiThread(new JsInterfaceTask(this, uri, 6)); }

    @JavascriptInterface
    public void hide_fb_login() { activity.runOnUiThread(new SwitchRunnable(this, 6)); }

    @JavascriptInterface
    public void hide_ads_fullscreen() { activity.runOnUiThread(new SwitchRunnable(this, 0)); }

    @JavascriptInterface
    public void fab_btn( boolean show ) {  activity.runOnUiThread(new ClipboardTask(this, show, 0)); }

    @JavascriptInterface
    public void fab_visible( boolean visible ) {  activity.runOnUiThread(new ClipboardTask(this, visible, 1)); }

    /**
     * Unlike the one-argument load_on_temp, this overload clears tempLoad right away on the
     * calling thread, before its UI action is posted.
     */
    @JavascriptInterface
    public void load_on_temp(String content, int curr_index) {
        activity.tempLoad = false;
        activity.runOnUiThread( new UiActionRunnable(this, content, curr_index, 5) );
    }

    @JavascriptInterface
    public void fav(String _url) { activity.runOnUiThread(new JsInterfaceTask(this, _url, 8)); }

    @JavascriptInterface
    public void stop_loading_temp() { activity.runOnUiThread(new SwitchRunnable(this, 4)); }

    @JavascriptInterface
    public String get_country_code() { return AppHelper.getCountryCode(activity); }

    /**
     * Builds RemoteHttpTask through its seven-string constructor and posts it to the UI thread,
     * not to an executor as http does.
     */
    @JavascriptInterface
    public void download(String _url, String title, String file, String dir, String m3u8,
                         String ua, String cookie
    ) {
        activity.runOnUiThread(
            new RemoteHttpTask(this, _url, title, file, dir, m3u8,
                    ua, cookie
            ));
    }

    @JavascriptInterface
    public String get_ori_ua() { return WebRequest.defaultUserAgent; }

    /**
     * Plain field writes on the calling thread, with no UI posting.
     */
    @JavascriptInterface
    public void restart_str(String key, String value) { activity.facebookErrorTitle = key; activity.facebookErrorMessage = value; }

    /**
     * Copies the four flags onto the activity straight away; base_hidden_key is stored in
     * tabsVisible.
     */
    @JavascriptInterface
    public void restart_app(boolean loading, boolean restart, boolean editing, boolean base_hidden_key) {
        activity.loading = loading;
        activity.restartFlag = restart;
        activity.editing = editing;
        activity.tabsVisible = base_hidden_key;
    }

    @JavascriptInterface
    public void restart_dia() { activity.runOnUiThread(new SwitchRunnable(this, 5)); }

    @JavascriptInterface
    public void erase_and_load(String emptyJs) {
        if (AppHelper.isActivityGone(activity)) return;
        activity.runOnUiThread(new JsInterfaceTask(this, emptyJs, 10));
    }

    /**
     * M3u8CacheWriter runs on the pool 1 executor and takes its arguments in a different order:
     * m3u8 before rand_code and origin last.
     */
    @JavascriptInterface
    public void save_m3u8_info(
            String ref, String origin, String m3u8, String rand_code, String cookies,
            String option, String paste, String ua
    ) {
        boolean enabled = DownloadRecord.enabled;
        AppHelper.getPool1Executor().execute(
                new M3u8CacheWriter(activity, ref, m3u8, rand_code,
                        cookies, paste, option, ua, origin) );
    }

    @JavascriptInterface
    public void setData(String key, String value) {
        // Null keys or values are skipped, so a null from getData always means the key is absent.
        if (key == null || value == null) return;
        DATA_HOLDER.put(key, value);
    }

    /**
     * With set_null true a found value is returned and removed, so a second read gives null; with
     * false the value stays for later reads.
     */
    @JavascriptInterface
    public String getData(String key, boolean set_null) {
        String k = DATA_HOLDER.get(key);
        if (k != null && set_null) DATA_HOLDER.remove(key);
        return k;
    }

    @JavascriptInterface
    public void clearDataHolder() {
        DATA_HOLDER.clear();
    }

    @JavascriptInterface
    public void alert(String s) {
        if (AppHelper.isActivityGone(activity)) return;
        activity.runOnUiThread(new JsInterfaceTask(this, s, 4));
    }

    @JavascriptInterface
    public void change_fb_bg(String v) { activity.runOnUiThread(new JsInterfaceTask(this, v, 9)); }

    /**
     * Runs DownloadRunnable with mode 2 on the pool 1 executor, so the file work stays off the UI
     * thread, unlike the modes 0 and 1 posted above.
     */
    @JavascriptInterface
    public void save_data(String file, String content) { AppHelper.getPool1Executor().execute(new DownloadRunnable(this, file, content, 2)); }
}
