/*
 * Hosts several dialog-style screens in one activity and picks one from the "intent_which" extra:
 * a one-button alert, a permission page, instructions for connecting another device for transfer,
 * or a confirmation to stop the service. Any other value finishes the activity at once.
 * showSimpleAlert builds the launch intent for the alert case. A main-thread handler, the current
 * dialog and the PermissionRecheck in ct are shared across the lifecycle methods. ct is reposted
 * on resume, removed on pause and destroy, and run after result 1823 only when the result is OK.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.ads.PermissionRecheck;

import java.util.ArrayList;

public class RemoteDia extends AppCompatActivity {

public Handler handler;
public AlertDialog dialog;
public String action;

/**
 * Puts the title, message and button text under the keys that the "simple_alert" branch of
 * onCreate reads. Pass NEW_TASK when the context is not an Activity, because Android needs that
 * flag to start an activity from such a context.
 */
public static void showSimpleAlert(Context context, String title, String msg, String btn, boolean NEW_TASK, boolean CLEAR_TOP) {
Intent intent = new Intent(context, RemoteDia.class);
intent.putExtra("intent_which", "simple_alert");
intent.putExtra("simple_alert_title", title);
intent.putExtra("simple_alert_msg", msg);
intent.putExtra("simple_alert_btn", btn);

if (NEW_TASK)
intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
if (CLEAR_TOP)
intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

context.startActivity(intent);
}

public void close_btn_click(View v) {
finish();
}

public static final int NO_FLAGS = 0;

public PermissionRecheck ct;
/**
 * Each entry runs once in onDestroy, and the list is then cleared.
 */
public final ArrayList<Runnable> runnable = new ArrayList<>();
@Override
public final void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);

Intent intent = getIntent();
Window window = getWindow();
// Window features must be requested before any content view is set, so this call comes ahead of
// every setContentView in the branches below.
getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);

action = intent.getStringExtra("intent_which");

// Tied to the main looper so that posts of ct run on the UI thread and can be cancelled in onPause
// and onDestroy.
handler = new Handler(Looper.getMainLooper());

// The alert branch returns early, so it skips the rounded background below and keeps the platform
// dialog styling.
if ("simple_alert".equals(action)) {
String title = intent.getStringExtra("simple_alert_title");
String body = intent.getStringExtra("simple_alert_msg");
String buttonText = intent.getStringExtra("simple_alert_btn");

AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title);
builder.setMessage(body);
builder.setPositiveButton(buttonText, new DialogCloser(10));

dialog = builder.create();
dialog.setOnDismissListener(new RemoteDiaDismissListener(this, 1));
dialog.show();
return;
}

// Applies only to the permission, transfer, stop-confirmation and fallback branches.
window.setBackgroundDrawable(getDrawable(R.drawable.rounded_corner));

