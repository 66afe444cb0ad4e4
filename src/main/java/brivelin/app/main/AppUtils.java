/*
 * Static helpers for three jobs: picking a LAN address from the device's network interfaces,
 * choosing a numbered file name that does not exist yet, and opening the Play services QR scanner.
 * startQrScanner falls back to installQrScannerModule when no scanner client can be created. The
 * dialogs it passes in ask the user to press the button again or restart, so a scan is never
 * retried automatically after the install.
 */
package brivelin.app.main;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Pattern;

import versions.ComponentAdapter;

public abstract class AppUtils {

    public static String getLocalIpAddress() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> addressesNT = networkInterface.getInetAddresses();
                while(addressesNT.hasMoreElements()) {
                    InetAddress testAddr = addressesNT.nextElement();
                    // Only site-local addresses are collected (for IPv4 the 10/8, 172.16/12 and
                    // 192.168/16 ranges), each followed by ';'.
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
        String prefix = "192.168.49.";
        // Addresses in the 192.168.49. range are discarded, so the method returns an empty string
        // for them, the same as when no site-local address exists.
        if(ip.startsWith(prefix)) {
            ip = "";
        }
        return ip;
    }

    /**
     * Requests installation of the scanner module. onSuccessCallback runs on success and
     * onFailureCallback on failure; either may be null (the silent install at start passes none).
     */
    public static void installQrScannerModule(Context context, final ErrorDialogTask onSuccessCallback, final ErrorDialogTask onFailureCallback) {
        GmsBarcodeScanner module = GmsBarcodeScanning.getClient(context);
        ModuleInstallRequest moduleInstallRequest = new ModuleInstallRequest.Builder().addApi(module).build();
        Task installTask = ModuleInstall.getClient(context).installModules(moduleInstallRequest);
        // The success callback is wrapped in a ComponentAdapter and delivered on the main thread;
        // the failure lambda skips a null callback.
        ComponentAdapter successListener = new ComponentAdapter(22, onSuccessCallback);
        installTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        installTask.addOnFailureListener(e -> { if (onFailureCallback != null) onFailureCallback.call(); });
    }

    /**
     * Returns a File in folderPath whose name does not exist yet, always with a numeric suffix:
     * "video.mp4" becomes "video(1).mp4", or "video(2).mp4" if that exists, and so on. Null or
     * blank names become "file".
     */
    public static File uniqueFile(String folderPath, String fileName) {

        if (fileName == null) {
            fileName = "file";
        } else {
            fileName = fileName.trim();
            if (fileName.equals("")) {
                fileName = "file";
            }
        }

        String fileNameEnding = "";
        int lastIndexOfDotOfFileName = fileName.lastIndexOf(".");
        // Only the text after the last dot counts as the extension, so "a.tar.gz" keeps ".gz" and
        // uses "a.tar" as the base; a name with no dot gets no extension.
        if (lastIndexOfDotOfFileName != -1) {
            fileNameEnding = fileName.substring(lastIndexOfDotOfFileName);
            fileName = fileName.substring(0, lastIndexOfDotOfFileName);
        }

        // A trailing counter already in the name is stripped, so "video(3).mp4" is renumbered from
        // (1) rather than becoming "video(3)(1).mp4".
        String cleanFileName = fileName.replaceAll("\\(\\d*\\)$", "");

        String filePath = cleanFileName + "(1)" + fileNameEnding;

        File file = new File(folderPath, filePath);

        int i = 1;
        while (file.exists()) {
            i++;
            filePath = cleanFileName + "(" + i + ")" + fileNameEnding;
            file = new File(folderPath, filePath);
        }

        return file;
    }

    public static void startQrScanner(RemoteDia di) {
        int[] formats = new int[]{Barcode.FORMAT_QR_CODE};
        // Only the QR format is requested, with auto zoom enabled.
        GmsBarcodeScannerOptions moduleOptions = new GmsBarcodeScannerOptions.Builder().setBarcodeFormats(formats[0]).enableAutoZoom().build();
        GmsBarcodeScanner module = null;
        // Any exception while creating the client leaves module null, which leads to the install
        // path below.
        try {
            module = GmsBarcodeScanning.getClient(di, moduleOptions);
        } catch (Exception unused) {
        }
        if (module != null) {
            // startScan fails with an MlKitException when the scanner module is missing or Play
            // Services is too old.
            Task resultTask = module.startScan();
            QrScanListener scanListener = new QrScanListener(di);
            resultTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, scanListener);
            // Two separate listener instances are attached, one for success and one for
            // failure.
            resultTask.addOnFailureListener(new QrScanListener(di));
            return;
        }
        // On install success the user is told to tap the scanner button again; on failure they are
        // told to restart the app.
        installQrScannerModule(di, new ErrorDialogTask(di, "QR SCANNER", "Please click the QR SCANNER button again"), new ErrorDialogTask(di, "Error", "QR SCANNER module failed to install. Please restart the app again."));
    }
}
