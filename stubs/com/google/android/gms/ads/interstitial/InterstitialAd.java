// Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial.InterstitialAd); its load and show
// are FullScreenStandIn's.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenStandIn;

public class InterstitialAd extends FullScreenStandIn {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        deliver(adUnitId, loadCallback, new InterstitialAd());
    }

    public void show(Activity activity) {
        showOnce(null);
    }
}
