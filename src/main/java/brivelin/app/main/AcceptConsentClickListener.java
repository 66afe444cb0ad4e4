package brivelin.app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.google.android.ump.UserMessagingPlatform;

import org.json.JSONObject;

import versions.ComponentAdapter;

/**
 * Dialog button: kind 0 is the tutorial OK button (a ticked "don't show again" box stores 1 under the
 * tutorial's key, then the url is opened); kind 1 is "Accept Consent", which shows the consent form
 * again and hands its result to ConsentResultCallback, which sets up ads.
 */
public final class AcceptConsentClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public AcceptConsentClickListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                CheckBox cb = (CheckBox) first;
                Context context = (Context) second;
                String spDataKey = (String) third;
                String url = (String) fourth;
                if (spDataKey != null && cb.isChecked()) {
                    AppHelper.prefInt(context, spDataKey, 1);
                }
                if (url != null && !url.isEmpty()) {
                    AppHelper.openUrl(context, url);
                }
                break;
            }
            default: {
                MainActivity activity = (MainActivity) first;
                if (AppHelper.isActivityGone(activity)) return;
                ConsentResultCallback callback = new ConsentResultCallback((ComponentAdapter) second, activity, (AdsSetupRunnable) third, (JSONObject) fourth);
                UserMessagingPlatform.showPrivacyOptionsForm(activity, callback);
                break;
            }
        }
    }
}
