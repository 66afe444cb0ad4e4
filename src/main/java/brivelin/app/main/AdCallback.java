/*
 * Facebook Audience Network listener for one ad load, tied to an AdManager host. A failed load
 * hands the same activity and reward listener to the host's showRotating with the source tag "fb".
 * A successful load stops the host's retry timer and resets its rotation index to 0.
 */
package brivelin.app.main;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import brivelin.app.lee.dlqwert.DownloadTask;

public final class AdCallback implements AdListener {

    public final AdManager host;
    public final Activity activity;
    public final RewardListener fallbackOwner;

    @Override
    public final void onError(Ad ad, AdError adError) {
        String errorMsg;
        errorMsg = adError.getErrorCode() + " " + adError.getErrorMessage();
        RewardListener adHolder1 = this.fallbackOwner;
        AdManager host = this.host;
        host.showRotating(activity, adHolder1, "fb");
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        AdManager host = this.host;
        // The timer is cancelled before the field is nulled, so the host keeps no reference to a
        // timer that may still be scheduled.
        DownloadTask.cancelTimer(host.retryTimer);
        host.retryTimer = null;
        host.rotatingIndex = 0;
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }

    public AdCallback(Activity activity, RewardListener fallbackOwner, AdManager host) {
        this.host = host;
        this.activity = activity;
        this.fallbackOwner = fallbackOwner;
    }

}
