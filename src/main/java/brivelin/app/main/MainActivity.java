/*
 * Drives the home screen: it wires the buttons, the URL input with suggestions, the theme choices
 * and the remote-transfer panel, and most actions wait until a remote init config has loaded. Once
 * the license and permission check passes, startClipboardAndFetch marks the activity started,
 * starts the clipboard service and calls fetchInitConfig. fetchInitConfig resets many static
 * settings held in other classes and then downloads the config on a worker pool. isInitReady
 * treats a null AppHelper.jsFab as a config that has not loaded and starts a fetch instead of
 * acting. onDestroy shuts down the shared AppHelper executors and releases ad, billing and service
 * resources.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import media.MediaConfig;
import web.WebRequest;
import app.files.FileUtils;
import versions.ComponentAdapter;
import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.dlqwert.SimpleDialogs;
import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.lee.dlqwert.DownloadActionRunnable;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.phed.HvidFFmpegService;
import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.lee.browser.SuggestionHelper;
import brivelin.app.lee.browser.SuggestionAdapter;
import brivelin.app.lee.browser.BrowserWebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
    public static JSONArray conversionList;
    public static HashMap cache;
    /**
     * Process-wide cache filled by getSaveDirectory; once set it is returned as is, without
     * checking again that the folder exists or is writable.
     */
    public static String saveDirectory;
    public ConstraintLayout mainLayout;
    public TextView removeAdsText;
    /**
     * Deferred action posted on mainLayout: onPause removes it, onResume posts it again 250 ms
     * later, and a result for request 1823 runs it once on success and then drops it.
     */
    public Runnable pendingAction;
    /**
     * Set by startClipboardAndFetch; while it is false, a call to fetchInitConfig with this
     * activity goes to startClipboardAndFetch instead of fetching.
     */
    public boolean started;
    public FrameLayout fragmentContainer;
    public View remoteContainer;
    /**
     * downloadInputHolder only holds the input views: task is the input EditText, placement the
     * reset ImageButton and view the go button, as set in onCreate; appOpenAdListener is what the
     * AdManager banner calls receive.
     */
    public RewardListener appOpenAdListener, downloadInputHolder;
    public View retryButton, themeContainer;
    public LinearLayout iconContainer;
    public SwitchCompat wakeLockSwitch;
    /**
     * Cleared at the start of each fetch that fetchInitConfig actually makes.
     */
    public static boolean loadPending;
    public static String permissionRationale = "needed in order to be able to download the videos into your device, to run the foreground services like video editing, and know about the progress status of the downloads, etc.";
    /**
     * Base URL of the init config; fetchInitConfig appends a t query parameter holding the current
     * time in milliseconds, so each request uses a distinct URL.
     */
    public static String initConfigUrl = "https://init-config.example/static/app_init4.json";

    /**
     * Expects scrollContainer to hold scroll_click, hort_scroll and icon_cont. The adjust task
     * runs again each time icon_cont is laid out, so it follows changes in the icons' size, and
     * scroll_click gets a click handler bound to the horizontal scroll view.
     */
    public static void SCROLL_CLICK_ADJUST(View scrollContainer) {
        View scrollClick = scrollContainer.findViewById(R.id.scroll_click);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) scrollContainer.findViewById(R.id.hort_scroll);
        View innerContainer = scrollContainer.findViewById(R.id.icon_cont);
        DispatchRunnable adjustTask = new DispatchRunnable(4, horizontalScrollView, innerContainer, scrollClick);
        innerContainer.addOnLayoutChangeListener(new LayoutChangeRunner(innerContainer, adjustTask));
        scrollClick.setOnClickListener(new com.google.android.material.datepicker.l_2(6, horizontalScrollView));
    }


    /**
     * Storage volumes are loaded first if FileUtils has none, then a cached path wins. Otherwise
     * the saved sp_save_loc is used if it exists and is writable; failing that, a folder under the
     * public Downloads directory is created and its path is passed back to prefString under the
     * same key. With no saved preference the result is external storage/Download/HD FB Downloader,
     * and later calls return it from saveDirectory.
     */
    public static String getSaveDirectory(Context context) {
        if (FileUtils.isStorageEmpty())
            FileUtils.loadStorageVolumes(context);

        // Fast path: return maybe cached path immediately
        if (saveDirectory != null) return saveDirectory;

        // Only read saved preference if needed
        String path = AppHelper.prefString(context, "sp_save_loc", null);
        if (path == null || !new File(path).exists() || !new File(path).canWrite()) {
            File base = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
            // The leading slash does no harm, because File(parent, child) still resolves the name
            // under base.
            File saveDir = new File(base, "/HD FB Downloader");
            if (!saveDir.exists()) saveDir.mkdirs();
            path = saveDir.getAbsolutePath();
            AppHelper.prefString(context, "sp_save_loc", path);
        }
        return saveDirectory = path;
    }

    /**
     * Only a MainActivity that has not started is redirected; any other activity, or a started
     * MainActivity, fetches directly. retryAction, the callback key http_cb_main and the loader
     * dialog are all handed to HttpRequestTask.
     */
    public static void fetchInitConfig(String retryAction, Activity act) {
        if (act instanceof MainActivity) {
            MainActivity ac = (MainActivity) act;
            // startClipboardAndFetch sets started before it calls back here, so that second call
            // goes on to fetch.
            if (!ac.started) {
                ac.startClipboardAndFetch(retryAction);
                return;
            }
        }
        loadPending = false;
        // Reset global state before fetching the config
        MediaConfig.ffmpegMp3Size = 96;
        FolderDialogController.maxNameLength = 250;
        AppHelper.showFileSizeMain = true;
        WvqwertActivityQw.pendingScript = null;
        AppHelper.rateExitDialog = null;
        AppHelper.fileVideoDialog = null;
        AppHelper.mismatchedDialog = null;
        AppHelper.threadSettings = null;
        WebRequest.dlByGet = null;
        WebRequest.headers = null;
        WebRequest.userAgent = null;
        AppHelper.threadConfig = null;
        WebRequest.partialCompareSize = 4;
        WebRequest.partialTruncateSize = 102400;
        WebRequest.bufferSize = 102400;
        AppHelper.jsParser = null;
        AppHelper.jsFab = null;
        AppHelper.jsInit = null;
        AppHelper.adsRemoveFlag = false;
        MediaConfig.ffmpegExtra = null;
        BrowserWebViewClient.extraScript = null;
        BrowserWebViewClient.scriptsReady = BrowserWebViewClient.loadAllowed = false;
        BrowserWebViewClient.pageScript = null;
        BrowserWebViewClient.blockedUrls = null;
        WvqwertActivityQw.pendingStartUrl = null;
        AppHelper.tutorialDownloadConfig = null;
        AppHelper.advancedDownloadConfig = null;

        String urll = initConfigUrl + "?t=" + System.currentTimeMillis();
        // The reset above runs even when the activity is already gone; in that case only the
        // dialog and the request are skipped.
        if (AppHelper.isActivityGone(act)) return;
        androidx.appcompat.app.AlertDialog progress = AppHelper.createLoaderDialog(act);
        progress.show();
        // The request runs on the pool4 executor, off the main thread.
        AppHelper.getPool4Executor().execute(new HttpRequestTask(act, urll, "http_cb_main", null, progress, retryAction));
    }

    /**
     * Gate used by the menu and button handlers: false means the caller should do nothing. A
     * failed license or permission check returns false without fetching; a missing jsFab starts a
     * new fetch with a message asking the user to press the button again.
     */
    public static boolean isInitReady(Activity act) {
        if (!AppHelper.checkLicenseAndPermissions(act)) return false;
        if (AppHelper.jsFab == null) {
            fetchInitConfig("Please click the BUTTON again.", act);
            return false;
        }
        return true;
    }

    /**
     * The edit flag is added only when isEditMode is true, and the scroll target only when fileRef
     * is not null.
     */
    public static void openFolder(Context context, String fileRef, boolean isEditMode) {
        Intent in = new Intent(context, FileqwertFolderActivityQw.class);
        in.putExtra("dir_path", getSaveDirectory(context));
        in.putExtra("intent_label_info", true);
        if (isEditMode) in.putExtra("intent_edit", true);
        if (fileRef != null) in.putExtra("intent_scroll_to", fileRef);
        context.startActivity(in);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        AdManager.rewardEnabled = false;
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        ThemeHelper.setNightMode(this, AppHelper.prefInt(this, "sp_mode", -1));
        setContentView(R.layout.activity_main);
        iconContainer = (LinearLayout) findViewById(R.id.icon_cont);
        // Starts icon_cont empty, whatever the layout declares.
        iconContainer.removeAllViews();
        removeAdsText = findViewById(R.id.main_act_remove_ads);
        themeContainer = findViewById(R.id.theme_cont);
        retryButton = findViewById(R.id.main_app_retry);
        View[] themeChildren = new View[]{
                themeContainer.findViewById(R.id.theme_dark),
                themeContainer.findViewById(R.id.theme_light),
                themeContainer.findViewById(R.id.theme_system)};

        // Each theme button gets its own MenuClickListener with code 7.
        for (int index = 0; index < 3; index++) {
            View view = themeChildren[index];
            view.setOnClickListener(new MenuClickListener(this, 7));
        }

        // The same saved sp_mode value, -1 when unset, feeds both setNightMode and
        // updateThemeViews.
        ThemeHelper.updateThemeViews(this, AppHelper.prefInt(this, "sp_mode", -1), true);
        // Called only to obtain the pool1 executor early; the returned executor is not used.
        AppHelper.getPool1Executor();
        retryButton.setOnClickListener(new MenuClickListener(this, 0));
        // A saved conversion file is resumed in the background only when the FFmpeg service has no
        // active jobs; a null job list and an empty one both count as idle.
        if (HvidFFmpegService.activeJobs == null || HvidFFmpegService.activeJobs.size() <= 0) {
            String convFile = AppHelper.prefStringConcat(this, "sp_conv_file", null);
            if (convFile != null)
                AppHelper.getPool1Executor().execute(
                        new BackgroundTask(convFile, 2)
                );
        }


        remoteContainer = findViewById(R.id.remote_active);
        wakeLockSwitch = remoteContainer.findViewById(R.id.wake_lock);


        View btnPaste = findViewById(R.id.btn_paste);
        View btnEdit = findViewById(R.id.btn_edit);
        View btnDesktop = findViewById(R.id.btn_desktop);

        btnPaste.setOnClickListener(new MenuClickListener(this, 2));

        btnEdit.setOnClickListener(new StreamClickListener(this, btnEdit, 0));

        btnDesktop.setOnClickListener(new StreamClickListener(this, btnDesktop, 1));

        TextView d = btnDesktop.findViewById(R.id.btn_desktop_text);
        d.setText(Html.fromHtml("<u>Transfer Files, Connect to Laptop/Other Phone</u>", Html.FROM_HTML_MODE_COMPACT));


        remoteContainer
                .findViewById(R.id.remote_dia_service)
                .setOnClickListener(new MenuClickListener(this, 3));

        View fileReceivedBtn = remoteContainer.findViewById(R.id.files_received);
        fileReceivedBtn.setOnClickListener(new MenuClickListener(this, 4));

        TextView fileReceivedText = fileReceivedBtn.findViewById(R.id.files_received_text);
        fileReceivedText.setText(
                Html.fromHtml("<u>Received from Laptop/Computer/Other devices</u>", Html.FROM_HTML_MODE_COMPACT)
        );

        TextView remoteActiveText = remoteContainer.findViewById(R.id.remote_active_away);
        remoteActiveText.setText(
                Html.fromHtml("<u>App Closing While Away?</u>", Html.FROM_HTML_MODE_COMPACT)
        );
        remoteActiveText.setOnClickListener(new MenuClickListener(this, 5));

        // The stored wake-lock state is set before the listener is attached, so this setChecked
        // does not fire it.
        wakeLockSwitch.setChecked(RemoteServiceState.isWakeLockEnabled(this));
        wakeLockSwitch.setOnCheckedChangeListener(new CheckedChangeListener(2, this));
        // The show-all link is wired and made visible only on API 34 or later; on older versions
        // it keeps the visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= 34) {
            TextView showAllPerm = remoteContainer.findViewById(R.id.show_all_perm);
            showAllPerm.setOnClickListener(new MenuClickListener(this, 6));
            showAllPerm.setText(
                    Html.fromHtml("Can't see all videos/photos? <u><b>Click here</b></u>", Html.FROM_HTML_MODE_COMPACT)
            );
            showAllPerm.setVisibility(View.VISIBLE);
        }
        fragmentContainer = findViewById(R.id.fragment);
        mainLayout = findViewById(R.id.main_act_layout);
        RewardListener inputHolder = new RewardListener();
        EditText editText = findViewById(R.id.download_input_text);
        inputHolder.task = editText;
        ImageButton searchField = findViewById(R.id.download_input_reset);
        inputHolder.placement = searchField;
        final View suggestionsController = findViewById(R.id.download_input_go);
        inputHolder.view = suggestionsController;
        RecyclerView list = findViewById(R.id.sug_rv);
        // When suggestions are suppressed, the RecyclerView gets no layout manager or adapter, but
        // it is still handed to the text watcher below.
        if (!SuggestionHelper.suppressSearch) {
            list.setLayoutManager(new LinearLayoutManager(this));
            SuggestionAdapter suggestionAdapter = new SuggestionAdapter(this);
            suggestionAdapter.editing = true;
            suggestionAdapter.searchField = editText;
            list.setAdapter(suggestionAdapter);

        }

        editText.addTextChangedListener(new SearchTextWatcher(inputHolder, this, list));
        searchField.setOnClickListener(new com.google.android.material.datepicker.l_2(2, inputHolder));
        editText.setOnKeyListener(new EnterKeyListener(inputHolder, this));
        downloadInputHolder = inputHolder;
        setSupportActionBar((Toolbar) findViewById(R.id.main_act_toolbar));
        getSupportActionBar();
        // Passing the check clears AppOpenAdManager.initialized and starts the clipboard service
        // and config fetch at once; failing it sets the flag to true, which MyApplication reads to
        // skip showing an app-open ad.
        if (AppHelper.checkLicenseAndPermissions(this)) {
            AppOpenAdManager.initialized = false;
            startClipboardAndFetch(null);
        } else {
            AppOpenAdManager.initialized = true;
        }
        // The static flag means the high Glide memory category is applied once per process, not
        // again each time the activity is recreated.
        if (!FileqwertFolderActivityQw.initialized) {
            FileqwertFolderActivityQw.initialized = true;
            com.bumptech.glide.Glide.get(this).setMemoryCategory(com.bumptech.glide.MemoryCategory.HIGH);

        }

        final Handler handler = new Handler(Looper.getMainLooper());
        // Runs task code 2 on the main looper one second after creation.
        handler.postDelayed(new MainActivityTask(this, 2), 1000);

        AnalyticsLogger.logEvent(this, "app_start");
        removeAdsText.setOnClickListener(new MenuClickListener(this, 1));
        View mainDlCont = findViewById(R.id.main_dl_cont);
        SCROLL_CLICK_ADJUST(mainDlCont);

        Window mainWindow = getWindow();
        FileqwertFolderActivityQw.INSTALL_INSET_DISPATCH(mainWindow.getDecorView());
        if (Build.VERSION.SDK_INT >= 29)
            mainWindow.setNavigationBarContrastEnforced(false);


        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(mainWindow.getDecorView(), new ComponentAdapter(
                21, this));

        // These two background jobs start last, after every view has been wired.
        AppHelper.getPool1Executor().execute(new DownloadActionRunnable(12, this));
        AppHelper.getPool1Executor().execute(
                new MainActivityTask(this, 3));
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.instafb_act_qw, menu);
        AppHelper.updateProUpgradeButton(this);
        return true;
    }

    @Override
    public final void onDestroy() {

        // Task code 1 is queued and the stop is logged before the pools are shut down below.
        AppHelper.getPool1Executor().execute(new MainActivityTask(this, 1));
        AnalyticsLogger.logEvent(this, "app_stop");
        // Each shared pool is stopped with shutdownNow and its static field is set to null, so
        // later code does not reuse a terminated executor.
        ThreadPoolExecutor executor = AppHelper.pool1Executor;
        if (executor != null) {
            AppHelper.pool1Executor.shutdownNow();
            AppHelper.pool1Executor = null;
        }
        ThreadPoolExecutor executor1 = AppHelper.pool2Executor;
        if (executor1 != null) {
            AppHelper.pool2Executor.shutdownNow();
            AppHelper.pool2Executor = null;
        }
        ThreadPoolExecutor executor2 = AppHelper.pool4Executor;
        if (executor2 != null) {
            AppHelper.pool4Executor.shutdownNow();
            AppHelper.pool4Executor = null;
        }
        ThreadPoolExecutor executor3 = AppHelper.pool5Executor;
        if (executor3 != null) {
            AppHelper.pool5Executor.shutdownNow();
            AppHelper.pool5Executor = null;
        }
        ThreadPoolExecutor executor4 = AppHelper.pool3Executor;
        if (executor4 != null) {
            AppHelper.pool3Executor.shutdownNow();
            AppHelper.pool3Executor = null;
        }

        // Banner teardown needs both the ad manager and this activity's listener; the listener is
        // then set to null.
        if (AdManager.instance != null && this.appOpenAdListener != null) {
            AdManager.destroyBanner(this.appOpenAdListener);
            this.appOpenAdListener = null;
        }

        PurchaseManager purchase = PurchaseManager.instance;
        if (purchase != null) {
            // Ends the billing connection held by the shared PurchaseManager, when there is one.
            com.android.billingclient.api.BillingClient client = purchase.billingClient;
            if (client != null) {
                client.endConnection();
            }
        }

        // Stops the clipboard service started by startClipboardAndFetch.
        Intent intent = new Intent(MainActivity.this, InstafbClipboardServiceQw.class);
        this.stopService(intent);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // When init is not ready, every item, including unknown ones, is consumed by returning
        // true without acting.
        if (!MainActivity.isInitReady(this)) return true;
        switch (item.getItemId()) {
            case R.id.main_act_remove_ads: {
                PurchaseManager.launchPurchaseFlow(this);
                return true;
            }
            case R.id.main_act_folder:
            case R.id.main_act_dl_stat: {
                // The folder and download-status items share one case and split on the id.
                if (item.getItemId() == R.id.main_act_dl_stat)
                    startActivity(new Intent(this, DlqwertActivityQw.class));
                else MainActivity.openFolder(this, null, false);
                return true;
            }
            case R.id.main_act_settings: {
                startActivity(new Intent(this, InstafbAppSettingsActivityQw.class));
                return true;
            }
            default: {
                // Share sends a plain-text message through the system chooser; any other unmatched
                // id does nothing but still returns true.
                if (item.getItemId() == R.id.main_act_share) {
                    final Intent sendIntent = new Intent();
                    sendIntent.setAction("android.intent.action.SEND");
                    sendIntent.putExtra("android.intent.extra.TEXT", "Hi, download this awesome app. Now you can download true HD quality videos from Facebook at a click of a button. https://play.google.com/store/apps/details?id=brivelin.app.lee");
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Send To"));
                }
                return true;
            }
        }
    }

    @Override
    public final void onPause() {
        if (this.pendingAction != null) {
            // Stops the delayed action from firing while the activity is paused.
            this.mainLayout.removeCallbacks(this.pendingAction);
        }
        if (AdManager.instance != null && this.appOpenAdListener != null) {
            AdManager.pauseBanner(this.appOpenAdListener);
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AdManager.instance != null && this.appOpenAdListener != null) {
            AdManager.resumeBanner(this.appOpenAdListener);
        }

        // Shows the reset button again whenever the input still holds text.
        if (downloadInputHolder != null && ((ImageButton) downloadInputHolder.placement).getVisibility() != View.VISIBLE && !((EditText) downloadInputHolder.task).getText().toString().isEmpty()) {
            ((ImageButton) downloadInputHolder.placement).setVisibility(View.VISIBLE);
        }

        if (this.pendingAction != null) {
            // Removing first keeps a single pending copy if onResume runs again before the action
            // fires.
            this.mainLayout.removeCallbacks(this.pendingAction);
            this.mainLayout.postDelayed(this.pendingAction, 250);
        }

        // The remote panel is visible only while RemoteServiceState has an instance.
        if (RemoteServiceState.instance != null)
            remoteContainer.setVisibility(View.VISIBLE);
        else
            remoteContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // An empty grantResults array, which the platform delivers when a request is interrupted,
        // leads only to the super call.
        if (grantResults.length > 0) {
            boolean granted = false;
            // granted stays true only when every result is granted, because the loop stops at the
            // first denial; results {GRANTED, DENIED} end with granted false.
            for (int result : grantResults) {
                granted = (result == PackageManager.PERMISSION_GRANTED);
                if (!granted) break;
            }
            if (granted) {
                startClipboardAndFetch(null);
            } else {
                // Snackbar duration: 0 is long, -2 is indefinite
                int duration = (requestCode == 82 || requestCode == 12333) ? 0 : -2;
                Snackbar snackbar = Snackbar.make(mainLayout, "Permissions required", duration);
                // The snackbar action receives the same permissions and request code.
                PermissionClickListener listener = new PermissionClickListener(this, permissions, requestCode);
                snackbar.setAction("Grant Permission", listener);
                snackbar.show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1823 is handled here; pendingAction is cleared whether or not it ran, so a
        // cancelled result discards it.
        if (requestCode == 1823) {
            if (resultCode == Activity.RESULT_OK && this.pendingAction != null) {
                this.pendingAction.run();
            }
            this.pendingAction = null;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        // count is read before popping, so a value of 1 means the last fragment is leaving, and
        // the container is collapsed to zero height.
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            fm.popBackStack();
            if (count == 1)
                fragmentContainer.getLayoutParams().height = 0;
        } else {
            // While a rate-on-exit config is set, back shows that dialog instead of finishing.
            if (AppHelper.rateExitDialog != null) {
                AppHelper.showGreetingsDialog(this, AppHelper.rateExitDialog);
                return;
            }
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Only the go button supplies a URL; any other view, or null, passes a null URL to
     * openVideoUrl.
     */
    public void browse_sites(View aa) {
       if (!MainActivity.isInitReady(this)) return;
       String url=null;
       if (aa != null && aa.getId() == R.id.download_input_go) {
           // The text is read before the reset button's click handler runs, so the captured URL
           // cannot be changed by that handler.
           url = ((EditText) downloadInputHolder.task).getText().toString().trim();
           ((ImageButton) downloadInputHolder.placement).performClick();
           ((EditText) downloadInputHolder.task).clearFocus();
           WvqwertActivityQw.HIDE_KEYBOARD(aa);
       }
       InstafbFbDlDia.openVideoUrl(this,url);
    }
    public void browse_whatsapp(View aa){
        Intent intent = new Intent(MainActivity.this, FileqwertFolderActivityQw.class);
        File base = Environment.getExternalStorageDirectory();
        // The status folder path depends on the Android version, and a missing folder is taken to
        // mean the messaging app is not installed.
        String path=AppHelper.isAndroid11OrLater()?
                new File(base, "/android/media/com.whatsapp/whatsapp/media/.statuses").getAbsolutePath()
                :new File(base, "/whatsapp/media/.statuses").getAbsolutePath();
        if (!new File(path).exists()) {
            SimpleDialogs.showMessage(this, "Message", "Whatsapp is not installed!");
            return;
        }
        AnalyticsLogger.logHdSite(this, "whatsapp");
        intent.putExtra("dir_path", path);
        intent.putExtra("intent_label_info",true);
        intent.putExtra("intent_whatsapp",true);
       startActivity(intent);
    }
    /**
     * show_tutorial_download opens the tutorial dialog when tutorialDownloadConfig is set.
     * show_tutorial_download_fb opens tutorialDesktopUrl if it is set; otherwise nothing happens,
     * because the else branch is skipped. Any other id does nothing.
     */
    public void download_from_fb(View tutorialView) {
       if (!MainActivity.isInitReady(this)) return;
       JSONObject tutorialConfig = null;
       if (tutorialView.getId() == R.id.show_tutorial_download) {
           tutorialConfig=AppHelper.tutorialDownloadConfig;
       }
       if (tutorialView.getId() == R.id.show_tutorial_download_fb) {
           final String dUrl = AppHelper.tutorialDesktopUrl;
           if (dUrl != null) {
               AppHelper.openUrl(this,dUrl);
               return;
           }
       }
       else
       if (tutorialConfig != null) {
           AppHelper.showTutorialDialog(this,null, tutorialConfig.optString("title"), tutorialConfig.optString("msg")
           , tutorialConfig.optString("url"), null, null);
       }
   }
    public void download_from_fb_back(View tutorialView) {
        onBackPressed();
    }
    public void launch_fb(View aa){

       if (!MainActivity.isInitReady(this)) return;
       // getLaunchIntentForPackage returns null when a package has no launch intent, so addFlags
       // throws and the catch tries the lite package; a second failure shows the not-installed
       // dialog.
       Intent intent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
       try {
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           startActivity(intent);
       } catch (Exception e1) {
           intent = getPackageManager().getLaunchIntentForPackage("com.facebook.lite");
           try {
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(intent);
           } catch (Exception e2) {
               e2.printStackTrace();
               AppHelper.showCustomDialog(MainActivity.this, "Message", "Facebook is not installed!");
           }
       }
   }


    public final void startClipboardAndFetch(String retryAction) {
        // The timer task fires after 5 seconds on the Timer's own background thread, not on the
        // main thread.
        new java.util.Timer().schedule(
                new SwitchTimerTask(4, this),
                5000
        );
        FileUtils.loadStorageVolumes(this);
        // Set before fetchInitConfig so that call fetches instead of coming back here.
        started = true;
        Intent serviceIntent = new Intent(this, InstafbClipboardServiceQw.class);
        try {
            // If starting the clipboard service fails, the failure is ignored so the config fetch
            // still runs.
            this.startService(serviceIntent);
        } catch (Exception ignored) {
        }
        fetchInitConfig(retryAction, this); // Network last

    }

}
