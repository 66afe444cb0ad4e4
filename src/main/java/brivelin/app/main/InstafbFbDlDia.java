/*
 * Shows one of two dialog layouts, chosen by the launching intent. With an intent_memory_alert
 * extra, it shows a storage alert whose manager button starts storage access through
 * StorageAccessClickListener and a result launcher. Without it, it shows a link field that fills
 * from the clipboard and hands the link to the in-app browser activity. The clipboard service's
 * notification opens this activity, and the confirm action stops that service.
 */
package brivelin.app.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import brivelin.app.lee.browser.BrowserActionHandler;
import brivelin.app.lee.browser.WvqwertActivityQw;

import java.util.regex.Pattern;

public class InstafbFbDlDia extends androidx.appcompat.app.AppCompatActivity {
    public EditText linkField;
    public ImageButton resetButton;
    public long memorySize;

    /**
     * A null URL returns without starting anything; otherwise the URL is normalized and passed in
     * intent_uri_str.
     */
    public static void openVideoUrl(Context context, String videUrl)  {
        if (videUrl == null) return;
        videUrl = BrowserActionHandler.normalizeUrl(videUrl);
        Intent intent = new Intent(context, WvqwertActivityQw.class);
        intent.putExtra("intent_uri_str", videUrl);
        // NEW_TASK lets a caller that is not an activity, such as a service context, start the
        // browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void copy_link_cancel(View view) {
        finish();
    }

    public void copy_link_go(View view) {
        // Nothing happens until MainActivity reports that initialization is ready.
        if (!MainActivity.isInitReady(InstafbFbDlDia.this)) return;
        String link = linkField.getText().toString();
        // An empty field shows a message and keeps the dialog open; the dialog closes only after a
        // link is opened.
        if (link.isEmpty()) {
            AppHelper.showCustomDialog(InstafbFbDlDia.this, "Message", "No video URL given to download");
            return;
        }
        openVideoUrl(InstafbFbDlDia.this, link);
        finish();
    }

    public void copy_link_reset(View view) {
        linkField.setText(null);
        view.setVisibility(View.GONE);
    }

    public void copy_link_tap(View view) {
        EditText ed = (EditText) view;
        // The clipboard is read only when the field is blank after trimming, so an existing link
        // is never overwritten.
        if (ed.getText().toString().trim().isEmpty()) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData pdata = cm.getPrimaryClip();
            if (pdata != null) {
                // Only the first clip item is read, and its URI is used as text when the item has
                // no plain text.
                ClipData.Item item = pdata.getItemAt(0);
                CharSequence text = item.getText();
                if (text == null) {
                    Uri uri = item.getUri();
                    if (uri != null) {
                        text = uri.toString();
                    }
                }
                if (text != null) {
                    String tx = text.toString().trim();
                    // Clips that are only whitespace are ignored; otherwise the untrimmed text is
                    // set and the reset button appears.
                    if (!tx.equals("")) {
                        ed.setText(text);
                        resetButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void copy_link_confirm(View view) {
        // Stopping the clipboard service also removes its foreground notification.
        stopService(new Intent(this, InstafbClipboardServiceQw.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before setContentView so the dialog has
        // no title bar.
        getDelegate().requestWindowFeature(1);
        getWindow().setBackgroundDrawable(
                getDrawable(R.drawable.rounded_corner));
        final Intent intent = getIntent();
        String message = intent.getStringExtra("intent_memory_alert");
        if (message != null) {
            StorageManager sm = (StorageManager) getSystemService(STORAGE_SERVICE);
            String filesPath = intent.getStringExtra("intent_memory_stat");
            String subPath = intent.getStringExtra("intent_memory_root");
            if (filesPath != null) {
                // split takes a regex, so the bar is quoted to split on a literal "|". For
                // example, "100|2048" gives a memorySize of 2048, and the value needs at least two
                // parts.
                String pattern = Pattern.quote("|");
                String[] split = filesPath.split(pattern);
                AppHelper.parseLongSafe(split[0]);
                memorySize = AppHelper.parseLongSafe(split[1]);
            }
            // Registered in onCreate because result launchers must be registered before the
            // activity is started.
            androidx.activity.result.ActivityResultLauncher launcher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new PlaybackHelper(
                    4, InstafbFbDlDia.this, subPath));
            setContentView(R.layout.memory_alert);
            final ImageView alertImg = findViewById(R.id.alert_img);
            String label = intent.getStringExtra("intent_memory_label");
            // A label switches the icon to a warning in the error colour; without one, a storage
            // icon uses the theme's secondary text colour.
            if (label != null) {
                TextView labelView = findViewById(R.id.alert_label);
                labelView.setText(label);
                alertImg.setImageResource(R.drawable.warning_24px);
                alertImg.setImageTintList(ColorStateList.valueOf(getColor(R.color.papp_error_color)));
            } else {
                alertImg.setImageResource(R.drawable.sd_card_alert_24px);
                alertImg.setImageTintList(ColorStateList.valueOf(getColor(
                        AppHelper.resolveThemeAttribute(this, android.R.attr.textColorSecondary))));
            }
            TextView binding = findViewById(R.id.alert_text);
            binding.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
            View manager = findViewById(R.id.alert_manager);
            // Without a sub-path, the manager button is hidden, though it still gets a listener.
            if (subPath == null) manager.setVisibility(View.GONE);
            manager.setOnClickListener(new StorageAccessClickListener(
                    InstafbFbDlDia.this, sm, subPath, launcher));
        } else {
            setContentView(R.layout.instafb_download_dia);
            resetButton = findViewById(R.id.copy_link_reset);
            linkField = findViewById(R.id.copy_link_edit);
            // TYPE_NULL keeps the soft keyboard from opening, so the field is filled by the
            // clipboard and reset handlers instead of typing.
            linkField.setInputType(InputType.TYPE_NULL);
            linkField.requestFocus();
        }
    }
}
