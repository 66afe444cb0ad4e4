package brivelin.app.main;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** Manages loading an app open ad. */
public final class AppOpenAdManager {

    /**
     * Shared static state: the flag and instance are kept across activities.
     */
    public static boolean initialized = false;
    public static AppOpenAdManager instance = null;

    public final String adUnitId;
    public AppOpenAd appOpenAd = null;
    public boolean isLoading = false;
    public boolean isShowing = false;

    // Load times of the app open ad.
    public long lastLoadTime = 0;
    /**
     * Set separately from lastLoadTime, so it can record the first load.
     */
    public long firstLoadTime = 0;

    /**
     * Ad loading is started from the init listener once the Mobile Ads SDK finishes initializing.
     */
    public AppOpenAdManager(Context context, String adId, Activity activity) {
        this.adUnitId = adId;
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(
                context,
                new AdInitListener(
                        this, activity, context));
    }

    /** Request an ad. */
    public final void loadAd(Context context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || this.appOpenAd != null && this.lastLoadTime > 0 && isAdFresh(this.lastLoadTime)) {
            return;
        }

        // Set before load starts so concurrent calls return early. The load callback is
        // responsible for clearing it.
        this.isLoading = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                context, this.adUnitId, request,
                new AppOpenLoadCallback(this));
    }

    // Fresh means loaded less than three hours ago.
    public static boolean isAdFresh(long time) {
        // 10800000 ms is 3 hours.
        return System.currentTimeMillis() - time < 10800000L;
    }
}
