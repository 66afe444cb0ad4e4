/*
 * Turns a scanned pairing QR code into a pairing request. It checks that the remote service is
 * running, recovers a URL from the reversed Base64 payload, and finds this device's IP address and
 * network name over Wi-Fi or a hotspot. These values and fresh random identifiers are appended as
 * query parameters, the identifiers are queued on RemoteServiceState.instance, and the finished
 * URL goes to a BackgroundTask on the pool executor. A scan failure starts installation of the QR
 * scanner module instead.
 */
package brivelin.app.main;

import android.app.Activity;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Base64;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ThreadPoolExecutor;

/** Handles the result of a QR code scan that pairs another device with the remote service. */
public final class QrScanListener implements OnSuccessListener, com.google.android.gms.tasks.OnFailureListener {

    public final RemoteDia remoteDia;

    public QrScanListener(RemoteDia dia) {
        this.remoteDia = dia;
    }

    @Override
    public void onSuccess(Object result) {
        Barcode barcode = (Barcode) result;
        Activity activity = remoteDia;
        // Without a running service there is nothing to pair with, so the scan is dropped after an
        // alert.
        if (RemoteServiceState.instance == null) {
            RemoteDia.showSimpleAlert(activity, "Error", "Remote Service is no longer running, please start the Remote Service first to proceed!", "ok", false, false);
            return;
        }
        String rawValue = barcode.getRawValue();
        if (rawValue != null) {
            String emptySuffix = "";
            // The payload is Base64 text written backwards: reverse its characters, then decode
            String[] split = rawValue.split("");
            StringBuilder joined = new StringBuilder();
            if (split.length > 0) {
                joined.append(split[0]);
                for (int i = 1; i < split.length; i++) {
                    joined.append(",");
                    joined.append(split[i]);
                }
            }
            String joinedText = joined.toString();
            if (joinedText.startsWith(",")) {
                joinedText = joinedText.substring(1);
            }
            String trimmed = joinedText.endsWith(",") ? joinedText.substring(0, joinedText.length() - 2) : joinedText;
            // Each element is one character, so reversing the list and concatenating it reverses
            // the text, e.g. cba becomes abc.
            List<String> chars = Arrays.asList(trimmed.split(","));
            Collections.reverse(chars);
            StringBuilder reversed = new StringBuilder();
            for (String part : chars) {
                reversed.append(part);
            }
            String encoded = reversed.toString();
            String ssidName = null;
            byte[] decoded = null;
            // Text that is not valid Base64 leaves decoded null, and the scan then ends with no
            // alert at all.
            try {
                decoded = Base64.decode(encoded, 0);
            } catch (IllegalArgumentException ignored) {
            }
            String pairingUrl = null;
            if (decoded != null) {
                pairingUrl = new String(decoded, StandardCharsets.UTF_8);
            }
            if (pairingUrl != null) {
                String source;
                String ip;
                if (AppHelper.isWifiConnected(activity)) {
                    WifiInfo connectionInfo = AppHelper.getWifiManager(activity).getConnectionInfo();
                    ip = Formatter.formatIpAddress(connectionInfo.getIpAddress());
                    String ssid = connectionInfo.getSSID();
                    // The SSID is taken to be wrapped in double quotes, which the substring
                    // strips, e.g. "Home" with quotes becomes Home.
                    ssidName = ssid.substring(1, ssid.length() - 1);
                    source = "wifi";
                } else {
                    // Not on Wi-Fi: if a local address exists, this device is taken to host a
                    // hotspot named after it, e.g. manufacturer Maker with model M1 gives MAKER
                    // M1's Wi-Fi Hotspot, while a model already starting with the manufacturer
                    // name is used alone.
                    boolean noLocalIp = AppUtils.getLocalIpAddress().isEmpty();
                    source = "hotspot";
                    String fallbackSource;
                    if (!noLocalIp) {
                        String manufacturer = Build.MANUFACTURER;
                        String model = Build.MODEL;
                        ssidName = (model != null && manufacturer != null ? model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? model.toUpperCase() : (manufacturer + " " + model).toUpperCase() : "PHONE_NAME") + "'s Wi-Fi Hotspot";
                        fallbackSource = "hotspot";
                    } else {
                        fallbackSource = "unknown";
                    }
                    ip = AppUtils.getLocalIpAddress();
                    if (ip.isEmpty()) {
                        source = fallbackSource;
                    }
                }
                if (ip.isEmpty()) {
                    RemoteDia.showSimpleAlert(activity, "IMPORTANT", "Either connect both devices to a Wi-Fi network, or create a Wi-Fi hotspot from your phone, and let your laptop/computer connect to your hotspot first, and then re-scan the QR code again.", "OK", false, false);
                } else {
                    String deviceName = RemoteServiceState.getDeviceName();
                    HashMap cache = FileTransferHandler.listCache;
                    SecureRandom random = new SecureRandom();
                    // The token starts between 1,000,000 and 100,999,998 and is shifted by less
                    // than 7834 so that token % 7834 equals 265; e.g. 1,000,000 has remainder
                    // 5082, so 4817 is subtracted, giving 995,183 with remainder 265. A remainder
                    // below 265 turns the shift into an increase.
                    int token = random.nextInt(99999999) + 1000000;
                    int remainder = token % 7834;
                    if (remainder != 265) {
                        token -= remainder - 265;
                    }
                    int clientId = random.nextInt(99999999) + 1000000;
                    double sessionId = random.nextDouble();
                    // The IP, device name and SSID go through Uri.encode; source and the numeric
                    // values are appended as they are.
                    StringBuilder query = new StringBuilder(pairingUrl).append("&server=");
                    query.append(Uri.encode(ip));
                    query.append("&source=");
                    query.append(source);
                    query.append("&name=");
                    query.append(Uri.encode(deviceName));
                    query.append("&t=");
                    query.append(token);
                    query.append("&response=write");
                    String baseQuery = query.toString();
                    String url = baseQuery + "&sid=" + sessionId + "&cid=" + clientId;
                    if (ssidName != null) {
                        StringBuilder ssidQuery = new StringBuilder(url).append("&ssid=");
                        ssidQuery.append(Uri.encode(ssidName));
                        url = ssidQuery.toString();
                    }
                    // A payload without a scheme gets https when the service reports running, and
                    // http otherwise.
                    if (!url.startsWith("http")) {
                        url = "http" + (RemoteServiceState.instance.running ? "s" : emptySuffix) + "://" + url;
                    }
                    String finalUrl = url.concat("&hdvideo=true");
                    // The same token, client ID and session value placed in the URL are queued on
                    // the service, and a SwitchTimerTask gets the entry 10 seconds later.
                    AdSettings mediaFileItem = new AdSettings();
                    mediaFileItem.pairingCode = token;
                    mediaFileItem.deviceId = clientId;
                    mediaFileItem.randomValue = sessionId;
                    RemoteServiceState.instance.queue.add(mediaFileItem);
                    new Timer().schedule(new SwitchTimerTask(5, mediaFileItem), 10000L);
                    // The UI runnable is skipped for a finished activity, but the request is still
                    // sent; getPool1Executor must return a ThreadPoolExecutor for the cast to
                    // hold.
                    if (!AppHelper.isActivityGone(activity)) {
                        activity.runOnUiThread(new ActionRunnable(4, activity));
                    }
                    ((ThreadPoolExecutor) AppHelper.getPool1Executor()).execute(new BackgroundTask(finalUrl, 3));
                }
            }
        }
    }

    @Override
    public void onFailure(Exception exc) {
        RemoteDia dia = remoteDia;
        // installQrScannerModule receives two dialogs, one asking to press the scanner button
        // again and one reporting that installation failed; that method decides which one appears.
        AppUtils.installQrScannerModule(dia,
                new ErrorDialogTask(dia, "QR SCANNER", "Please click the QR SCANNER button again"),
                new ErrorDialogTask(dia, "Error",
                        "QR SCANNER module failed to install. Please restart the app again."));
        exc.printStackTrace();
    }
}
