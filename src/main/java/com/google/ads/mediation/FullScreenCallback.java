package com.google.ads.mediation;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import brivelin.app.main.AdManager;
import brivelin.app.main.AppOpenAdManager;
import brivelin.app.main.Utils;

/**
 * Fullscreen callback of the AdMob interstitial and rewarded ads (owner AdManager) and of the app-open
 * ad (owner AppOpenAdManager). For AdManager a shown ad stamps the fullscreen time and a dismissed one
 * schedules the next; for the app-open ad the used ad is dropped and the next one loaded.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final Object owner;
    public final Activity activity;

    public FullScreenCallback(AdManager manager, Activity activity) {
        this.owner = manager;
        this.activity = activity;
    }

    public FullScreenCallback(AppOpenAdManager manager, Activity activity) {
        this.owner = manager;
        this.activity = activity;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        if (owner instanceof AdManager) {
            Utils.prefString(activity, "_sp_fullscreen_interval", String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        if (owner instanceof AdManager) {
            ((AdManager) owner).scheduleFullscreen(activity);
            return;
        }
        AppOpenAdManager manager = (AppOpenAdManager) owner;
        manager.appOpenAd = null;
        manager.isShowing = false;
        manager.loadAd(activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        if (owner instanceof AppOpenAdManager) {
            AppOpenAdManager manager = (AppOpenAdManager) owner;
            manager.appOpenAd = null;
            manager.isShowing = false;
            manager.loadAd(activity);
        }
    }
}
