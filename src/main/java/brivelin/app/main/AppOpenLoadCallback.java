/*
 * Receives the result of an app-open ad load and writes it into the owning manager's fields, so
 * the manager can tell whether a load is running and how old its cached ad is.
 */
package brivelin.app.main;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager owner;
    public AppOpenLoadCallback(AppOpenAdManager owner) {super(); this.owner = owner; }
    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        AppOpenAdManager owner = this.owner;
        owner.appOpenAd = appOpenAd;
        owner.isLoading = false;
        owner.lastLoadTime = System.currentTimeMillis();
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AppOpenAdManager owner = this.owner;
        loadAdError.getMessage();
        // Both outcomes clear isLoading, so another load can start after a failure as well as
        // after a success.
        owner.isLoading = false;
    }
}
