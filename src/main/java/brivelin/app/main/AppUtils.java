package brivelin.app.main;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.moduleinstall.internal.zal;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.internal.base.zav;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Pattern;

import handlers.FragmentHost;
import scanneroptions.ModuleOptions;
import scanner.ScannerApi;
import scanner.ScannerModule;
import continuations.ModuleContinuation;
import text.MessageBuilder;
import versions.ComponentAdapter;
import tasks.PendingTask;

public abstract class AppUtils {

    /**
     * Returns the first site-local address starting with "192.168." if one exists. Otherwise it
     * returns the raw ";"-joined list of all site-local addresses, or "" when there are none.
     */
    public static String getLocalIpAddress() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> addressesNT = networkInterface.getInetAddresses();
                while(addressesNT.hasMoreElements()) {
                    InetAddress testAddr = addressesNT.nextElement();
                    if(testAddr.isSiteLocalAddress()) {
                        ip += testAddr.getHostAddress()+";";
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if(!ip.isEmpty()) {
            String[] ipsA = ip.split(Pattern.quote(";"));
            for (String value : ipsA) {
                if (value.startsWith("192.168.")) {
                    ip = value;
                    break;
                }
            }
        }
        // Addresses in 192.168.49.x are rejected and an empty string is returned for them.
        String prefix = "192.168.49.";
        if(ip.startsWith(prefix)) {
            ip = "";
        }
        return ip;
    }

    /**
     * Requests installation of the scanner module. onSuccessCallback runs on success, while
     * onFailureCallback is attached as a completion listener and so is handed every outcome.
     */
    public static void installQrScannerModule(Context context, final ErrorDialogTask onSuccessCallback, final ErrorDialogTask onFailureCallback) {
        ScannerModule module = new ScannerModule(context, new ModuleOptions(0, false));
        ArrayList apis = new ModuleInstallRequest.Builder().a;
        apis.add(module);
        ModuleInstallRequest moduleInstallRequest = new ModuleInstallRequest(apis);
        Task installTask = new zay(context, zay.j, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS).installModules(moduleInstallRequest);
        ComponentAdapter successListener = new ComponentAdapter(22, onSuccessCallback);
        PendingTask pendingTask = (PendingTask) installTask;
        pendingTask.addOnSuccessListener(TaskExecutors.a, successListener);
        pendingTask.addOnCompleteListener(new FragmentHost(21, onFailureCallback));
    }

    /**
     * Always returns a file that does not yet exist, with a "(n)" suffix starting at 1. For
     * example, "a.txt" becomes "a(1).txt", and then "a(2).txt" if that name is taken.
     */
    public static File uniqueFile(String folderPath, String fileName) {

        if (fileName == null) {
            // A null or blank name falls back to "file".
            fileName = "file";
        } else {
            fileName = fileName.trim();
            if (fileName.equals("")) {
                fileName = "file";
            }
        }

        String fileNameEnding = "";
        // Only the last dot starts the extension, so "x.tar.gz" keeps "x.tar" as the base.
        int lastIndexOfDotOfFileName = fileName.lastIndexOf(".");
        if (lastIndexOfDotOfFileName != -1) {
            fileNameEnding = fileName.substring(lastIndexOfDotOfFileName);
            fileName = fileName.substring(0, lastIndexOfDotOfFileName);
        }

        // A trailing "(n)" is stripped so repeated calls do not stack suffixes such as "a(1)(1)".
        String cleanFileName = fileName.replaceAll("\\(\\d*\\)$", "");

        String filePath = MessageBuilder.build(cleanFileName, "(1)", fileNameEnding);

        File file = new File(folderPath, filePath);

        int i = 1;
        while (file.exists()) {
            i++;
            filePath = cleanFileName + "(" + i + ")" + fileNameEnding;
            file = new File(folderPath, filePath);
        }

        return file;
    }

    /**
     * Falls back to installing the module when the scanner cannot be constructed.
     */
    public static void startQrScanner(RemoteDia di) {
        int[] formats = new int[]{9};
        // The single format value is combined with flag 0x100.
        ModuleOptions moduleOptions = new ModuleOptions(formats[0] | 0x100, true);
        ScannerModule module = null;
        try {
            module = new ScannerModule(di, moduleOptions);
        } catch (Exception unused) {
        }
        if (module != null) {
            Context context = module.context;
            PendingTask resultTask;
            // Play Services versions below 221500000 fail immediately with error 207 instead of
            // starting the scanner.
            if (GoogleApiAvailabilityLight.a(context) < 221500000) {
                module.reportError(207, SystemClock.elapsedRealtime(), System.currentTimeMillis());
                resultTask = (PendingTask) Tasks.forException(new MlKitException("Code scanner module is not supported on current Google Play Services version, please upgrade.", 207));
            } else {
                zay client = new zay(context, zay.j, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);

                OptionalModuleApi[] optionalModuleApiArr = new OptionalModuleApi[1];
                optionalModuleApiArr[0] = ScannerApi.API;
                Preconditions.checkNotNull(optionalModuleApiArr[0], "Requested API must not be null.");
                ApiFeatureRequest featureRequest = ApiFeatureRequest.q(Arrays.asList(optionalModuleApiArr), false);
                PendingTask availabilityTask;
                // With no APIs left to check, availability resolves at once as available.
                if (featureRequest.a.isEmpty()) {
                    availabilityTask = (PendingTask) Tasks.forResult(new ModuleAvailabilityResponse(0, true));
                } else {
                    TaskApiCall.Builder builder = TaskApiCall.builder();
                    builder.c = new Feature[]{zav.a};
                    builder.d = 27301;
                    builder.b = false;
                    builder.a = new zal(client, featureRequest);
                    availabilityTask = (PendingTask) client.c(0, builder.build());
                }
                resultTask = availabilityTask.continueWithTask(new ModuleContinuation(13, module));
            }
            QrScanListener scanListener = new QrScanListener(di);
            resultTask.addOnSuccessListener(TaskExecutors.a, scanListener);
            // Two separate listener instances are attached, one for success and one for
            // completion.
            resultTask.addOnCompleteListener(new QrScanListener(di));
            return;
        }
        // Both dialogs tell the user to retry, since the scan is not restarted automatically after
        // the install.
        installQrScannerModule(di, new ErrorDialogTask(di, "QR SCANNER", "Please click the QR SCANNER button again"), new ErrorDialogTask(di, "Error", "QR SCANNER module failed to install. Please restart the app again."));
    }
}
