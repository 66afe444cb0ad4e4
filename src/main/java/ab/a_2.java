package ab;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import brivelin.app.main.ConsentFormShower;

/**
 * Consent update listener (kind 5, built by AppHelper.showConsentAds with the consent manager, the
 * activity and the ConsentFormShower): once the consent information is updated it loads and shows the
 * consent form when one is required, and hands the form's result (null or the FormError) to the shower.
 */
public final class a_2 implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentForm.OnConsentFormDismissedListener {
    public final int kind;
    public final Object a;
    public final Activity b;
    public final ConsentFormShower c;

    public a_2(int kind, Object consentManager, Activity activity, ConsentFormShower shower) {
        this.kind = kind;
        this.a = consentManager;
        this.b = activity;
        this.c = shower;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(b, this);
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        c.showConsentForm(formError);
    }
}
