/*
 * Reacts to the consent form being dismissed. On success the stored JSON goes to
 * Utils.showConsentAds. On an error the ads setup task still runs on the UI thread, but only when
 * the consent information allows ad requests.
 */
package brivelin.app.main;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import org.json.JSONObject;

import versions.ComponentAdapter;

// Implementation of ConsentFormListener interface method
public final class ConsentResultCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final ComponentAdapter consentForm;
    public final MainActivity activity;
    public final AdsSetupRunnable followUpTask;
    public final JSONObject data;

    public ConsentResultCallback(ComponentAdapter consentForm, MainActivity activity, AdsSetupRunnable followUpTask, JSONObject data) {
        this.consentForm = consentForm;
        this.activity = activity;
        this.followUpTask = followUpTask;
        this.data = data;
    }

    @Override
    public void onConsentFormDismissed(FormError consentFormError) {
        MainActivity mainActivity = this.activity;
        if (consentFormError != null) {
            // Handle the error.
            if (((ConsentInformation) consentForm.delegate).canRequestAds()) {
                mainActivity.runOnUiThread(this.followUpTask);
            }
            return;
        }

        Utils.showConsentAds(mainActivity, this.data);
    }
}
