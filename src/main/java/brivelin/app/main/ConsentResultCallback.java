package brivelin.app.main;

import com.google.android.gms.internal.consent_sdk.zzj;

import org.json.JSONObject;

import consentform.ConsentFormError;
import consent.ConsentFormListener;
import versions.ComponentAdapter;

// Implementation of ConsentFormListener interface method
public final class ConsentResultCallback implements ConsentFormListener {

    /**
     * Its delegate is checked on error to decide whether the form should be retried.
     */
    public final ComponentAdapter consentForm;
    public final MainActivity activity;
    public final ConsentRetryTask followUpTask;
    public final JSONObject data;

    public ConsentResultCallback(ComponentAdapter consentForm, MainActivity activity, ConsentRetryTask followUpTask, JSONObject data) {
        this.consentForm = consentForm;
        this.activity = activity;
        this.followUpTask = followUpTask;
        this.data = data;
    }

    /**
     * On error the follow-up task is run on the UI thread only when the delegate check passes.
     * With no error, consent ads are shown using data.
     */
    @Override
    public void onConsentResult(ConsentFormError consentFormError) {
        MainActivity mainActivity = this.activity;
        if (consentFormError != null) {
            // Handle the error.
            if (((zzj) consentForm.delegate).a()) {
                mainActivity.runOnUiThread(this.followUpTask);
            }
            return;
        }

        Utils.showConsentAds(mainActivity, this.data);
    }
}
