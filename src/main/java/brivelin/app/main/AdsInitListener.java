/*
 * Receives the Audience Network SDK's initialization callback and ignores the result, whether it
 * succeeded or failed.
 */
package brivelin.app.main;

import com.facebook.ads.AudienceNetworkAds;

public final class AdsInitListener implements AudienceNetworkAds.InitListener
{
	public AdsInitListener() {}

	@Override
	public void onInitialized (AudienceNetworkAds.InitResult initResult) {
	  
	}

}
