/*
 * Passes a failed UMP consent-info update to ConsentFormShower.showConsentForm with its FormError,
 * leaving the next step to the shower.
 */
package brivelin.app.main;

public final class ResultForwarder implements com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
{
	public final ConsentFormShower shower;

	public ResultForwarder (ConsentFormShower shower) {
		this.shower = shower;
	}

	@Override
	public void onConsentInfoUpdateFailure (com.google.android.ump.FormError error) {
			this.shower.showConsentForm (error);
	}
}
