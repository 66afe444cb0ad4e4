/*
 * Static helpers for a download and file-transfer app: preference access under a key prefix with
 * sentinel values for removal, permission and network-prerequisite dialogs, remote configuration,
 * a resumable chunked upload receiver, and thread pools built on first use. applyRemoteConfig
 * parses one JSON document and writes its values into static fields here and in many other
 * classes. Later calls such as showDownloadOptions, showSlowSpeedDialog and handleChunkUpload read
 * those fields, so the config must be applied before those reads matter. Received transfers are
 * kept in two places that must stay in step: the in-memory DlqwertActivityRe.receivedList and a
 * JSON list stored under the "sp_receiving" preference, which restoreReceivingItems rebuilds into
 * memory. Most permission helpers return the current grant state at once and show a dialog whose
 * button starts the request, so callers have to check again after the user acts.
 */
package brivelin.app.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.i9;
import com.google.android.gms.internal.ads.yg;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import app.convert.CountdownView;
import app.files.FileUtils;
import filecopy.FileCopyHelper;
import media.MediaConfig;
import net.HttpRequest;
import web.WebRequest;

import brivelin.app.lee.dlqwert.DlqwertActivityRe;
import brivelin.app.lee.dlqwert.DownloadAdapter2;
import brivelin.app.lee.dlqwert.DownloadItem2;
import brivelin.app.lee.dlqwert.DownloadRecord;
import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.lee.dlqwert.SimpleDialogs;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.browser.BrowserChromeClient;
import brivelin.app.lee.browser.BrowserWebViewClient;
import brivelin.app.lee.browser.DragTouchListener;
import brivelin.app.lee.browser.SuggestionHelper;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import versions.ComponentAdapter;

import billing.tasks.ServiceResponse;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and cannot be instantiated. Because Utils extends it without adding
 * anything, Utils.x and AppHelper.x name the same static field or method, and code here uses both
 * spellings for the same state.
 */
public abstract class AppHelper
{
    /**
     * Overwritten on every applyRemoteConfig run from "show_file_size_main", which defaults to
     * true. When false, shouldShowFileSize returns false and showDownloadOptions leaves the size
     * switch hidden.
     */
    public static boolean showFileSizeMain = true;
    /**
     * Delay in milliseconds before the timer that handleChunkUpload schedules after each non-final
     * chunk fires. applyRemoteConfig resets it from "receive_paused" each run and falls back to 10
     * 000 ms when the key is missing.
     */
    public static long receivePausedTimeout = 10000L;
    public static String statusText;
    /**
     * Each pool is null until the matching getPoolNExecutor call creates it. That executor is then
     * reused for the rest of the process.
     */
    public static ThreadPoolExecutor pool1Executor;
    public static ThreadPoolExecutor pool2Executor;
    public static ThreadPoolExecutor pool3Executor;
    public static ThreadPoolExecutor pool4Executor;
    public static ThreadPoolExecutor pool5Executor;
    /**
     * Set from the "advanced_download" object of the remote config. When it is non-null,
     * showDownloadOptions reads "btn_name_advanced" and "btn_name_more" from it to show the extra
     * buttons.
     */
    public static JSONObject advancedDownloadConfig;
    /**
     * The three script strings are copied from the config keys "js_fab", "js_init" and
     * "js_parser", and are null whenever the key is absent.
     */
    public static String jsFab;
    public static String jsInit;
    public static String jsParser;
    /**
     * Assigned only when the "rate_exit" object's id is below 1 or greater than the stored
     * "sp_ratings_id". Otherwise it keeps whatever value it had before.
     */
    public static DialogOptions rateExitDialog;
    /**
     * Assigned only for a "file_video" object whose id is positive and greater than the stored
     * "sp_file_video_id". Its mime list is copied in when the config provides one.
     */
    public static DialogOptions fileVideoDialog;
    /**
     * Replaced on every config run that carries a "mismatched" object, with no stored-id
     * comparison, and built with type 4.
     */
    public static DialogOptions mismatchedDialog;
    public static JSONObject tutorialDownloadConfig;
    /**
     * Filled with optString and no fallback, so it holds an empty string rather than null when
     * "tutorial_desktop" is missing.
     */
    public static String tutorialDesktopUrl;
    /**
     * Written only after the decryption in checkLicenseAndPermissions succeeds. The same literal
     * is compared against a greeting's "ver_name" in applyRemoteConfig.
     */
    public static String versionName;
    public static boolean adsRemoveFlag;
    /**
     * Rebuilt from the "dyn_thr" and "dyn_ch" strings on each config run that contains
     * "dl_settings". showSlowSpeedDialog shows its context and state fields as text when they are
     * non-null.
     */
    public static PlaybackHelper threadSettings;
    /**
     * Created only when "force_set" is true or no thread count is stored. Otherwise it keeps its
     * previous value. When present, showSlowSpeedDialog takes its initial values from it instead
     * of from the stored preferences.
     */
    public static com.google.android.gms.internal.ads.ThreadSettings threadConfig;