// Without a permission type, the button listener, the PermissionRecheck instance and the permission handler all
// receive null.
if ("intent_perm".equals(action)) {
View page = LayoutInflater.from(this).inflate(R.layout.remote_main_perm, null);
page.setBackgroundColor(Color.DKGRAY);
setContentView(page);

Intent remoteIntent = getIntent();
boolean FROM_HOTSPOT = remoteIntent.getBooleanExtra("intent_from_hotspot", false);
String permType = remoteIntent.getStringExtra("intent_perm_type");

Button actionButton = page.findViewById(R.id.perm_btn);
actionButton.setOnClickListener(new LinkClickListener(this, permType, FROM_HOTSPOT, 1));

ct = new PermissionRecheck(page, this, permType, FROM_HOTSPOT);
Utils.handlePermissionIntent(this, permType, FROM_HOTSPOT);
} else if ("remote_transfer".equals(action)) {
String wifiSsid = intent.getStringExtra("remote_wifi_ssid");
intent.getStringExtra("remote_wifi_ip");

// The hotspot is only checked when no SSID was passed, because a given SSID always takes the Wi-Fi
// path.
boolean hotspotEnabled = wifiSsid == null && Utils.isHotspotEnabled(this);

View page = LayoutInflater.from(this).inflate(R.layout.remote_transfer, null);

TextView tutorial = page.findViewById(R.id.connect_tutorial);
tutorial.setText(Html.fromHtml("<u>Watch Tutorial</u>", Html.FROM_HTML_MODE_COMPACT));
tutorial.setOnClickListener(new RemoteDiaClickListener(this, 0));

View viaWifi = page.findViewById(R.id.remote_nearby_wifi);
View viaHotspot = page.findViewById(R.id.remote_nearby_hotspot);
View warn = page.findViewById(R.id.remote_transfer_warn);

viaHotspot.setOnClickListener(new RemoteDiaClickListener(this,1));
viaWifi.setOnClickListener(new RemoteDiaClickListener(this,2));

String desc1;
int accent = getColor(R.color.colorAccent);
String hex = Utils.toHexColor(accent);

// There are three outcomes. With an SSID given, the warning and the hotspot option are hidden.
// With no SSID and the hotspot on, the warning and the Wi-Fi option are hidden. Otherwise both
// options and the warning stay visible.
if (wifiSsid != null) {
// The accent colour becomes a hex string inside a font tag, and Html.fromHtml on desc1 renders the
// SSID in that colour.
String ssidHighlighted = "<font color='" + hex + "'>" + wifiSsid + "</font>";
desc1 = "First, connect your laptop∕computer/other device to the Wi-Fi network " + ssidHighlighted + ".";
warn.setVisibility(View.GONE);
viaHotspot.setVisibility(View.GONE);
} else {
if (hotspotEnabled) {
desc1 = "First, connect your laptop∕computer/other device to your phone's Wi-Fi hotspot";
warn.setVisibility(View.GONE);
viaWifi.setVisibility(View.GONE);
} else {
desc1 = "First, connect your laptop∕computer/other device to your phone's Wi-Fi hotspot or to a Wi-Fi network";
}
}

TextView txtDesc1 = page.findViewById(R.id.remote_transfer_desc1);
txtDesc1.setText(Html.fromHtml(desc1, Html.FROM_HTML_MODE_COMPACT));

String desc2 = "From your laptop∕computer/other device, go to " +
"<font color=" + hex + ">webtransfer.example∕web</font>" +
" in a web browser, and click on the GENERATE QR CODE button.<br/><br/>" +
" Scan the generated QR CODE to connect by clicking the button below";
TextView txtDesc2 = page.findViewById(R.id.remote_transfer_desc2);
txtDesc2.setText(Html.fromHtml(desc2, Html.FROM_HTML_MODE_COMPACT));

View qr = page.findViewById(R.id.remote_transfer_qr);
qr.setOnClickListener(new RemoteDiaClickListener(this, 3));

setContentView(page);

// The full-screen ad is requested only after the page is set as content, and only when an
// AdManager instance exists.
if (AdManager.instance != null) {
AdManager.instance.showFullscreen(this);
}
} else if ("intent_remote_stop".equals(action)) {
AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Confirmation");
builder.setMessage("Stop Laptop/Computer access Service?");

DialogClickListener onClick = new DialogClickListener(1, this);
builder.setPositiveButton("Confirm", onClick);
builder.setNegativeButton("Cancel", new DialogCloser(9));

dialog = builder.create();
dialog.setOnDismissListener(new RemoteDiaDismissListener(this, 0));
dialog.show();
} else {
TextView dummy = new TextView(this);
dummy.setText("This is a dummy text");
setContentView(dummy);

finish();
}
}

@Override
public final void onActivityResult(int requestCode, int resultCode, Intent data) {
super.onActivityResult(requestCode, resultCode, data);
// Under request code 1823, ct runs only on RESULT_OK. It is cleared in either case, so onResume
// will not post it again.
if (requestCode == 1823) {
if (ct != null && resultCode == Activity.RESULT_OK) {
ct.run();
}
ct = null;
}
}

@Override
public final void onDestroy() {
if (ct != null) {
handler.removeCallbacks(ct);
}
ct = null;

if (dialog != null) {
if (dialog.isShowing()) dialog.dismiss();
dialog = null;
}

// Pending runnables run before the handler queue is emptied, so any work they post is also
// cancelled by the next call.
for (Runnable r : runnable) r.run();
runnable.clear();

// Passing null removes every pending callback and message, including any copy of ct that is still
// queued.
handler.removeCallbacksAndMessages(null);
"remote_manager".equals(action);
"remote_nearby_dia".equals(action);
super.onDestroy();
}

@Override
public final void onPause() {
if (ct != null) {
handler.removeCallbacks(ct);
}
super.onPause();
}

@Override
public final void onResume() {
super.onResume();

// Removing ct before posting it again keeps at most one copy queued. For example, two quick
// resumes still leave one run, 250 ms after the last one.
if (ct != null) {
handler.removeCallbacks(ct);
handler.postDelayed(ct, 250);
}
}

}
