/*
 * Holds the loading and display flags, timestamps and InMobiInterstitial for one interstitial. It
 * also provides a static helper that builds the GDPR consent extras from stored preferences.
 */
package brivelin.app.main;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.inmobi.ads.InMobiInterstitial;

import org.json.JSONObject;

public final class InterstitialAdState {
    public boolean isLoaded;
    public boolean isLoading;
    public boolean isShowing;
    public long lastDisplayTime;
    public long lastRequestTime;
    public long lastShownTime;
    public InMobiInterstitial interstitial;

    /**
     * With gdprStrict set, the stored IAB TCF string is ignored, so the JSON reports gdpr "0" and
     * gdpr_consent_available false. Otherwise a saved IABTCF_TCString gives gdpr "1", true, and
     * the string under gdpr_consent. A failed put is swallowed and the partly filled object is
     * returned.
     */
    public static JSONObject buildConsentJson(Activity activity, boolean gdprStrict) {
        JSONObject json = new JSONObject();
        String consent = null;
        if (!gdprStrict) {
            consent = PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_TCString", null);
        }
        try {
            json.put("gdpr_consent_available", consent != null);
            json.put("gdpr", consent != null ? "1" : "0");
            json.toString();
            if (consent != null) {
                json.put("gdpr_consent", consent);
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}
