/*
 * Reacts to a consent-form step and receives its FormError or null. It clicks the given view. When
 * the consent status is 3 and gdpr_accept is on (default true), it checks the stored
 * purpose-consent string; if that string's first character is not 1, it shows a non-cancelable
 * dialog offering ad removal or consent, and stops there. Otherwise, once ads may be requested, it
 * starts the ad setup on the UI thread and schedules a delayed callback.
 */
package brivelin.app.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import org.json.JSONObject;

import versions.ComponentAdapter;

public final class ConsentFormShower {
    public final MainActivity activity;
    public final View clickView;
    public final ComponentAdapter consentInfo;
    public final JSONObject config;
    public final View delayView;
    public final AdsSetupRunnable adsSetup;

    public ConsentFormShower(MainActivity _activity, View _clickView, ComponentAdapter _consentInfo,
                             JSONObject _config, AdsSetupRunnable _adsSetup, View _delayView) {
        this.activity = _activity;
        this.clickView = _clickView;
        this.consentInfo = _consentInfo;
        this.config = _config;
        this.adsSetup = _adsSetup;
        this.delayView = _delayView;
    }

    public void showConsentForm(FormError consentFormError) {
        final Activity activity = this.activity;
        final View clickView = this.clickView;
        final ComponentAdapter consentInfo = this.consentInfo;
        final JSONObject config = this.config;
        final AdsSetupRunnable adsSetup = this.adsSetup;
        final View delayView = this.delayView;
        // Nothing further runs once Utils.isActivityGone reports the activity, so no view click or
        // dialog is made on it.
        if (Utils.isActivityGone(activity)) return;
        clickView.performClick();
        if (consentFormError != null) {
            // An error is only logged, and the flow continues with whatever consent state is
            // present.
            Log.w("AdsConsent", consentFormError.getErrorCode() + ": " + consentFormError.getMessage());
        }
        ConsentInformation consentInformation = (ConsentInformation) consentInfo.delegate;
        consentInformation.getConsentStatus();
        boolean forceLocationGdpr = config.optBoolean("gdpr_accept", true);
        // The stored consent status is only read once the consent information is ready
        if (consentInformation.getConsentStatus() == 3 && forceLocationGdpr) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
            String purpose = pref.getString("IABTCF_PurposeConsents", "");
            // An empty string skips the dialog; "0110" triggers it because its first character is
            // 0, while "1110" passes through.
            if (!purpose.isEmpty() && !String.valueOf(purpose.charAt(0)).equals("1")) {
                new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage("Dear user,\nThis been a free app, needs your consent to show you relevant ads. Please accept the consent to proceed further. \n\nOr, you can subscribe to our monthly ADS REMOVAL PACK, and go completely ads-less")
                        .setNegativeButton("Remove Ads", new DialogClickListener(0, activity))
                        .setPositiveButton("Accept Consent", new AcceptConsentClickListener(activity, consentInfo, adsSetup, config, 1))
                        .create()
                        .show();
                // Returning here skips the ad setup below; the positive button's listener is
                // handed adsSetup and the config instead.
                return;
            }
        }
        if (consentInformation.canRequestAds()) {
            activity.runOnUiThread(adsSetup);
            // gdpr_update holds the delay in milliseconds as a string, defaulting to "2000"; a
            // non-numeric value makes parseLong throw.
            long time = Long.parseLong(config.optString("gdpr_update", "2000"));
            delayView.postDelayed(new CallbackTask(activity, consentInfo, 10, false), time);
        }
    }
}