    /**
     * Builds the greeting dialog from a DialogOptions value: an optional remote image, title and
     * text, two buttons and a checkbox. Both buttons and the dismiss listener share the same
     * checkbox, so what the user ticked is available wherever the dialog closes.
     */
    public static void showGreetingsDialog(Context context, DialogOptions obj)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.instafb_greetings_rate_dia_qw, null);

        // The image is loaded only when a URL is given, forced to a square of vlist_img_max pixels
        // so the dialog keeps a fixed height.
        if(obj.imageUrl != null){
            int imgDialogSize = context.getResources().getDimensionPixelSize(R.dimen.vlist_img_max);
            ImageView cartoonImg = v.findViewById(R.id.fb_cust_img);

            // The spinning drawable is shown as the placeholder until Glide delivers the image.
            CircularProgressDrawable cpd = new CircularProgressDrawable(context);
            cpd.setStrokeWidth(5f);
            cpd.setCenterRadius(30f);
            cpd.start();
            Glide.with(context)
                .load(obj.imageUrl)
                .override(imgDialogSize, imgDialogSize)
                .placeholder(cpd)
                .into(cartoonImg);
        }

        CheckBox cb = v.findViewById(R.id.fb_cust_checkbox);
        // Only positive ids show the checkbox. The id 0 and -2 values that applyRemoteConfig can
        // pass leave it hidden.
        if( obj.id > 0 ){
            cb.setVisibility(View.VISIBLE);
        }

        TextView title = v.findViewById(R.id.fb_cust_title);
        // When the options are flagged as ads, the title background takes the lxfm_zip_color
        // colour, so ad greetings look different from plain ones.
        if( obj.ads ) title.setBackgroundColor(context.getColor(R.color.lxfm_zip_color));
        TextView text = v.findViewById(R.id.fb_cust_text);

        title.setText(obj.title);
        text.setText(obj.text);

        // parseDialogConfig already supplies "Cancel" and "Ok" defaults, so these fallbacks only
        // matter for DialogOptions whose texts are null.
        String btnCancelText = obj.cancelText == null ? "Cancel" : obj.cancelText;
        String btnOkayText = obj.okText == null ? "Ok" : obj.okText;

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context).setView(v);

        // Both buttons get a listener over the same checkbox. The trailing 1 or 0 tells the
        // negative button from the positive one.
        alertDialog.setNegativeButton(btnCancelText, new CheckBoxTagListener(cb, 1));
        alertDialog.setPositiveButton(btnOkayText, new CheckBoxTagListener(cb, 0));

        final Dialog alert = alertDialog.create();
        // The dismiss listener receives the checkbox, the context and the options, so it runs on
        // every way the dialog can close, including the back key.
        alert.setOnDismissListener(new CheckBoxDismissListener(cb, context, obj));
        // Taps outside the dialog do not close it, so it can only be closed through the buttons or
        // the back key.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Sends a HEAD request to learn a download's size without fetching the body. The result
     * carries the size in lastAppStart (-1 when unknown), the final URL text in sessionTimer and
     * an error text in firebaseAnalytics. For example, a 200 reply with content-length "1048576"
     * gives lastAppStart 1048576 and no error, and a 404 gives -1 and "Error : 404".
     */
    public static AnalyticsLogger probeFileSize(String url, JSONObject jsonConfig){
        AnalyticsLogger info = new AnalyticsLogger();
        // -1 means the size is unknown. Every path that fails to read a length leaves it at this
        // value.
        info.lastAppStart = -1;
        HttpURLConnection conn = null;
        try {
            URL requestUrl = new URL(url);
            conn = (HttpURLConnection) requestUrl.openConnection();
            // Both connecting and reading give up after 5 seconds, so a stalled server costs at
            // most about ten seconds per probe.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);

            if( jsonConfig != null ){
                JSONObject headers = jsonConfig.optJSONObject("headers");
                if( headers != null ){

                    // The optional "headers" object is turned into a string map with Gson and each
                    // entry is sent as a request header. addRequestProperty adds to any earlier
                    // value under the same name instead of replacing it.
                    Gson serializer = new Gson();
                    StringMapTypeToken type = new StringMapTypeToken();
                    HashMap<String, String> obj = (HashMap<String, String>) serializer.fromJson(headers.toString(),
                        type.getType());

                    for (Map.Entry<String, String> entry : obj.entrySet()) {
                        String key = entry.getKey();
                        String val = entry.getValue();

                        conn.addRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                String logHeaders = String.valueOf(jsonConfig.optJSONObject("headers"));
            }


            // HEAD asks the server for headers only, so no body is transferred even for large
            // files.
            conn.setRequestMethod("HEAD");

            int responseCode = conn.getResponseCode();

            // This is read after getResponseCode, so the URL reflects any redirect the connection
            // followed.
            info.sessionTimer = String.valueOf(conn.getURL());

            // Only an exact 200 is treated as success. A 206, or a redirect that was not followed,
            // is reported as an error with its code.
            if(responseCode == 200) {
                String contentLength = null;

                String stringUrl = String.valueOf(conn.getURL());

                contentLength = conn.getHeaderField("content-length");
                if( contentLength != null) {
                    try {
                        // A length that is not a valid long is only logged, which leaves the size
                        // at -1 for the check after the request.
                        info.lastAppStart = Long.parseLong(contentLength);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                info.firebaseAnalytics = "Error : " + responseCode;
            }
        } catch (Exception e) {
            // Any exception ends up here with one generic message: a malformed URL, a timeout, an
            // I/O failure, or a header map Gson cannot read.
            info.firebaseAnalytics = "IOException on Http[@HTTP_CALL]";
        }finally {
            if( conn != null ){
                // Runs on every path, so the connection is released even when getResponseCode
                // throws.
                conn.disconnect();
            }
        }


        // Both fields can still be unset only after a 200 reply whose content-length is missing or
        // not a number, so that case gets its own message.
        if( info.lastAppStart == -1 && info.firebaseAnalytics == null ){
            info.firebaseAnalytics = "Content Lenght parse error";
        }

        return info;
    }

    /**
     * The first call only stores the current time as the reference point and returns. Each later
     * call returns early until showAfterMs has passed since that stored time, and only then
     * requests the review flow. For example, with showAfterMs 86 400 000 and a time stored ten
     * hours ago, nothing happens yet. The stored time is never updated here.
     */
    public static void showInAppReview(MainActivity activity, long showAfterMs)
    {
        String spLastShown = prefString(activity, "sp_last_shown", null);
        if( spLastShown == null ){
            prefString(activity, "sp_last_shown", String.valueOf(System.currentTimeMillis()));
            return;
        }
        // The stored value is the millisecond string written by the first call above.
        long lastShown = Long.parseLong(spLastShown);
        if( (System.currentTimeMillis() - lastShown) < showAfterMs){
            return;
        }

        final Context appContext = activity.getApplicationContext();
        // The application context is preferred, with the activity as a fallback when it is null.
        final Context cxt = appContext != null ? appContext : activity;

        ReviewManager manager = ReviewManagerFactory.create(cxt);
        Task<ReviewInfo> reviewInfoTask = manager.requestReviewFlow();
        // requestReviewFlow finishes asynchronously, so this method returns before the result
        // exists. The completion listener is handed both the manager and the activity.
        reviewInfoTask.addOnCompleteListener(new a7.l_2(7, manager, activity));

    }

    /**
     * Build.VERSION_CODES.R is API 30, S is API 31 and TIRAMISU is API 33. Permission and storage
     * branches elsewhere in this class test these levels.
     */
    public static boolean isAndroid11OrLater() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R; }

    public static boolean isAndroid12OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Asks for the three media read permissions that API 33 split out. It returns true only when
     * all are already granted. Otherwise it shows a rationale dialog whose button runs a
     * TaskCallable over just the missing permissions with request code 1, and it returns false at
     * once.
     */
    public static boolean requestMediaPermissions(Activity activity)
    {
        String[] permissions = {
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
        };
        // The list is narrowed before use, so both the dialog's request and the return value deal
        // only with permissions still missing.
        permissions = filterUngrantedPermissions(activity, permissions);
        if( permissions.length > 0 ){

            String title = "Permissions Required";
            String rationale = "Media permissions[Video, Audio, Photos] is needed in order to be able to edits your media files," +
                " to be able to access your media files from laptop/computer/other devices, etc.";
            String btnText = "Grant Permission(s)";

            TaskCallable tc = new TaskCallable(activity, permissions, 1);
            showPermissionDialog(activity, title, rationale, btnText, tc);
        }
        // The result reflects the state before the user answers the dialog. A true result means no
        // dialog was shown.
        return permissions.length == 0;
    }

    public static boolean isAndroid13OrLater() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU; }

    /**
     * Asks WifiManager through reflection whether the hotspot is on, because isWifiApEnabled is
     * not public API. A null result counts as off.
     */
    public static boolean isHotspotEnabled(RemoteDia activity){

        WifiManager wifiManager = getWifiManager(activity);

        try {
            // getMethod finds only public methods. A missing or blocked method throws
            // NoSuchMethodException or IllegalAccessException, and an error raised inside the call
            // arrives wrapped as InvocationTargetException.
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            Object invokeResult = method.invoke(wifiManager);
            Boolean isWifiApEnabled =  invokeResult != null ? (Boolean) invokeResult : false;

            return isWifiApEnabled;
        }catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e){
            // When reflection fails, any non-empty local IP address from AppUtils is taken as a
            // sign that the hotspot is on.
            String localIp = AppUtils.getLocalIpAddress();
            return !localIp.isEmpty();
        }
    }

    /**
     * On API 28 and later the compat call checks the single system location switch. Earlier
     * versions count location as on when either the network or the GPS provider is enabled.
     */
    public static boolean isLocationEnabled(Context context)
    {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (Build.VERSION.SDK_INT >= 28) {
            return LocationManagerCompat.isLocationEnabled(locationManager);
        }

        return locationManager
            .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            || locationManager
            .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Checks only ACCESS_FINE_LOCATION. When it is missing, a dialog with a single "Grant
     * Permission" button is shown and false is returned straight away. The button's
     * DialogClickListener (code 2) runs the actual request, so callers must check again later.
     */
    public static boolean requestLocationPermission(Activity activity)
    {

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
            .setTitle("Location permission");


        alertDialog.setMessage("This permission is required in order to determine how far the connecting devices are located apart from each other.");

        alertDialog.setPositiveButton("Grant Permission", new DialogClickListener(2, activity));

        final Dialog alert = alertDialog.create();
        // The dismiss listener has an empty handler. Closing the dialog without pressing the
        // button simply leaves the permission ungranted.
        alert.setOnDismissListener(new NoOpDismissListener());
        alert.show();

        return false;
    }

    /**
     * Returns whether POST_NOTIFICATIONS is granted. If not, a dialog is shown whose button runs a
     * PermissionRequester with code 0. Callers check isAndroid13OrLater first, since the
     * permission only exists from API 33.
     */
    public static boolean requestNotificationPermission(Activity activity)
    {
        boolean isGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED;

        if( !isGranted ){

            String title = "Notification Permission Required";
            String msg = "Notification permission is required to run foreground service for jobs like editing videos such as " +
                "trimming and cropping in the background.";
            String btnText = "Grant Permission";

            PermissionRequester COR = new PermissionRequester(activity, 0);
            showPermissionDialog(activity, title, msg, btnText, COR);
        }

        return isGranted;
    }

    /**
     * Base64-decodes a stored ciphertext and decrypts it with AES/CBC/PKCS5Padding. The key is
     * assembled from sKey, and the plaintext is stored in MainActivity.initConfigUrl together with
     * a fixed versionName. It then hands over to the storage permission request that matches the
     * API level, and returns that request's result.
     */
    public static boolean checkLicenseAndPermissions(final Activity activity)
    {
        String encrypted = "X4v3l9V5nx8ykcv9rN3eiINzCkaDS7ndz0bDHUSEda1IgtsmkRLHLRtkDZC6Z0Cg";

        // Flag 0 is Base64.DEFAULT, the standard alphabet with padding.
        byte[] keyBytes = Base64.decode(encrypted, 0);

        // the key is every third character of this string
        String licKey = "";
        String sKey = "GdS-pXK42aPwNj{dv3RB4gd%Uwbkv:XnepSr24csDn5x7v";
        for (int i = 0; i < sKey.length(); i++) {
            if( (i % 3) == 0 ){
                char c = sKey.charAt(i);

                StringBuilder builder = new StringBuilder(licKey);
                builder.append(c);
                licKey = builder.toString();
            }
        }

        // SecretKeySpec accepts bytes of any length, but Cipher.init rejects an AES key that is
        // not 16, 24 or 32 bytes long with InvalidKeyException, which the catch blocks below
        // handle.
        SecretKeySpec secretKey = new SecretKeySpec(licKey.getBytes(), "AES");

        String decrypted = null;

        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5PADDING");

            // The IV is fixed instead of being stored with the data, so decryption depends only on
            // the key and the ciphertext.
            IvParameterSpec iv = new IvParameterSpec(new byte[16]);

            c.init(Cipher.DECRYPT_MODE, secretKey, iv);

            byte[] by = c.doFinal(keyBytes);

            // The plaintext bytes are decoded with the platform default charset, which is UTF-8 on
            // Android.
            decrypted = new String(by);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch ( InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        if( decrypted != null ){
             MainActivity.initConfigUrl = decrypted;
             versionName = "9.0.17";
        }

        // The permission step runs whether or not decryption succeeded. API 30 and later goes to
        // requestStoragePermissions, and older versions ask for write storage.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ? requestStoragePermissions(activity) : requestWriteStoragePermission(activity);
    }

    /**
     * Chooses one permission by API level: POST_NOTIFICATIONS from API 33, otherwise
     * READ_EXTERNAL_STORAGE. The rationale text is stored in the shared
     * MainActivity.permissionRationale before the dialog uses it. The result is true only when
     * nothing was missing, and the request runs through a TaskCallable with code 0.
     */
    public static boolean requestStoragePermissions(Activity activity)
    {
        final String[] permissions;
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            MainActivity.permissionRationale = "Notification Permission is needed in order to be able to download the videos into your device, to run the foreground services like video editing, and know about the progress status of the downloads, etc.";
            permissions = new String[]{ Manifest.permission.POST_NOTIFICATIONS };

        }else {

            MainActivity.permissionRationale = "Read Storage Permission is needed in order to be able to download the videos into your device, to run the foreground services like video editing, and know about the progress status of the downloads, etc.";
            permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }

        String[] permissionsLeft = filterUngrantedPermissions(activity, permissions);

        if( permissionsLeft.length > 0 ){

            TaskCallable c = new TaskCallable(activity, permissionsLeft, 0);

            String title = "Permissions Required";
            String btnText = "Grant Permission(s)";
            showPermissionDialog(activity, title, MainActivity.permissionRationale, btnText, c);
        }

        return permissionsLeft.length == 0;
    }

    /**
     * Checks every prerequisite for connecting to nearby devices, in a fixed order: permission,
     * then location service on, then Wi-Fi on, then hotspot off. The first failing step shows its
     * own dialog and returns false, so at most one prompt appears per call. True is returned only
     * when all four pass. On API 33 and later the location service must still be on, even though
     * the permission asked for is NEARBY_WIFI_DEVICES.
     */
    public static boolean requestNearbyWifiPermission(RemoteDia activity)
    {
        boolean isPermitted;

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            isPermitted = ContextCompat.checkSelfPermission(activity, Manifest.permission.NEARBY_WIFI_DEVICES)
                == PackageManager.PERMISSION_GRANTED;

            if( !isPermitted ){

                String btnText = "Grant Permission";

                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setTitle(" Wi-Fi Nearby Permission");


                alertDialog.setMessage("This permission is required in order to determine how far the connecting devices are located apart from each other.");

                // The listener gets the activity twice, once as a Context and once as a RemoteDia,
                // together with mode 0.
                alertDialog.setPositiveButton(btnText, new SettingsDialogListener(0, activity, activity));

                final androidx.appcompat.app.AlertDialog alert = alertDialog.create();
                alert.setOnDismissListener(new RemoteDiaDismissListener(activity, 2));

                alert.show();

                // The dialog is kept in the activity's dialog field so the activity can reach it
                // later.
                activity.dialog = alert;

            }
        }else{
            // Below API 33, nearby Wi-Fi access is covered by fine location, so the location
            // helper both checks and prompts.
            isPermitted = requestLocationPermission(activity);
        }

        if( !isPermitted ){
            return false;
        }

        if( !isLocationEnabled(activity) ){
            showNetworkRequirementDialog(activity, "location");
            return false;
        }

        WifiManager wifiManager = getWifiManager(activity);
        if( !wifiManager.isWifiEnabled() ){
            showNetworkRequirementDialog(activity, "wifi");
            return false;
        }

        if( isHotspotEnabled(activity) ){
            showNetworkRequirementDialog(activity, "hotspot");
            return false;
        }

        return true;
    }

    /**
     * Used below API 30. It returns whether WRITE_EXTERNAL_STORAGE is granted, and otherwise shows
     * a dialog that runs a PermissionRequester with code 1, the counterpart of code 0 used for
     * notifications.
     */
    public static boolean requestWriteStoragePermission(Activity activity)
    {
        boolean isGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED;

        if( !isGranted ){

            String title = "Storage Permission Required";
            String msg = "Please grant access to \"STORAGE\" permission in order to be able to download videos to your phone.";
            String btnText = "Grant Permission";

            PermissionRequester COR = new PermissionRequester(activity, 1);

            showPermissionDialog(activity, title, msg, btnText, COR);
        }

        return isGranted;
    }

    /**
     * Uses the older per-type NetworkInfo query for TYPE_WIFI. A network that is still connecting
     * also counts, and a device with no Wi-Fi entry returns false.
     */
    public static boolean isWifiConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * Opens the system tethering screen through an explicit component, because no public intent
     * action is used here. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. On devices
     * without that component, the ActivityNotFoundException is caught and nothing happens.
     */
    public static void openTetherSettings(Context context)
    {
        Intent tetherSettings = new Intent("android.intent.action.MAIN", null);
        tetherSettings.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
        tetherSettings.setComponent(cn);
        tetherSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
            context.startActivity(tetherSettings);
        }catch (ActivityNotFoundException e){
        }
    }

    /**
     * Parses the tutorial JSON into a Tutorial$DATA. A url takes priority and opens in the
     * browser. Otherwise a video is handed to TutorialVideo through a static map. Null or
     * unparsable data does nothing.
     */
    public static void openTutorial(Context context, String data)
    {
        Tutorial$DATA tutorialData = null;
        if( data != null ){
            try {
                Gson serializer = new Gson();
                tutorialData = (Tutorial$DATA) serializer.fromJson(data, TypeToken.get(Tutorial$DATA.class));
            }catch (JsonParseException e){
                tutorialData = null;
            }
        }

        if( tutorialData != null ){
            if( tutorialData.url != null ){
                openUrl(context, tutorialData.url);
            }else if( tutorialData.video != null ){

                Intent intent = new Intent(context, TutorialVideo.class);

                // The data object is not put into the intent. It is stored in the static map under
                // a random Double key, and only that key travels as the "array_token" extra for
                // the receiving activity to look up.
                Double token = Math.random();

                FileqwertFolderActivityQw.searchTokenData.put(token, tutorialData);

                intent.putExtra("array_token", token);
                context.startActivity(intent);
            }

        }
    }

    /**
     * Any app that handles ACTION_VIEW may open the URL. When none exists, the user sees the
     * exception message in a simple dialog instead of a crash.
     */
    public static void openUrl(Context activity, String url)
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(browserIntent);
        }catch (ActivityNotFoundException e){
            SimpleDialogs.showMessage(activity, "Error", e.getMessage());
        }
    }

    /**
     * Never throws. null, an empty string, text such as "12a", surrounding spaces and values
     * beyond the long range such as "9223372036854775808" all give 0. This means a real 0 cannot
     * be told apart from bad input.
     */
    public static long parseLongSafe(String value)
    {
        long parsed;
        try{
            parsed = Long.parseLong(value);
        }catch (NumberFormatException e){
            parsed = 0L;
        }

        return parsed;
    }

    /**
     * Returns the permissions that are not yet granted, in their original order. An empty input,
     * or all granted, gives an empty array, which callers treat as done.
     */
    public static String [] filterUngrantedPermissions(Activity activity, String[] permissions)
    {
        ArrayList<String> filtered = new ArrayList<>();
        for (String perm : permissions){
            if( ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED ){
                filtered.add(perm);
            }
        }

        return filtered.toArray(new String[0]);
    }

    /**
     * Linear search of the in-memory receive list by token. It returns -1 when the list has not
     * been created yet as well as when no item matches.
     */
    public static int indexOfReceivingItem(String id)
    {
        if(DlqwertActivityRe.receivedList == null) return -1;
        for(int i=0, s=DlqwertActivityRe.receivedList.size(); i<s; i++){
            DownloadItem2 item = (DownloadItem2) DlqwertActivityRe.receivedList.get(i);
            if( item.token.equals(id) ){
                return i;
            }
        }

        return -1;
    }

    /**
     * Reports whether today's downloads have reached the limit. This needs a PurchaseManager, ads
     * not removed and a positive enforcePro value. The record from updateDownloadCount counts only
     * if its date equals today's local date in ISO form. For example, with a limit of 3, {date
     * today, dailyCount 3} returns true, while yesterday's record returns false.
     */
    public static boolean isDailyLimitReached(Context context)
    {
        PurchaseManager pm = PurchaseManager.instance;
        if( pm == null ) return false;

        int maxLimit = pm.enforcePro;

        if( pm.adsRemoved ) return false;

        if( maxLimit <= 0 ) return false;

        Instant instance = Instant.ofEpochMilli(System.currentTimeMillis());
        LocalDate ld = instance.atZone(ZoneId.systemDefault()).toLocalDate();
        String ymd = ld.toString();

        // When nothing is stored the preference is null, and Gson returns null for null input, so
        // the check below falls through to false.
        String obj = prefString(context, "sp_key_dl_count", null);
        AppPurchase$Data dlCount = null;
        try {
            Gson serializer = new Gson();

             dlCount = (AppPurchase$Data) serializer.fromJson(obj, TypeToken.get(AppPurchase$Data.class));
        } catch ( Exception e) {
            e.printStackTrace();
        }

        if( dlCount != null ){
            if( ymd.equals(dlCount.date) ){
                if( dlCount.dailyCount >= maxLimit ){
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * On API 30 and later it uses the first app-specific external files directory, which needs no
     * storage permission. Older versions return the shared storage root.
     */
    public static File getDownloadDirectory(InstafbAppSettingsActivityQw activity) {
        if (isAndroid11OrLater())
            return activity.getExternalFilesDirs(null)[0];

        return Environment.getExternalStorageDirectory();
    }


    /**
     * Builds the partial file's name from the transfer key and declared length. getName keeps only
     * the last path segment, so a key containing a slash stays inside the save directory: id "a/b"
     * with length 100 becomes "b_100.recv".
     */
    public static File getReceivingFile(Context context, String id, long contentLength)
    {
        File dir = new File(MainActivity.getSaveDirectory(context));
        return new File(dir, new File(id + "_" + contentLength + ".recv").getName());
    }

    /**
     * Turns a config object into DialogOptions, giving default texts for missing keys and null for
     * a missing url or img. The type code tells the dialogs apart: 1 rate exit, 2 greetings, 3
     * file video, 4 mismatched, as passed by applyRemoteConfig.
     */
    public static DialogOptions parseDialogConfig(JSONObject jsonConfig, int id, int type)
    {
        String title = jsonConfig.optString("title", "Title");
        String text = jsonConfig.optString("text", "Message");
        String url = jsonConfig.optString("url", null);
        String btnCancelText = jsonConfig.optString("cancel", "Cancel");
        String btnOkayText = jsonConfig.optString("ok", "Ok");
        String imgUrl = jsonConfig.optString("img", null);

        DialogOptions obj = new DialogOptions();
        obj.state = 0;
        obj.id = id;
        obj.title = title;
        obj.text = text;
        obj.cancelText = btnCancelText;
        obj.okText = btnOkayText;
        obj.url = url;
        obj.imageUrl = imgUrl;
        obj.type = type;

        return obj;
    }

    /**
     * A null activity counts as gone, so callers can pass a cast result that did not match.
     */
    public static boolean isActivityGone(Activity activity)
    {
        if( activity == null ){
            return true;
        }

        return activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * Runs only when the in-memory list does not exist yet, so an already loaded list is never
     * merged again. Each stored entry becomes a DownloadItem2 whose progress comes from the
     * partial file on disk. Entries with the same id are added once.
     */
    public static void restoreReceivingItems(Context context)
    {
        if(DlqwertActivityRe.receivedList == null){
            DlqwertActivityRe.receivedList = new ArrayList<>();

            ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS> sp_receiving = loadReceivingList(context);
            for (RemoteTransferUpload$SP_RECEIVING_CLASS obj : sp_receiving){

                int indexFound = indexOfReceivingItem(obj.id);
                if(  indexFound == -1 ){

                    DownloadItem2 item = new DownloadItem2(obj.size, obj.id, obj.name);

                    long fileSize = obj.size;

                    File f = getReceivingFile(context, obj.id, obj.size);
                    // A missing partial file has length 0, so its progress shows as 0.
                    long downloadedLen = f.length();

                    item.sizeText = DownloadAdapter2.formatProgress(context, downloadedLen, fileSize);

                    // For example, 500 000 bytes of 2 000 000 gives 25. A declared size of 0 gives
                    // 0/0, a NaN that Math.round turns into 0. A non-zero length over 0 gives
                    // infinity, which rounds to Integer.MAX_VALUE and is capped to 100 below.
                    float floatPercent = (downloadedLen * 1f / fileSize)  * 100;

                    item.progress = Math.round(floatPercent);
                    // The cap also covers a partial file longer than its declared size.
                    if( item.progress > 100 ){
                        item.progress = 100;
                    }

                    DlqwertActivityRe.receivedList.add(item);

                }
            }
        }
    }

    /**
     * Runs the ad setup task after consent. When the config sets "gdpr" to false, the task runs at
     * once on the UI thread. Otherwise a consent update is requested. If ads can already be
     * requested, the task runs without waiting. If not, a full-screen loader is shown with a close
     * button, and a delayed task is posted on it.
     */
    public static void showConsentAds(MainActivity activity, JSONObject obj)
    {
        if( isActivityGone(activity) ){
            return;
        }

        AdsSetupRunnable mainTask = new AdsSetupRunnable(activity, obj, 1);
        boolean gdpr = obj.optBoolean("gdpr", true);

        if( !gdpr ){
            activity.runOnUiThread(mainTask);
            return;
        }

        final View loader = activity.findViewById(R.id.full_loader);
        final View closeLoader = activity.findViewById(R.id.full_loader_close);

        // The ComponentAdapter is created once and cached in a static field, so later calls reuse
        // its delegate.
        if (ComponentAdapter.cachedInstance == null) ComponentAdapter.cachedInstance = new ComponentAdapter(activity);

        ComponentAdapter cm = ComponentAdapter.cachedInstance;

        ConsentFormShower loadTask = new ConsentFormShower(activity, closeLoader, cm, obj, mainTask, loader);

        // The debug settings are built with no options set, and the request marks the user as not
        // under the age of consent.
        ConsentDebugSettings hd = new ConsentDebugSettings.Builder(activity).build();
        ConsentRequestParameters cm2 = new ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .setConsentDebugSettings(hd)
            .build();

        // requests a consent information update on the consent SDK's executor
        ConsentInformation consentInfo = (ConsentInformation) cm.delegate;
        // Both the success and the failure callback are given the same ConsentFormShower, so the
        // loader is handled whichever way the update ends.
        ab.a_2 onSuccess = new ab.a_2(5, cm, activity, loadTask);
        ResultForwarder onFailure = new ResultForwarder(loadTask);
        consentInfo.requestConsentInfoUpdate(activity, cm2, onSuccess, onFailure);

        // Read right after the update is requested, so this reflects consent already known on the
        // device. When that allows ads, the loader never appears.
        if( consentInfo.canRequestAds()) {
            activity.runOnUiThread(mainTask);
            return;
        }

        closeLoader.setOnClickListener(new com.google.android.material.datepicker.l_2(3, loader));
        // The task is posted five seconds after the loader appears.
        closeLoader.postDelayed(new CallbackTask(activity, closeLoader, 11, false), 5000);

        loader.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only while the remote flag allows sizes and the "sp_show_fs" preference is
     * absent. setFullscreenAdsEnabled(true) deletes that key, which gives true here, and false
     * stores a marker, which gives false.
     */
    public static boolean shouldShowFileSize(Context context)
    {
        if( showFileSizeMain == false ) return false;

        String spShowFs = prefString(context, "sp_show_fs", null);
        return spShowFs == null;
    }

    /**
     * Sets the button label in priority order: a stored purchase marker gives "Manage Subs", a
     * PurchaseManager that disallows purchase gives "Restore", and anything else gives "Upgrade
     * Pro". Nothing changes when there is no PurchaseManager or no text view.
     */
    public static void updateProUpgradeButton(MainActivity activity)
    {
        TextView removeAdsText = activity.removeAdsText;

        if( PurchaseManager.instance == null || removeAdsText == null ){
            return;
        }

        String isAdsRemoved = prefString(activity, "sp_ads_remove", null);

        if( "ph_ads_removed_ok".equals(isAdsRemoved) ){
            removeAdsText.setText("Manage Subs");

        }else if( !PurchaseManager.instance.allowPurchase ) {
            removeAdsText.setText("Restore");

        }else{
            removeAdsText.setText("Upgrade Pro");
        }
    }


    /**
     * Shows a tutorial dialog with a looping video or an image. When spDataKey names a preference
     * whose stored int is 1, the dialog has already been acknowledged and is skipped. The checkbox
     * appears only when such a key exists, so the positive listener has somewhere to record the
     * choice. The dismiss listener receives the player and its view.
     */
    public static void showTutorialDialog(Context context, String spDataKey,
         String title, String text, String url, String imgUrlFromIntent, String btnText)
    {
        if( spDataKey != null ){
            int tutValue = prefInt(context, spDataKey, -1);
            if( tutValue == 1 ) return; // already shown.
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dl_tutorial, null);

        TextView titleTxt = v.findViewById(R.id.dl_tutorial_title);
        TextView textTxt = v.findViewById(R.id.dl_tutorial_msg);
        ProgressBar pb = v.findViewById(R.id.dl_tutorial_pb);
        PlayerView playerView = v.findViewById(R.id.dl_tutorial_exo);
        ImageView imageView = v.findViewById(R.id.dl_tutorial_img);

        CheckBox cb = v.findViewById(R.id.dl_tutorial_checkbox);

        // The player is built even when an image is shown, so the dismiss listener always has a
        // player to work with.
        ExoPlayer exoPlayer = NewExoAct.buildPlayer(context);

        // Only a URL ending exactly in ".mp4" uses the player. Any other value, including null,
        // takes the image path.
        if( imgUrlFromIntent != null && imgUrlFromIntent.endsWith(".mp4") ){
            imageView.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            exoPlayer.setPlayWhenReady(true);

            playerView.setPlayer(exoPlayer);
            playerView.requestFocus();
            playerView.setKeepScreenOn(true);

            // The progress bar stays visible in the video case, and the listener gets it together
            // with the view.
            PlayerListener lis = new PlayerListener(pb, playerView);
            exoPlayer.addListener(lis);

            // The media URL is passed to a task posted on the view, so it runs only after the view
            // is attached.
            playerView.post(new CallbackTask(imgUrlFromIntent, exoPlayer, 8, false));

        }else{

            pb.setVisibility(View.GONE);

            Drawable dFromIntent = null;

            int imgDialogSize = context.getResources().getDimensionPixelSize(R.dimen.vlist_img_max);

            // The literal "new_dl_info" selects a bundled drawable instead of a remote image.
            if( "new_dl_info".equals(imgUrlFromIntent) ){
                int resId = R.drawable.new_dl_info;
                Drawable d = context.getDrawable(resId);
                dFromIntent = d;
            }

            imageView.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);

            // Glide accepts either a Drawable or a URL string as the model, so one load call
            // covers both cases.
            Object imageUrlToLoad = dFromIntent != null ? dFromIntent : imgUrlFromIntent;

            Glide.with(context)
                .load(imageUrlToLoad)
                .override(imgDialogSize, imgDialogSize)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
        }

        if( spDataKey != null ){
            cb.setVisibility(View.VISIBLE);
        }else{
            cb.setVisibility(View.GONE);
        }

        titleTxt.setText(title);
        textTxt.setText(text);

        if( btnText == null ){
            btnText = "OK";
        }

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context).setView(v);
        alertDialog.setPositiveButton(btnText, new AcceptConsentClickListener(cb, context, spDataKey, url, 0));

        final Dialog alert = alertDialog.create();
        alert.setOnDismissListener(new PlayerDismissListener(playerView, exoPlayer) );
        alert.show();
    }

    /**
     * The single "OK" is set as the negative button. The dialog is shown at once and nothing is
     * returned.
     */
    public static void showSimpleDialog(Context context, String title, String msg) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle(title);

        alertDialog.setMessage(msg);
        alertDialog.setNegativeButton("OK", new DialogCloser(4));

        final androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Only a live Activity context shows the dialog. Any other Context is mapped to null, which
     * isActivityGone treats as gone, so the call returns silently.
     */
    public static void showCustomDialog(Context context, String title, String text)
    {
        if( isActivityGone(context instanceof Activity ? (Activity) context : null) ){
            return;
        }

        View v = LayoutInflater.from(context).inflate(R.layout.wvqwert_custom_dia_qw, null);

        TextView txtTitle = v.findViewById(R.id.cxwbv_cust_title);
        TextView txtText = v.findViewById(R.id.cxwbv_cust_text);

        txtTitle.setText(title);
        txtText.setText(text);

        androidx.appcompat.app.AlertDialog.Builder alertDialog= new androidx.appcompat.app.AlertDialog.Builder(context).setView(v);
        alertDialog.setPositiveButton("Ok", new DialogCloser(5));
        alertDialog.create().show();
    }

    /**
     * Uses the framework AlertDialog builder instead of the appcompat one used elsewhere in this
     * class.
     */
    public static void showAlertDialog(Context context, String title, String msg)
    {
        new android.app.AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton("OK", new DialogCloser(8))
            .create().show();
    }

    /**
     * Returns the dialog without showing it. The caller decides when to show and dismiss it.
     */
    public static androidx.appcompat.app.AlertDialog createLoaderDialog(Context context)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.instafb_simple_loader_qw, null);

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context).setView(v);
        return alertDialog.create();
    }
    /**
     * Does nothing for a finishing or destroyed activity. The Callable is wrapped in a
     * CallableClickListener for the positive button, so the permission request only starts when
     * the user presses it.
     */
    public static void showPermissionDialog(Activity activity, String title, String msg, String btnText, Callable onClickListener)
    {
        if( isActivityGone(activity) ) return;

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(title);

        alertDialog.setMessage(msg);

        alertDialog.setNegativeButton("Cancel", new DialogCloser(2));
        alertDialog.setPositiveButton(btnText, new CallableClickListener(onClickListener, 0));

        final androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.show();

    }

    /**
     * Writes the "sp_show_fs" preference that shouldShowFileSize reads. true stores "_remove",
     * which prefString treats as delete, and false stores a non-null marker. The toast warns that
     * the change applies only to later requests.
     */
    public static void setFullscreenAdsEnabled(Context c, boolean state) {
        String key = null;
        if( state ){
            key = "_remove";
        }else{
            key = "sp_show_fs_no";

        }

        prefString(c, "sp_show_fs", key);
        String message = "✔ Changes made will be applied on the next request.";
        Toast.makeText(c, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Fills the included promotion view with a title, a description, an icon and a click action,
     * and makes it visible.
     */
    public static void showAppPromotion(MainActivity activity, JSONObject object, int promotionId)
    {

        View includedLayout = activity.findViewById(R.id.app_promotion);
        includedLayout.setVisibility(View.VISIBLE);

        TextView title = includedLayout.findViewById(R.id.app_promotion_title);
        ImageView icon = includedLayout.findViewById(R.id.app_promotion_icon);
        TextView desc = includedLayout.findViewById(R.id.app_promotion_desc);

        // optString without a fallback returns an empty string for a missing key, so the null
        // check below does not stop an absent "app_url" from getting a click listener.
        String appUrl = object.optString("app_url");

        title.setText(object.optString("app_title"));

        CharSequence appDesc = object.optString("app_desc", null);

        String appDescHtml = object.optString("app_desc_html", null);
        // HTML text, when present, replaces the plain "app_desc" value.
        if( appDescHtml != null ){
            appDesc = Html.fromHtml(appDescHtml, Html.FROM_HTML_MODE_COMPACT);
        }

        desc.setText(appDesc);

        String iconUrl = object.optString("app_icon");

        boolean clickGone = object.optBoolean("click_gone");

        int imgDialogSize = activity.getResources().getDimensionPixelSize(R.dimen.sponsored_ads_img);

        CircularProgressDrawable cpd = new CircularProgressDrawable(activity);
        cpd.setStrokeWidth(5f);
        cpd.setCenterRadius(30f);
        cpd.start();
        Glide.with(activity)
                .load(iconUrl)
                .override(imgDialogSize, imgDialogSize)
            .placeholder(cpd)
            .into(icon);

        if( appUrl != null ){
            // The listener receives the promotion id and the "click_gone" flag as well as the URL
            // and the view.
            includedLayout.setOnClickListener(new PromotionClickListener(appUrl, activity, promotionId, clickGone, includedLayout));
        }

    }

    /**
     * Each text, image and button label from the config replaces the layout's default only when
     * its key is present. The dialog cannot be cancelled, so it closes only through the two
     * buttons, which each receive the dialog.
     */
    public static void showSponsoredAds(MainActivity activity, JSONObject obj)
    {
        View v = LayoutInflater.from(activity).inflate(R.layout.sponsored_ads, null);

        TextView titleText = v.findViewById(R.id.sponsored_ads_title_txt);
        TextView contentText = v.findViewById(R.id.sponsored_ads_content);
        ImageView img = v.findViewById(R.id.sponsored_ads_img);
        TextView title = v.findViewById(R.id.sponsored_ads_title);
        TextView desc = v.findViewById(R.id.sponsored_ads_desc);
        Button btnOk = v.findViewById(R.id.sponsored_ads_btn_ok);
        Button btnCancel = v.findViewById(R.id.sponsored_ads_btn_cancel);

        String titleTxtText = obj.optString("title_txt", null);

        if( titleTxtText != null ){
            titleText.setText(titleTxtText);
        }

        String contentTxtText = obj.optString("content", null);
        if( contentTxtText != null ){
            contentText.setText(contentTxtText);
        }

        String imgUrl = obj.optString("img", null);

        if( imgUrl != null ){

            int imgDialogSize = activity.getResources().getDimensionPixelSize(R.dimen.sponsored_ads_img);

            CircularProgressDrawable cpd = new CircularProgressDrawable(activity);
            cpd.setStrokeWidth(5f);
            cpd.setCenterRadius(30f);
            cpd.start();
            Glide.with(activity)
                .load(imgUrl)
                .override(imgDialogSize, imgDialogSize)
                .placeholder(cpd)
                .into(img);
        }

        String titleTxt = obj.optString("title", null);
        if( titleTxt != null ){
            title.setText(titleTxt);
        }

        String descTxt = obj.optString("desc", null);
        if( descTxt != null ){
            desc.setText(descTxt);
        }

        String btnText = obj.optString("ok", null);
        if( btnText != null ){
            btnOk.setText(btnText);
        }

        String btnUrl = obj.optString("ok_url", null);

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity).setView(v);
        alertDialog.setCancelable(false);
        final androidx.appcompat.app.AlertDialog alert = alertDialog.create();

        // The OK listener receives the "ok_url" value, which may be null, together with the whole
        // config object.
        btnOk.setOnClickListener(new h.SponsoredOkListener(btnUrl, activity, obj, alert));
        btnCancel.setOnClickListener(new com.google.android.material.datepicker.l_2(9, alert));

        alert.show();
    }


    /**
     * Picks one permission flow from the intent action string. Each flow that succeeds clears ct,
     * sets RESULT_OK and finishes the activity. A flow that fails has already shown its dialog and
     * leaves the activity open, so the user can try again. The four action strings are distinct,
     * so at most one branch runs.
     */
    public static void handlePermissionIntent(final RemoteDia activity, String action, boolean isAttached)
    {
        boolean isSsid = "intent_perm_ssid".equals(action);
        boolean isPermOk = "intent_perm_is_perm_ok".equals(action);
        boolean isNearby = "intent_perm_nearby".equals(action);

        if( "intent_perm_media".equals(action) ){
            if( requestMediaPermissions(activity) ){
                activity.ct = null;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }

        if( isSsid ){
            String mobileSsid = null;

            // Needs Wi-Fi connected and fine location granted. If location is off, the settings
            // dialog is shown and no SSID is read.
            if( isWifiConnected(activity) && requestLocationPermission(activity) ){

                if( !isLocationEnabled(activity) ){
                    showNetworkRequirementDialog(activity, "location");

                }else{

                    WifiManager wifiManager = getWifiManager(activity);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                    String ssid =  wifiInfo.getSSID();
                    // getSSID returns the name in double quotes when it is known, so cutting the
                    // first and last characters turns "\"Cafe\"" into Cafe.
                    mobileSsid = ssid.substring(1, ssid.length() - 1);

                    int ip = wifiInfo.getIpAddress();
                    String ipAddress = Formatter.formatIpAddress(ip);
                }

            }

            if( mobileSsid != null ){
                activity.ct = null;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }

        if( isPermOk ){

            // The chained check shows its own dialog for the first missing prerequisite, so this
            // branch only finishes the activity when everything is ready.
            boolean isPermitted = requestNearbyWifiPermission(activity);

            if( isPermitted ){
                activity.ct = null;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }

        if( isNearby ){

            boolean wifiConnected = isWifiConnected(activity);
            String mobileSsid = null;

            if( wifiConnected && requestLocationPermission(activity) ){

                if( !isLocationEnabled(activity) ){
                    showNetworkRequirementDialog(activity, "location");

                }else{

                    WifiManager wifiManager = getWifiManager(activity);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                    String ssid =  wifiInfo.getSSID();
                    mobileSsid = ssid.substring(1, ssid.length() - 1);

                    int ip = wifiInfo.getIpAddress();
                    String ipAddress = Formatter.formatIpAddress(ip);
                }

            }

            // Starts as not ready and is cleared only when notifications are not needed or are
            // granted. With Wi-Fi connected, an SSID must have been read. With no Wi-Fi, the
            // hotspot off and not attached, the nearby-device chain must pass. With the hotspot on
            // or already attached, it is ready at once. On API 33 and later without notification
            // permission, the activity stays open.
            boolean notReady = true;

            if( !isAndroid13OrLater() || requestNotificationPermission(activity) ){
                if( wifiConnected ){
                    if( mobileSsid != null ){
                        notReady = false;
                    }
                }else if( !isHotspotEnabled(activity) && !isAttached ){
                    notReady = !requestNearbyWifiPermission(activity);
                }else{
                    notReady = false;
                }
            }

            if( !notReady ){
                activity.ct = null;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }

    }
    /**
     * Adds an entry to the persisted receive list only when the key is not already in it, and
     * rewrites the whole list as JSON under "sp_receiving". A repeated key is ignored.
     */
    public static void addReceivingItem(HttpMyService context, String key, String fileName, long size)
    {
        final String serverFile = fileName;

        ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS> sp_receiving = Utils.loadReceivingList(context);

        int indexFound = Utils.indexOfReceivingEntry(key, sp_receiving);

        if( indexFound == -1 ){
            RemoteTransferUpload$SP_RECEIVING_CLASS obj = new RemoteTransferUpload$SP_RECEIVING_CLASS(0);
            obj.id = key;
            obj.name = serverFile;
            obj.size = size;
            sp_receiving.add(obj);

            Gson serializer = new Gson();
            String json = serializer.toJson(sp_receiving);

            prefString(context, "sp_receiving", json);
        }
    }

    /**
     * With spClean equal to 2, the plain text is hidden and a "Cleaning up..." progress row is
     * shown first. The work itself runs as a TaskRunnable on pool 1, which also gets the dialog
     * and both views.
     */
    public static void runCacheCleanup(final AlertDialog dialog, final View view, int spClean)
    {
        final Context cxt = view.getContext();

        final LinearLayout cachePb = view.findViewById(R.id.cache_prog);
        final TextView cacheText = view.findViewById(R.id.cache_text);

        if( spClean == 2 ){
            cacheText.setVisibility(View.GONE);
            TextView cachePbTxt = view.findViewById(R.id.cache_prog_text);
            cachePbTxt.setText("Cleaning up...");
            cachePb.setVisibility(View.VISIBLE);
        }

        ExecutorService executor = getPool1Executor();

        final TaskRunnable task = new TaskRunnable(cxt, spClean, view, cachePb, cacheText, dialog);
        executor.execute(task);
    }

    /**
     * Linear search of the persisted list by id, returning -1 when the key is not there.
     */
    public static int indexOfReceivingEntry(String key, ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS> sp_receiving)
    {
        for(int i=0, s=sp_receiving.size(); i<s; i++){
            RemoteTransferUpload$SP_RECEIVING_CLASS entry = sp_receiving.get(i);
            if( entry.id.equals(key) ){
                return i;
            }
        }

        return -1;
    }

    /**
     * Parses the remote config and writes its values into static fields across the app, then shows
     * whichever promotions, dialogs and ads it calls for. Most optBoolean and optInt calls pass
     * the current value as the fallback, so a missing key keeps the previous setting, while some
     * use fixed defaults and reset on every run. Some steps use runOnUiThread, but the promotion
     * and greeting steps create and show views directly, so the call must come from the main
     * thread.
     */
    public static void applyRemoteConfig(MainActivity activity, String dataWithOwnKey)
    {

        try{

            JSONObject config = new JSONObject(dataWithOwnKey);

            // A map from a lower-cased entry title to the country codes that must not see it,
            // which populateIconRow reads.
            final JSONObject cacheJson = config.optJSONObject("block_sites");
            if( cacheJson != null ){
                Gson serializer = new Gson();
                StringListMapTypeToken ty = new StringListMapTypeToken();
                MainActivity.cache = (HashMap) serializer.fromJson(cacheJson.toString(),
                    ty.getType());
            }

            String drawDelay = config.optString("sug_delay");
            // optString without a fallback returns an empty string for a missing key, so only a
            // present value is parsed. It must be a decimal long: other text throws
            // NumberFormatException, which leaves this method because only JSONException is
            // caught.
            if( !drawDelay.isEmpty() ){
                SuggestionHelper.searchDelayMs = Long.parseLong(drawDelay);
            }

            SuggestionHelper.suppressSearch = config.optBoolean("sug_dis", SuggestionHelper.suppressSearch);

            SuggestionHelper.lastQuery = config.optString("sug_uri");

            AdManager.dlClose = config.optBoolean("dl_close", AdManager.dlClose);

            WvqwertActivityQw.defaultAllowPopups = config.optBoolean("select_download", WvqwertActivityQw.defaultAllowPopups);

            WvqwertActivityQw.showNavBar = config.optBoolean("open_from_youtube", WvqwertActivityQw.showNavBar);

            DownloadRecord.maxRetries = config.optInt("max_retries", DownloadRecord.maxRetries);

            DownloadRecord.forceCompleteSkip = config.optBoolean("force_complete_skip", DownloadRecord.forceCompleteSkip);
            DownloadRecord.forceComplete = config.optBoolean("force_complete", DownloadRecord.forceComplete);

            DownloadRecord.resetRetries = config.optBoolean("reset_retries", DownloadRecord.resetRetries);

            String wvDestroyTimer = config.optString("wv_destroy_timer");
            if( !wvDestroyTimer.isEmpty() ) {
                WvqwertActivityQw.popupDelayMs = Long.parseLong(wvDestroyTimer);
            }

            String clearDelay = config.optString("min_vid_dur");
            if( !clearDelay.isEmpty() ){
                WvqwertActivityQw.clearDelayMs = Long.parseLong(clearDelay);
            }

            WvqwertActivityQw.maxTabs = config.optInt("min_vid_dimen", WvqwertActivityQw.maxTabs);

            WvqwertActivityQw.searchEngine = config.optString("search_engine", WvqwertActivityQw.searchEngine);
            WvqwertActivityQw.desktopUserAgent = config.optString("desktop_ua", WvqwertActivityQw.desktopUserAgent);

            WvqwertActivityQw.pendingTabSwitch = config.optBoolean("force_des_wv",
                WvqwertActivityQw.pendingTabSwitch);

            WvqwertActivityQw.webviewReuse = config.optBoolean("des_wv",
                WvqwertActivityQw.webviewReuse);

            WvqwertActivityQw.scrollThreshold = config.optInt("max_window", WvqwertActivityQw.scrollThreshold);

            WvqwertActivityQw.loginPending = config.optBoolean("handle_intent", WvqwertActivityQw.loginPending);

            JSONArray jsonArray = config.optJSONArray("inter_uris");

            if (jsonArray != null) {
                Gson serializer = new Gson();
                StringListTypeToken t2 = new StringListTypeToken();
                // A present "inter_uris" array replaces the whole list. A missing one keeps the
                // old list.
                WvqwertActivityQw.recentUrls = (ArrayList) serializer.fromJson(jsonArray.toString(), t2.getType());
            }

            WvqwertActivityQw.menuOpen = config.optBoolean("allow_mixed_content", WvqwertActivityQw.menuOpen);

            DownloadRecord.deleteOnComplete = config.optBoolean("delete_on_complete", DownloadRecord.deleteOnComplete);
            DownloadRecord.m3u8Expiry = config.optInt("m3u8_expiry", DownloadRecord.m3u8Expiry);

            DownloadRecord.ffmpegMerge = config.optBoolean("ffmpeg_merge", DownloadRecord.ffmpegMerge);

            String clickedDelay = config.optString("clicked_delay");
            if( !clickedDelay.isEmpty() ){
                DownloadOptionsFragment.RETRY_DELAY_MS = Long.parseLong(clickedDelay);
            }

            DragTouchListener.touchSlop = config.optInt("moved_threshold", DragTouchListener.touchSlop);

            WvqwertActivityQw.fabAdjust = config.optInt("fab_adjust", WvqwertActivityQw.fabAdjust);

            JSONArray conversionList = config.optJSONArray("extra_dia");

            JSONObject whatsAppCon = config.optJSONObject("extra_whatsapp");

            // When "extra_icons" exists, its items are appended to the "extra_dia" array, which
            // then becomes the shared list, with the extra object last. For example, dia [A, B]
            // and icons [C] give [A, B, C]. The append changes the array held inside config
            // itself.
            JSONArray mainConversionList = config.optJSONArray("extra_dia");

            MainActivity.conversionList = config.optJSONArray("extra_icons");

            if( MainActivity.conversionList != null ){

                if( mainConversionList != null ){

                    for (int i =0, s=MainActivity.conversionList.length(); i<s; i++){

                        Object lol =  MainActivity.conversionList.get(i);
                        mainConversionList.put(lol);
                    }

                    MainActivity.conversionList = mainConversionList;
                }

                if( whatsAppCon != null ){
                    MainActivity.conversionList.put(whatsAppCon);
                }


                // The UI refresh is posted only when "extra_icons" is present. Without it, the
                // list is left null.
                activity.runOnUiThread(new MainActivityTask(activity,0));
            }

            JSONArray tabHistory = config.optJSONArray("fab_visibility");

            if( tabHistory != null ){
                ArrayList coa = new ArrayList<>();
                for (int i =0, s=tabHistory.length(); i<s; i++){
                    String lol =  tabHistory.optString(i);
                    coa.add(lol);
                }

                // Each array element is stored as its string form, and the new list replaces the
                // old one.
                WvqwertActivityQw.tabHistory = coa;
            }

            WvqwertActivityQw.pendingReload = config.optBoolean("auto_js",
                WvqwertActivityQw.pendingReload);

            WvqwertActivityQw.pendingClear = config.optBoolean("auto_js_intercept", WvqwertActivityQw.pendingClear);

            WvqwertActivityQw.animDuration = config.optLong("timer_js", WvqwertActivityQw.animDuration);

            WvqwertActivityQw.desktopModeEnabled = config.optBoolean("hide_fab", WvqwertActivityQw.desktopModeEnabled);

            JSONObject uaFilter = config.optJSONObject("ua_filter");

            if( uaFilter != null ){
                Gson serializer =new Gson();
                MapTypeToken type = new MapTypeToken();
                // The "ua_filter" object replaces the whole rules map through Gson, keeping the
                // structure given in the JSON.
                WvqwertActivityQw.userAgentRules = (HashMap) serializer
                    .fromJson(uaFilter.toString(),
                        type.getType());
            }

            JSONArray disFullSites = config.optJSONArray("dis_full_sites");
            if( disFullSites != null ){
                Gson serializer = new Gson();
                StringListTypeToken type = new StringListTypeToken();
                BrowserChromeClient.hostWhitelist = (ArrayList) serializer.fromJson(disFullSites.toString(),
                    type.getType());

            }

            config.optString("img_show_more_qualities");

            CountdownView.BATTERY_WARNING = config.optString("battery_optimization", CountdownView.BATTERY_WARNING);

            // Unlike most keys here, this resets to 10 000 ms when the key is missing.
            receivePausedTimeout = config.optLong("receive_paused", 10 * 1000);

            Utils.tutorialDesktopUrl = config.optString("tutorial_desktop");

            String poweredBy = config.optString("powered_by", "");
            if( !poweredBy.isEmpty() ){
                // The footer text is changed on the UI thread, and only for a non-empty value.
                activity.runOnUiThread(new PoweredByUpdater(activity, poweredBy, 0));
            }

            WvqwertActivityQw.autoLoginDelay = config.optLong("restart_timer", 0);

            Utils.advancedDownloadConfig = config.optJSONObject("advanced_download");

            Utils.tutorialDownloadConfig = config.optJSONObject("tutorial_download");

            config.optJSONObject("tutorial_download_fb");

            WvqwertActivityQw.pendingScript = config.optString("js_fragment_closed", null);

            WvqwertActivityQw.progressMax = config.optInt("wv_fullscreen_scroll_timer", WvqwertActivityQw.progressMax);


            WvqwertActivityQw.adBlockEnabled = config.optBoolean("fb_media_playback_gesture", WvqwertActivityQw.adBlockEnabled);

            WvqwertActivityQw.defaultHomeUrl = config.optString("fb_default_uri", WvqwertActivityQw.defaultHomeUrl);

            WvqwertActivityQw.reelsUrl = config.optString("ig_default_uri", WvqwertActivityQw.reelsUrl);

            WvqwertActivityQw.pendingStartUrl = config.optString("games_url", null);

            // These three keys use fixed defaults, so a config that omits them restores 96, 250
            // and true.
            MediaConfig.ffmpegMp3Size = config.optInt("ffmpeg_mp3_size", 96);

            FolderDialogController.maxNameLength = config.optInt("max_file_name", 250);

            showFileSizeMain = config.optBoolean("show_file_size_main", true);

            String sSyncSync = config.optString("seek_param_sync", null);

            // This is the only numeric parse in the method that catches its own
            // NumberFormatException, so bad text here only leaves the previous threshold.
            if( sSyncSync != null ){

                try{
                    SeekBarTouchListener.fastSeekThresholdMs = Long.parseLong(sSyncSync);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }

            WebRequest.jsOnStartInit = config.optBoolean("js_onstart_init", WebRequest.jsOnStartInit);
            WebRequest.jsOnStart = config.optString("js_onstart", null);

            WebRequest.jsReload = config.optString("js_reload", null);

            WebRequest.jsOnLoad = config.optString("js_onload", null);

            WebRequest.userAgent = config.optString("user_agent", null);

            BrowserWebViewClient.loadAllowed = config.optBoolean("temp_js_enable", true);


            // When the key is missing, this fallback text becomes the value stored in extraScript.
            BrowserWebViewClient.extraScript = config.optString("temp_user_agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.97 Safari/537.36");

            BrowserWebViewClient.scriptsReady = config.optBoolean("temp_block_image", true);

            BrowserWebViewClient.pageScript = config.optString("temp_js_onload", null);
            BrowserWebViewClient.lateScript = config.optString("temp_js_onstart", null);


            BrowserWebViewClient.injectExtra = config.optBoolean("js_main_run", BrowserWebViewClient.injectExtra);

            JSONArray tempBlockArr = config.optJSONArray("temp_block_arr");

            if (tempBlockArr != null) {
                // A present array always replaces the previous list with a fresh one, even when
                // the array is empty.
                BrowserWebViewClient.blockedUrls = new ArrayList<>();
                for (int i = 0, s = tempBlockArr.length(); i < s; i++) {
                    String lol = tempBlockArr.getString(i);
                    BrowserWebViewClient.blockedUrls.add(lol);
                }
            }

            SuggestionHelper.reviewConfig = config.optJSONObject("inapp_review_new");
            if( SuggestionHelper.reviewConfig != null ){
                // optString returns an empty string for a missing "show_at", so only the value
                // "start" opens the review dialog now.
                String action = SuggestionHelper.reviewConfig.optString("show_at");
                if(action.equals("start")){
                    SuggestionHelper.showReviewDialog(activity, SuggestionHelper.reviewConfig);
                }
            }

            final String showInAppRev = config.optString("inapp_review", null);
            if( showInAppRev != null ){
                // The value is the minimum gap in milliseconds that showInAppReview waits between
                // prompts, and must be a decimal long.
                long s = Long.parseLong(showInAppRev);
                showInAppReview(activity, s);
            }


            JSONObject appPromotion = config.optJSONObject("app_promotion");
            if( appPromotion != null ){
                int id = appPromotion.optInt("id", -1);

                int spIdSid = prefInt(activity, "promotion_sid", -1);
                // A promotion is shown when it has no id (-1) or an id above the stored
                // "promotion_sid". For example, id 5 with stored 3 shows it, and stored 5 hides
                // it.
                if( id == -1 || id > spIdSid ){
                    showAppPromotion(activity, appPromotion, id);

                }
            }

            JSONObject sponsoredAds = config.optJSONObject("sponsored_ads");
            if( sponsoredAds != null ){
                int id = sponsoredAds.optInt("sid", -1);

                int sidSpId = prefInt(activity, "sponsored_sid", -1);
                // Uses the same rule as the promotion, but the id comes from "sid" and is compared
                // with "sponsored_sid".
                if( id == -1 || id > sidSpId ){
                    showSponsoredAds(activity, sponsoredAds);
                }
            }

            JSONObject ads = config.optJSONObject("ads");

            JSONArray noAdsList = config.optJSONArray("no_ads");

            if( noAdsList != null ){

                String noAdsWhich = config.optString("no_ads_which", null);

                String userCountry = getCountryCode(activity);

                if( userCountry != null ){
                    // The country match ignores case. A match clears the ads object, so no consent
                    // or ad setup runs further down.
                    for (int i = 0, s = noAdsList.length(); i < s; i++) {
                        String countryName = noAdsList.optString(i, null);
                        if( userCountry.equalsIgnoreCase(countryName) ){
                            ads = null;
                            break;
                        }
                    }
                }
            }

            JSONObject adsRemove = config.optJSONObject("adsRemove");

            // Without an "adsRemove" object, the purchase, ad and app-open managers are all
            // cleared, and the stored app-open ad id is removed with the "_remove" sentinel.
            if( adsRemove == null ){
                PurchaseManager.instance = null;
            }else{
                PurchaseManager.instance = new PurchaseManager(adsRemove);
                updateProUpgradeButton(activity);
            }

            if( adsRemove == null ){
                AdManager.instance = null;
            }

            if( adsRemove == null  ){
                prefString(activity, "ADMOB_OPEN_ADS_ADS_ID", "_remove");
                AppOpenAdManager.instance = null;
            }

            if( ads != null ) {

                int rewardMilestone = ads.optInt("reward_milestone", 40);
                long rewardDuration = Long.parseLong(ads.optString("reward_duration",  String.valueOf(30 * 60 * 1000)));

                String adsRemoved = prefString(activity, "sp_ads_remove", null);
                // A stored purchase marker disables ads for this run in the same way. When
                // "purchase_check" is true, which is the default, billing is contacted again to
                // confirm the purchase.
                if ("ph_ads_removed_ok".equals(adsRemoved)) {

                    prefString(activity, "ADMOB_OPEN_ADS_ADS_ID", "_remove");
                    AppOpenAdManager.instance = null;
                    AdManager.instance = null;

                    boolean purchaseCheck = ads.optBoolean("purchase_check", true);
                    if ( purchaseCheck ) {
                        PurchaseManager.connectBilling(activity, false, false, false);
                    }

                    ads = null;
                }
            }

            if( ads != null ){
                showConsentAds(activity, ads);
            }

            JSONObject ratingConfig = config.optJSONObject("rate_exit");
            if( ratingConfig != null ){
                int id = ratingConfig.optInt("id", -1);

                int spId = prefInt(activity, "sp_ratings_id", -1);
                // An id below 1 always sets the dialog. A positive id must be greater than the
                // stored "sp_ratings_id"; for example, id 3 with stored 3 is skipped.
                if(id < 1 || id > spId){
                    rateExitDialog = parseDialogConfig(ratingConfig, id, 1);
                }
            }

            JSONObject fileVideo = config.optJSONObject("file_video");
            if( fileVideo != null ){
                int id = fileVideo.optInt("id", -1);

                int spId = prefInt(activity, "sp_file_video_id", -1);
                if( id > 0 && id > spId) {

                    DialogOptions obj = parseDialogConfig(fileVideo, id, 3);

                    boolean isDownloadOk = config.optBoolean("dl_show", false);

                    JSONArray mimeArray = fileVideo.optJSONArray("mime");
                    if( mimeArray != null ){
                        obj.setMimeTypes(mimeArray);
                    }

                    fileVideoDialog = obj;
                }
            }

            JSONObject greetingsDialog = config.optJSONObject("greetings");
            if( greetingsDialog != null ) {
                int id = greetingsDialog.optInt("id", -1);


                String verName = greetingsDialog.optString("ver_name");
                // A "ver_name" equal to the version string set after decryption changes the id to
                // 0, which fails the check below, so that version never sees the greeting.
                if( verName.equals("9.0.17") ){
                    id = 0;
                }

                int spId = prefInt(activity, "sp_greetings_id", -1);
                // -2 shows the greeting on every run. Otherwise the id must be positive and
                // greater than the stored "sp_greetings_id".
                if( id == -2 || (id > 0 && id > spId) ) {
                    DialogOptions obj = parseDialogConfig(greetingsDialog, id, 2);
                    obj.ads = greetingsDialog.optBoolean("ads");

                    showGreetingsDialog(activity, obj);
                }
            }

            JSONObject mismatchedDialog = config.optJSONObject("mismatched");
            if( mismatchedDialog != null ){
                int id = mismatchedDialog.optInt("id", -1);
                Utils.mismatchedDialog = parseDialogConfig(mismatchedDialog, id, 4);
            }

            JSONObject dlSettings = config.optJSONObject("dl_settings");
            if( dlSettings != null ) {
                WebRequest.dlByGet = dlSettings.optString("dl_by_get", null);

                final int updatedResetId = dlSettings.optInt("reset", -1);
                final int spResetId = prefInt(activity, "sp_reset_id", -1);
                // A reset id greater than the stored one clears the saved thread and chunk
                // preferences with the -918383 delete sentinel and stores the new id. For example,
                // reset 2 with stored 1 clears them and stores 2, and reset 2 with stored 2 does
                // nothing.
                if( updatedResetId > 0){
                    if( updatedResetId > spResetId ){

                        prefInt(activity, "sp_slow_speed_threads", -918383);
                        prefInt(activity, "sp_slow_speed_chunks", -918383);

                        prefInt(activity, "sp_reset_id", updatedResetId);
                    }

                }

                JSONObject headerJson = dlSettings.optJSONObject("headers");

                if( headerJson != null ){
                    // A present headers object replaces the whole map. getString throws
                    // JSONException for a null value.
                    WebRequest.headers = new HashMap<>();
                    Iterator<String> keys = headerJson.keys();
                    while (keys.hasNext()){
                        String key = keys.next();
                        WebRequest.headers.put(key, headerJson.getString(key));
                    }
                }

                // These reset to their fixed defaults whenever "dl_settings" exists but omits
                // them.
                WebRequest.bufferSize = dlSettings.optInt("buffer_size", 102400);
                WebRequest.partialCompareSize = dlSettings.optInt("partial_mismatched_compare_size", 4);
                WebRequest.partialTruncateSize = dlSettings.optInt("partial_mismatched_truncate_size", 102400);

                String sThreadCount = dlSettings.optString("dyn_thr", null);
                String sChunksCount = dlSettings.optString("dyn_ch", null);

                threadSettings = new PlaybackHelper(sThreadCount, sChunksCount, 5, false);

                boolean forceSet = dlSettings.optBoolean("force_set", false);

                // Runs when forced, or when no thread count is stored, which includes right after
                // a reset cleared it.
                if( forceSet || prefInt(activity, "sp_slow_speed_threads", -1) == -1) {

                    int threads = dlSettings.optInt("threads_default", 1);
                    int chunkSize = dlSettings.optInt("partial_download_range", -1);

                    threadConfig = new com.google.android.gms.internal.ads.ThreadSettings(threads, chunkSize, forceSet);
                }
            }

            JSONObject dlBtn = config.optJSONObject("dl_btn");
            if( dlBtn != null ){
                // getString needs both keys. A missing one throws JSONException and ends the
                // method here, before the script fields below are read.
                String btn1 = dlBtn.getString("btn1");
                String btn2 = dlBtn.getString("btn2");

            }

            Utils.jsParser = config.optString("js_parser",null);

            Utils.jsFab = config.optString("js_fab",null);

            Utils.jsInit = config.optString("js_init",null);

            config.optString("js_video_check", null);

            MediaConfig.ffmpegExtra = config.optString("ffmpeg_extra", null);

        }catch (JSONException e){
            e.printStackTrace();
            // Settings applied before the failing key stay in place. The JSON error message is
            // shown in a dialog titled "JSONPARSE".
            Utils.showSimpleDialog(activity, "JSONPARSE", e.getMessage());
        }
    }

    /**
     * Reads or writes an int under the package name followed by key. value -1 means read, with -1
     * returned when nothing is stored. -918383 deletes the key, and any other value is stored.
     * Write calls return -1. This means -1 itself can never be stored: prefInt(ctx, "k", -1) reads
     * instead.
     */
    public static int prefInt(Context context, final String key, final int value)
    {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
        if(value != -1){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(value == -918383){
                editor.remove("brivelin.app.lee" + key);
            }else {
                editor.putInt("brivelin.app.lee" + key, value);
            }
            editor.apply();
            return -1;
        }else{
            int defaultValue = -1;
            int prefInt = sharedPreferences.getInt("brivelin.app.lee" + key, defaultValue);
            return prefInt;
        }
    }
    /**
     * Masks off the alpha byte and prints six upper-case hex digits, so 0xFF3F51B5 becomes
     * "#3F51B5", the form HTML font colours accept.
     */
    public static String toHexColor(int color){
        String hexColor = String.format("#%06X", (0xFFFFFF & color));
        return hexColor;
    }
    /**
     * Same read and write rules as prefInt, but the key is used without the package prefix and the
     * delete sentinel is -19278. Keys written by one of the two methods are not found by the
     * other.
     */
    public static int prefIntRaw(Context context, final String key, final int value)
    {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
        if(value != -1){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(value == -19278){
                editor.remove(key);
            }else {
                editor.putInt(key, value);
            }
            editor.apply();
            return -1;
        }else{
            int defaultValue = -1;
            int prefInt = sharedPreferences.getInt(key, defaultValue);
            return prefInt;
        }
    }

    /**
     * Counts one download in the stored record. On the same local date the daily count goes up by
     * one, a new date starts it at 1, and the total always goes up. For example, {2 today, total
     * 9} becomes {3, 10}. A missing or unreadable record starts fresh, so its total restarts at 1.
     */
    public static void updateDownloadCount(Context context)
    {
        Instant instance = Instant.ofEpochMilli(System.currentTimeMillis());
        LocalDate ld = instance.atZone(ZoneId.systemDefault()).toLocalDate();
        String ymd = ld.toString();

        String obj = prefString(context, "sp_key_dl_count", null);
        AppPurchase$Data dlCount = null;
        try {
            Gson serializer = new Gson();
            dlCount = (AppPurchase$Data) serializer.fromJson(obj, TypeToken.get(AppPurchase$Data.class));
        } catch (Exception e) {
            e.printStackTrace();
        }


        if(dlCount == null) dlCount = new AppPurchase$Data();

        if( ymd.equals(dlCount.date) ){
            dlCount.dailyCount = dlCount.dailyCount + 1;
        }else{
            dlCount.dailyCount = 1;
        }

        dlCount.totalCount++;

        dlCount.date = ymd;

        Gson serializer = new Gson();
        String json = serializer.toJson(dlCount);
        prefString(context, "sp_key_dl_count", json);
    }

    /**
     * Reads or writes a string under the package name followed by key. A null value means read,
     * with null returned when the key is absent. "_remove" deletes the key, and any other text is
     * stored. Writes return null and use apply, so the change is made in memory at once and saved
     * to disk asynchronously. The literal "_remove" cannot be stored as a value.
     */
    public static String prefString(Context context, String key, String value)
    {
        String str = null;

        SharedPreferences sharedPreferences = context.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
        if(value != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(value.equals("_remove")){
                editor.remove("brivelin.app.lee" + key);
            }else {
                editor.putString("brivelin.app.lee" + key, value);
            }
            editor.apply();
        }else{
            String defaultValue = null;
            String prefString = sharedPreferences.getString("brivelin.app.lee" + key, defaultValue);
            str = prefString;
        }

        return str;
    }
    /**
     * Collects folders through FileCopyHelper.scan and walks them in reverse order of that list,
     * stopping at the first one that yields non-null text.
     */
    public static String readFirstFileText(File folder)
    {
        String text = null;

        ArrayList<File> files = new ArrayList<>();
        FileCopyHelper.scan(folder, files, null);
        Collections.reverse(files);

        for (File folderRev : files){

            File[] children = folderRev.listFiles();
            if( children != null ){
                for (File file : children ){
                    if( file != null && !file.isDirectory() ){
                        // Each regular child overwrites the result, so the text kept is from the
                        // last file in listing order, and it can be null even after an earlier
                        // file gave text.
                        text =  oa.b_2.m(file);
                    }
                }
            }

            if( text == null ){
                text = oa.b_2.m(folderRev);
            }

            if( text != null ){
                break;
            }
        }

        return text;
    }
    /**
     * Works like prefString, but the delete sentinel is "__remove__". Because the key prefix is
     * the same, both methods see the same stored strings.
     */
    public static String prefStringConcat(Context context, String key, String str)
    {
        String result = null;

        SharedPreferences sharedPreferences = context.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
        if(str != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(str.equals("__remove__")){
                editor.remove("brivelin.app.lee".concat(key));
            }else {
                editor.putString("brivelin.app.lee".concat(key), str);
            }
            editor.apply();
        }else{
            String defaultValue = null;
            String prefString = sharedPreferences.getString("brivelin.app.lee".concat(key), defaultValue);
            result = prefString;
        }

        return result;
    }


    /**
     * Shows the thread count and chunk size slider dialog. Initial values come from threadConfig
     * when it exists, with the chunk size given in KB, or otherwise from the stored preferences,
     * where threads are at least 1 and chunks at least 0. For example, chunkBytes 102400 starts
     * the chunk slider at 100.
     */
    public static void showSlowSpeedDialog(Context context)
    {

        View v = LayoutInflater.from(context).inflate(R.layout.instafb_slow_speed, null);

        SeekBar sbThreads = v.findViewById(R.id.slow_speed_threads_sb);
        SeekBar sbChunks = v.findViewById(R.id.slow_speed_chunks_sb);

        TextView txtThreads = v.findViewById(R.id.slow_speed_threads);
        TextView txtChunks = v.findViewById(R.id.slow_speed_chunks);

        int threads = 0;
        int chunks = 0;

        if( Utils.threadConfig != null ){
            threads = Utils.threadConfig.threads;
            chunks = Utils.threadConfig.chunkBytes / 1024;
        }else{

            threads = prefInt(context, "sp_slow_speed_threads", -1);
            if( threads < 1 ) threads = 1;

            chunks = prefInt(context, "sp_slow_speed_chunks", -1);

            chunks = Math.max(chunks, 0);
        }

        sbThreads.setProgress(threads);
        sbChunks.setProgress(chunks);

        txtThreads.setText("No. of threads: " + threads);
        // Chunk values of 50 KB or less show the infinity sign instead of a size, so 40 shows "∞"
        // and 128 shows "128 KB".
        txtChunks.setText("Download chunks size: " + (chunks <= 50 ? "\u221E" : chunks + " KB"));

        if( Utils.threadSettings != null ){

            if( Utils.threadSettings.context != null ){
                TextView tv = v.findViewById(R.id.slow_speed_thr);
                tv.setText((String) Utils.threadSettings.context);
            }

            if( Utils.threadSettings.state != null ){
                TextView tv = v.findViewById(R.id.slow_speed_ch);
                tv.setText((String) Utils.threadSettings.state);
            }
        }

        // The thread listener receives the chunk slider as well as its own label, so moving one
        // slider can affect the other.
        ThreadCountListener threadCountListener = new ThreadCountListener(txtThreads, sbChunks);
        sbThreads.setOnSeekBarChangeListener(threadCountListener);

        final SeekBar finalSbChunks = sbChunks;
        ChunkSizeListener chunkSizeListener = new ChunkSizeListener(txtChunks);
        sbChunks.setOnSeekBarChangeListener(chunkSizeListener);

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context).setView(v);

        // Apply has no listener at build time. DialogShowListener receives the dialog and both
        // sliders once the dialog is showing.
        alertDialog.setPositiveButton("Apply", null);

        alertDialog.setNegativeButton("Cancel", new DialogCloser(6));

        final androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.setOnShowListener(new DialogShowListener(alert, sbThreads, context, finalSbChunks));

        alert.show();
    }

    /**
     * Receives one chunk of a resumable upload. Only POST requests that carry all six uploader
     * headers are handled; anything else returns res unchanged. The chunk is written into a .recv
     * partial file, or the reply tells the client how many whole chunks are already stored. The
     * last chunk renames the file, removes the transfer from the persisted list, may trigger a
     * media scan and clears the notification.
     */
    public static ServiceResponse handleChunkUpload(HttpMyService context, HttpExchange hReq, ServiceResponse res)
    {

        if( "POST".equalsIgnoreCase(hReq.getRequestMethod()) ){

            Headers map = hReq.getRequestHeaders();

            String key = map.getFirst("uploader-file-id");
            String chunksTotal = map.getFirst("uploader-chunks-total");
            String chunkNumber = map.getFirst("uploader-chunk-number");
            String fileName = map.getFirst("uploader-name");
            String chunkSize = map.getFirst("uploader-chunk-size");
            String fileSize = map.getFirst("uploader-file-size");

            if( key == null || chunksTotal == null || chunkNumber == null || fileName == null || chunkSize == null
                || fileSize == null){
                return res;
            }

            // Non-numeric header values become 0 through parseLongSafe.
            final long contentLength = Utils.parseLongSafe(fileSize);

            long requestedChunkSize = Utils.parseLongSafe(chunkSize);

            long chunksTotalLong = Utils.parseLongSafe(chunksTotal);

            long chunkNumberLong = Utils.parseLongSafe(chunkNumber);

            // only the last path segment of the sent name is used
            fileName = new File(Uri.decode(fileName)).getName();

            boolean isFileExist = false;
            if( DlqwertActivityRe.receivedList != null ){
               int indexFound = Utils.indexOfReceivingItem(key);
               if( indexFound != -1 ){
                   DownloadItem2 item = (DownloadItem2) DlqwertActivityRe.receivedList.get(indexFound);

                   if( item.filePath != null ){
                       // A completed earlier file with exactly the declared length means this
                       // upload is a duplicate. The client gets 502 and the text "File exist, go
                       // to next".
                       isFileExist = contentLength == new File(item.filePath).length();

                       if( isFileExist ){
                           res.error = "Error: File exist, go to next";
                           res.status = HttpURLConnection.HTTP_BAD_GATEWAY;

                           return res;
                       }

                       if( item.fileUri != null ) {
                           HttpRequest.deleteFromMediaStore(context, item.fileUri);

                       }

                       // A stored file of a different length is treated as out of date. It is
                       // removed from MediaStore and disk, and the key is registered again so the
                       // transfer can start over.
                       new File(item.filePath).delete();
                       item.filePath = null;
                       item.fileUri = null;

                       addReceivingItem(context, key, fileName, contentLength);

                   }
               }
            }


            File partialFile = Utils.getReceivingFile(context, key,contentLength);
            RandomAccessFile fos = null;

            // -1 means the chunk is appended; otherwise the number of whole chunks already stored is sent back
            long SKIP_BYTES = -1;

            if( partialFile.exists() ){

                String fileCanonicalPath = partialFile.getAbsolutePath();

                try {
                    fos = new RandomAccessFile(fileCanonicalPath, "rw");
                } catch (FileNotFoundException e) {}

                if( fos != null ){

                    long partialSize = partialFile.length();

                    // For example, a chunk size of 1 048 576 and chunk number 3 expect a partial
                    // file of exactly 3 145 728 bytes. Only then is the new chunk appended at that
                    // offset.
                    long positionToGo = requestedChunkSize * chunkNumberLong;

                    if( partialSize == positionToGo ){

                        try {
                            fos.seek(positionToGo);
                        } catch (IOException e) {
                            RemoteServiceState.closeQuietly(fos);
                            fos = null;
                        }
                    }else{

                        // Otherwise the partial file is cut back to whole chunks and that count is
                        // reported. For example, 2 500 000 bytes with 1 048 576-byte chunks gives
                        // 2, and the file is truncated to 2 097 152. The chunk size must be
                        // positive here, since 0 reaches the division and throws
                        // ArithmeticException.
                        SKIP_BYTES = partialSize / requestedChunkSize;

                        long actualLengtToTruncate = SKIP_BYTES * requestedChunkSize;
                        try {
                            fos.setLength(actualLengtToTruncate);
                            fos.seek(actualLengtToTruncate);

                        } catch (IOException e) {
                            RemoteServiceState.closeQuietly(fos);
                            fos = null;
                        }
                    }

                }
            }else{

                // a new transfer has to start with the first chunk
                if( chunkNumberLong != 0 ){
                    res.error = "Error: File transfer is not done from the beginning...";
                    res.status = HttpURLConnection.HTTP_NOT_FOUND;
                    return res;
                }

                String fileCanonicalPath = partialFile.getAbsolutePath();
                try {
                    fos = new RandomAccessFile(fileCanonicalPath, "rw");
                } catch (FileNotFoundException e) {
                }
            }

            // A partial file that cannot be opened, or a failed seek or truncate, ends the request
            // with this error and no status code.
            if( fos == null ){
                res.error = "Error: FOUT is null";

                return res;
            }

            if( DlqwertActivityRe.receivedList == null ){
                // The in-memory list is loaded from preferences on first use, so a transfer from
                // before a restart is found by its key.
                Utils.restoreReceivingItems(context);
            }

            DownloadItem2 item = null;

            int indexFound = indexOfReceivingItem(key);
            if(  indexFound == -1 ){
                // A key not seen before gets a new item, which is added to both the memory list
                // and the persisted list. No paused timer is started for this first chunk.
                item = new DownloadItem2(contentLength, key, fileName);
                DownloadAdapter2.updateItemStatus(context, item);
                DlqwertActivityRe.receivedList.add(item);

                addReceivingItem(context, key, fileName, contentLength);

                AnalyticsLogger.logHdStream(context, "stream_upload");

            }else{

                item = (DownloadItem2) DlqwertActivityRe.receivedList.get(indexFound);
                item.transferring = true;

                boolean startTimer = true;
                // With 10 chunks, only chunk number 9 skips the timer, because the last chunk
                // finishes the transfer.
                if( chunkNumberLong > (chunksTotalLong - 2)  ){
                    startTimer = false;
                }

                if( item.timer != null ){
                    RemoteServiceState.cancelTimer(item.timer);
                    item.timer = null;
                }

                if( startTimer ){
                    String progressText = "Receiving File";

                    Timer timer = null;

                    File f = Utils.getReceivingFile(context, key,contentLength);

                    // Progress is measured from the partial file before this chunk is written, and
                    // capped at 100.
                    int _progress = Math.round( (f.length() * 1f / contentLength) * 100);
                    if( _progress > 100 ){
                        _progress = 100;
                    }

                    int icon = android.R.drawable.stat_sys_download;
                    FileTransferHandler.showTransferNotification(context, progressText, fileName, FileTransferHandler.hashKey(item), icon, _progress, key);

                    // marks the transfer as paused when no further chunk arrives in time
                    yg mResetTask = new yg(context, item, key, 3);

                    long timeoutMillis = receivePausedTimeout;

                    // Up to three new Timer objects are tried for the same task. If all three
                    // throw IllegalStateException, item.timer ends up null.
                    for (int tryCount = 0; tryCount < 3; tryCount++) {
                        timer = new Timer();
                        try {
                            timer.schedule(mResetTask, timeoutMillis);

                            break;

                        }catch (IllegalStateException e){
                            RemoteServiceState.cancelTimer(timer);
                            timer = null;
                        }
                    }

                    item.timer = timer;
                }
            }

            InputStream in = hReq.getRequestBody();
            try {

                // The body is read in 512 KiB blocks until read returns -1.
                byte[] data = new byte[512 * 1024];
                int count;
                while ((count = in.read(data)) > 0) {

                    // When the client is being asked to resume, the body is still read to the end
                    // but not written, so the request is fully consumed before the reply.
                    if( SKIP_BYTES != -1 ){
                        continue;
                    }

                    fos.write(data, 0, count);
                }

                res.error = null;

                // "ok" confirms an appended chunk, while a number tells the client how many whole
                // chunks are stored.
                res.text = SKIP_BYTES == -1 ? "ok" : String.valueOf(SKIP_BYTES);
            }catch (IOException e){

                res.error = e.getMessage();

            }finally {
                RemoteServiceState.closeQuietly(in);
                RemoteServiceState.closeQuietly(fos);
                if( res.error == null ){

                    // Completion runs only for the last chunk number, chunksTotal - 1, and only
                    // after the body was read without error.
                    if( chunkNumberLong == (chunksTotalLong - 1) ){

                        boolean fileRenamed = false;
                        // The file is renamed only when its length equals the declared size.
                        // Otherwise it stays as a .recv file for a later resume.
                        if( partialFile.length() == contentLength ){
                            String parent = partialFile.getParent();

                            File saveFile = new File(parent, fileName);
                            if( saveFile.exists() ){
                                // An existing file with the target name is kept, and AppUtils
                                // picks a unique name instead.
                                saveFile = AppUtils.uniqueFile(parent, fileName);
                            }
                            fileRenamed = partialFile.renameTo(saveFile);

                            if( !fileRenamed ){
                                // If renaming to the sent name fails, the key plus the last
                                // extension is tried. For example, "clip.final.mp4" with key "k1"
                                // gives "k1.mp4".
                                int lastIndex = fileName.lastIndexOf(".");
                                String ext = lastIndex != -1 ? fileName.substring(lastIndex) : "";

                                String newFileName = new File(key + ext).getName();
                                saveFile = new File(parent, newFileName);
                                if( saveFile.exists() ){
                                    saveFile = AppUtils.uniqueFile(parent, newFileName);
                                }
                                fileRenamed = partialFile.renameTo(saveFile);
                            }

                            if( fileRenamed ){
                                // The item is looked up again by key. If it is not found, item
                                // stays null for the media scan listener and hashKey.
                                item = null;
                                String myExternalFile = saveFile.getAbsolutePath();

                                if( DlqwertActivityRe.receivedList != null ){
                                    int i = indexOfReceivingItem(key);
                                    if( i != -1 ){
                                        item = (DownloadItem2) DlqwertActivityRe.receivedList.get(i);
                                        item.filePath = myExternalFile;
                                        item.sizeText = DownloadAdapter2.formatSuccess(context, new File(myExternalFile).length());
                                    }
                                }

                                ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS> sp_receiving = Utils.loadReceivingList(context);

                                int indexFound2 = Utils.indexOfReceivingEntry(key, sp_receiving);

                                if( indexFound2 != -1 ){
                                    // The persisted entry is removed so that restoreReceivingItems
                                    // does not bring back a finished transfer.
                                    sp_receiving.remove(indexFound2);

                                    Gson serializer =new Gson();
                                    String json = serializer.toJson(sp_receiving);

                                    prefString(context, "sp_receiving", json);
                                }

                                String fileNameMimeType0 = FileUtils.getMimeType(fileName);
                                boolean scanAllowed = false;
                                if( fileNameMimeType0 != null ){
                                    // Only video, audio and image MIME types are passed to the
                                    // media scanner. Other files are saved without a MediaStore
                                    // entry.
                                    if( fileNameMimeType0.startsWith("video") || fileNameMimeType0.startsWith("audio") || fileNameMimeType0.startsWith("image")){
                                        scanAllowed = true;
                                    }
                                }

                                if( scanAllowed ){
                                    MediaScannerConnection.scanFile(context, new String[]{myExternalFile}, new String[]{fileNameMimeType0}, new MediaScanListener(item));
                                }


                                if( item != null ){
                                    Timer t = item.timer;
                                    if( t != null ){
                                        RemoteServiceState.cancelTimer(t);
                                        item.timer = null;
                                    }
                                }

                                // The key is computed by hashKey the same way as when the progress
                                // notification was shown, so cancelling removes that notification.
                                int cancelKey = FileTransferHandler.hashKey(item);

                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.cancel(cancelKey);

                                // at most one completion notice every two seconds
                                if( DlqwertActivityRe.lastNotifyTime <= 0L
                                    || System.currentTimeMillis() - DlqwertActivityRe.lastNotifyTime >= 2000L ){
                                    DlqwertActivityRe.lastNotifyTime = System.currentTimeMillis();
                                    new Timer().schedule(new yg(context, fileName, key, 4), 1000L);
                                }
                            }
                        }

                    }
                }
            }
        }

        return res;
    }

    /**
     * Builds an HTML message for "location", "wifi" or "hotspot", with the key word in the theme
     * accent colour, and offers a button to the settings page. Any other type gives an empty
     * message. The button listener receives the type so it can pick the screen.
     */
    public static void showNetworkRequirementDialog(Context context, String requirementType) {

        String msg = "";

        int accent = context.getColor(R.color.colorAccent);
        // The accent colour is turned into six-digit hex because the HTML font colour attribute
        // takes no alpha.
        String colorAp = Utils.toHexColor(accent);

        if ("location".equals(requirementType)) {
            msg = String.join("", "Please turn on the <font color='",
                colorAp, "'><b>location</b></font> service, as it is needed to determine the location of nearby devices, in order to establish connection.");

        } else if ("wifi".equals(requirementType)) {
            msg = String.join("", "Please turn on <font color='",
                colorAp, "'><b>Wi-Fi</b></font> in order to connect to nearby devices.");

        } else if ("hotspot".equals(requirementType)) {
            msg = String.join("", "Please turn <font color='",
                colorAp, "'><b>off Wi-Fi Hotspot</b></font> in order to proceed.");
        }

        TextView text = new TextView(context);
        int pappMargin = context.getResources().getDimensionPixelSize(R.dimen.pappMargin);
        text.setPadding(pappMargin * 2, pappMargin, pappMargin * 2, pappMargin);
        text.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT));

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle("Message")
            .setView(text);

        alertDialog.setPositiveButton("Go to settings page", new SettingsDialogListener(1, context, requirementType));

        final androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * The application context is used for the system service, so the returned manager does not
     * hold on to an activity.
     */
    public static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Builds the download options dialog from the data object. Sizes are probed only when the user
     * allows them and the data does not already carry them. The Download button has no listener
     * here: DialogShowListener2 wires it when the dialog appears, and the dismiss listener
     * receives the adapter.
     */
    public static void showDownloadOptions(Activity activity, JSONObject dataObj)
    {
        boolean hasSizeSet = dataObj.optBoolean("size_set", false);

        boolean probeSizes = shouldShowFileSize(activity) && !hasSizeSet;
        QualityOptionsAdapter buttonAdapter = new QualityOptionsAdapter(dataObj, probeSizes, null);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.instafb_dl_options_qw, null);

        TextView title = v.findViewById(R.id.dl_options_title);
        Button advanced = v.findViewById(R.id.dl_options_advanced);
        Button moreQualities = v.findViewById(R.id.dl_options_more_qualities);
        TextView duration = v.findViewById(R.id.dl_options_duration);
        duration.setVisibility(View.GONE);
        advanced.setVisibility(View.GONE);
        moreQualities.setVisibility(View.GONE);


        String titleText = dataObj.optString("title", null);
        String durationText = dataObj.optString("duration", null);

        title.setText((titleText == null ? "Download Options" : titleText));

        if( durationText != null ){
            duration.setText("Duration: " + durationText);
            duration.setVisibility(View.VISIBLE);
        }

        // The size switch appears only when the remote config allows sizes. Its initial state
        // follows the stored preference.
        if( showFileSizeMain ){
            SwitchCompat sw = v.findViewById(R.id.dl_options_size_show);
            sw.setVisibility(View.VISIBLE);

            if( shouldShowFileSize(activity) ){
                sw.setChecked(true);
            }

            sw.setOnCheckedChangeListener(new CheckedChangeListener(0, activity));
        }

        RecyclerView rv = v.findViewById(R.id.dl_options_rv);

        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity).setView(v);

        alertDialog.setNegativeButton("Cancel", new DialogCloser(3));
        alertDialog.setPositiveButton("Download", null);

        final androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        final QualityOptionsAdapter finalButtonAdapter = buttonAdapter;
        alert.setOnDismissListener(new androidx.fragment.app.m_2(1, finalButtonAdapter));
        alert.setOnShowListener(new DialogShowListener2(buttonAdapter, activity, rv, alert,
            durationText, dataObj, hasSizeSet));

        // The extra buttons appear only when the advanced config exists and this dialog is not
        // already in advanced mode. Each button is shown only if its label key is present.
        if( advancedDownloadConfig != null ){
            JSONObject config = advancedDownloadConfig;
            boolean isAdvancedMode = dataObj.optBoolean("is_advanced_mode", false);

            if( !isAdvancedMode ){
                String btnText = config.optString("btn_name_advanced", null);

                if( btnText != null ){
                    advanced.setText(btnText);
                    advanced.setVisibility(View.VISIBLE);
                    advanced.setPaintFlags(advanced.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    advanced.setOnClickListener(new ActionClickListener(activity, 0));
                }

                String btnTextMore = config.optString("btn_name_more", null);
                if( btnTextMore != null ){
                    moreQualities.setText(btnTextMore);
                    moreQualities.setVisibility(View.VISIBLE);

                    moreQualities.setOnClickListener(new ButtonClickListener(alert, dataObj, activity));
                }
            }
        }

        alert.show();
    }


    /**
     * Rounds to the nearest second, then prints h:mm:ss when there are hours and mm:ss otherwise.
     * For example, 59 500 ms gives "01:00" and 3 725 400 ms gives "1:02:05". The formatter must
     * write into formatBuilder, which is cleared first so the returned text holds only this value.
     */
    public static String formatElapsedTime(StringBuilder formatBuilder,
                                           java.util.Formatter formatter, long timeMs)
    {
        long totalSeconds = (timeMs + 500) / 1000;

        long seconds = totalSeconds % 60;

        long minutes = (totalSeconds / 60) % 60;

        long hours = totalSeconds / 3600;

        formatBuilder.setLength(0);

        return hours > 0 ?
            formatter.format("%d:%02d:%02d",
                hours, minutes, seconds).toString()
            :
            formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Uses the system display metrics, not an activity's, and truncates the result: at density
     * 2.75, 10 dp gives 27.5 and returns 27.
     */
    public static int dpToPx(int dp)
    {
        int convertedValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp, Resources.getSystem().getDisplayMetrics());

        return convertedValue;
    }

    /**
     * Loads an icon with a spinner placeholder and a square size. The cache signature comes from
     * the request, or else from the URL. When the request's loading flag is set, the disk cache is
     * skipped, so the image is always fetched.
     */
    public static void loadIconImage(ImageLoadRequest imageRequest){
        ImageView iconView = imageRequest.view;

        Context ctx = iconView.getContext();

        String url = imageRequest.url;

        int requestedSize = imageRequest.size;

        CircularProgressDrawable cpd = new CircularProgressDrawable(ctx);
        cpd.setStrokeWidth(5f);
        cpd.setCenterRadius(30f);
        cpd.start();

        RequestBuilder<Drawable> request = Glide.with(ctx)
            .asDrawable();

        boolean killCache = imageRequest.loading;

        ObjectKey urlAsKey = imageRequest.request;

        if( urlAsKey == null ){
            urlAsKey = new ObjectKey(url);
        }

        request
            .signature(urlAsKey)
            .listener(new ImageLoadListener(ctx, imageRequest, iconView))
            .override(requestedSize, requestedSize)
            .load(url)
            .placeholder(cpd)
            .diskCacheStrategy(killCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
            .into(iconView);
    }

    /**
     * Rebuilds a row of tappable icons from a JSON array, each with an image above its title. An
     * entry is skipped when its title's blocked-country list contains the user's country, when its
     * url is the special value and the activity is not MainActivity, or when a child with the same
     * positive id is already in the row.
     */
    public static void populateIconRow(Activity activity, LinearLayout container, JSONArray jsonResponse)
    {

        int margin = activity.getResources().getDimensionPixelSize(R.dimen.margin);
        int dimen = activity.getResources().getDimensionPixelSize(R.dimen.icon_dimen);
        int pappMarginSec = activity.getResources().getDimensionPixelSize(R.dimen.pappMarginSec);

        // The row is emptied first, so the id check below only removes duplicates within the same
        // array, and entries with id 0 are never treated as duplicates.
        container.removeAllViews();

        boolean isMainActivity = activity instanceof MainActivity;

        boolean showWhatsApp = MainActivity.cache != null;
        String country = null;

        if (showWhatsApp) {
            country = getCountryCode(activity);
        }

        for (int i = 0, s = jsonResponse.length(); i < s; i++) {

            JSONObject response = jsonResponse.optJSONObject(i);

            String icon = response.optString("icon");
            String url = response.optString("url");
            int sid = response.optInt("id", 0);
            String title = response.optString("title");

            // entries blocked for the user's country are left out
            if (country != null) {
                if (MainActivity.cache != null) {

                    // The country is lower-cased here because the locale fallback in
                    // getCountryCode keeps its original case.
                    String lCountry = country.toLowerCase();

                    ArrayList<String> list = (ArrayList<String>) MainActivity.cache.get(title.toLowerCase());
                    if (list != null) {

                        Gson serializer =new Gson();
                        serializer.toJson(list);

                        boolean hasCountry = list.contains(lCountry);
                        if (hasCountry) {
                            continue;
                        }
                    }
                }
            }

            if (url.equals("whatsapp") && !isMainActivity) {
                continue;
            }

            boolean inflate = true;
            for (int x = 0, len = container.getChildCount(); x < len; x++) {
                View child = container.getChildAt(x);
                if (sid > 0 && child.getId() == sid) {
                    inflate = false;
                    break;
                }
            }

            if (inflate) {

                LinearLayout layout = new LinearLayout(activity);
                layout.setId(sid);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);

                ImageView imageView = new ImageView(activity);
                imageView.setBackground(activity.getDrawable(R.drawable.rounded_transparent));
                imageView.setClipToOutline(true);

                loadIconImage(new ImageLoadRequest(imageView, icon, false));

                layout.addView(imageView, dimen, dimen);

                TextView textView = new TextView(activity);
                textView.setText(title);
                LinearLayout.MarginLayoutParams params = new LinearLayout.MarginLayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = pappMarginSec;
                layout.addView(textView, 1, params);

                layout.setOnClickListener(new LinkClickListener(activity, url, isMainActivity, 0));

                LinearLayout.MarginLayoutParams innerParams = new LinearLayout.MarginLayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                innerParams.setMargins(margin, margin, margin, margin);
                container.addView(layout, innerParams);
            }
        }
    }

    /**
     * Starts a size probe on pool 4 for each option that has no size yet and is either not an m3u8
     * URL or has a separate size URL. Each probe task receives the shared list of all probes.
     */
    public static void startSizeProbes(final Activity activity, final QualityOptionsAdapter adapter)
    {
        ArrayList<ElapsedTimer> loops = new ArrayList<>();

        String title = null;
        boolean selectedOption = false;
        for (int i = 0, s = adapter.options.length; i < s; i++) {

            PendingPurchase buttonPending = adapter.options[i];

            QualityOption button = buttonPending.options;

            if( button.sizeLong == null ){

                if( !DownloadRecord.isM3u8Url(button.url) || button.sizeUrl != null ){

                    final ElapsedTimer timeout = new ElapsedTimer(buttonPending, i);

                    loops.add(timeout);
                    if( !selectedOption ){
                        selectedOption = buttonPending.selected;
                    }

                    if( title == null ){
                        title = buttonPending.options.label != null ? buttonPending.options.label : buttonPending.options.name;
                    }
                }
            }
        }

        // When none of the probed options is selected, a synthetic selected entry with index -1 is
        // added, labelled with the first probed option's label or name.
        if( !selectedOption && title != null ){
            QualityOption button = new QualityOption(title, null, null);
            PendingPurchase buttonPending = new PendingPurchase(button, true);
            buttonPending.selected = true;

            final ElapsedTimer timeout = new ElapsedTimer(buttonPending, -1);
            loops.add(timeout);
        }

        for (final ElapsedTimer timeout : loops) {

            final PendingPurchase buttonPending = timeout.owner;

            ExecutorService executor = getPool4Executor();

            i9 task = new i9(buttonPending, adapter, activity,
                timeout, loops, 6);

            executor.execute(task);
        }
    }

    /**
     * Returns the resource id the attribute points to after following references. It is 0 when the
     * attribute holds a plain value such as a colour literal.
     */
    public static int resolveThemeAttribute(Context cxt, int themeAttrId){
        TypedValue outValue = new TypedValue();
        cxt.getTheme().resolveAttribute(themeAttrId, outValue, true);
        return outValue.resourceId;
    }


    /**
     * Prefers the network country, and falls back to the SIM country only when the network value
     * is null. The locale's region is used last, without lower-casing, so en-GB gives "GB", and a
     * locale with no region gives an empty string.
     */
    public static String getCountryCode(Context context)
    {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String simCountry = null;

        if( tm != null ){
            simCountry = tm.getNetworkCountryIso();
            if( simCountry != null ){
                simCountry = simCountry.toLowerCase().trim();
            }else{

                simCountry = tm.getSimCountryIso();
                if( simCountry != null ){
                    simCountry = simCountry.toLowerCase().trim();
                }
            }
        }

        if( simCountry == null ){
            simCountry = context.getResources().getConfiguration().getLocales().get(0).getCountry().trim();
        }

        return simCountry;
    }

    /**
     * Created on the first call and reused afterwards. Up to 10 core threads run first, then 10
     * tasks queue, and only a full queue adds threads up to 50. For example, 25 tasks at once
     * means 10 running, 10 queued and 5 extra threads. Tasks beyond 60 go to RejectionHandler(1).
     */
    public static ExecutorService getPool1Executor() {
        if( pool1Executor == null ){
            pool1Executor = new ThreadPoolExecutor(10/*int corePoolSize*/,
                50/*int maximumPoolSize*/,
                60L/*long keepAliveTime*/,
                TimeUnit.SECONDS/*TimeUnit unit*/,
                new ArrayBlockingQueue(10)/*BlockingQueue<Runnable> workQueue*/,
                new RejectionHandler(1));
        }

        return pool1Executor;
    }

    /**
     * Same shape as pool 1, but up to 150 threads, with rejections sent to RejectionHandler(3).
     */
    public static ExecutorService getPool3Executor() {
        if( pool3Executor == null ){
            pool3Executor = new ThreadPoolExecutor(10,
                150,
                60L,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue(10)/*BlockingQueue<Runnable> workQueue*/,
                new RejectionHandler(3));


        }

        return pool3Executor;
    }

    /**
     * The queue holds one task, so once the 10 core threads are busy, almost every new size probe
     * gets its own extra thread, up to 50.
     */
    public static ExecutorService getPool4Executor() {

        if( pool4Executor == null ){
            ThreadPoolExecutor exo = new ThreadPoolExecutor(10/*int corePoolSize*/,
                50/*int maximumPoolSize*/,
                60L/*long keepAliveTime*/, TimeUnit.SECONDS/*TimeUnit unit*/,
                new ArrayBlockingQueue(1)/*BlockingQueue<Runnable> workQueue, */,
                new RejectionHandler(4));

            pool4Executor = exo;
        }

        return pool4Executor;
    }
    /**
     * Same limits as pool 1, with rejections sent to RejectionHandler(2).
     */
    public static ExecutorService getPool2Executor() {

        if( pool2Executor == null ){
            ThreadPoolExecutor exo = new ThreadPoolExecutor(10/*int corePoolSize*/,
                50/*int maximumPoolSize*/,
                60L/*long keepAliveTime*/, TimeUnit.SECONDS/*TimeUnit unit*/,
                new ArrayBlockingQueue(10)/*BlockingQueue<Runnable> workQueue, */,
                new RejectionHandler(2));

            pool2Executor = exo;
        }

        return pool2Executor;
    }

    /**
     * Returns the persisted receive list from "sp_receiving". It returns an empty list when the
     * preference is absent or its JSON cannot be parsed.
     */
    public static ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS> loadReceivingList(Context context)
    {
        String sp_receiving = prefString(context, "sp_receiving", null);
        ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS> obj = new ArrayList<>();
        if( sp_receiving != null ){
            try {
                Gson serializer = new Gson();
                UploadListTypeToken type = new UploadListTypeToken();
                obj = (ArrayList<RemoteTransferUpload$SP_RECEIVING_CLASS>) serializer.fromJson(sp_receiving,
                    type.getType());

            }catch (JsonParseException e){
                e.printStackTrace();
            }
        }
        return obj;
    }

}
