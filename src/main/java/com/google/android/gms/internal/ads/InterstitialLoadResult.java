package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Timer;

import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.main.RewardedAdHolder;

/**
 * AdMob interstitial load result: a loaded ad is kept with its load time; either way the 15 s guard
 * timer is cancelled and the loading flag cleared.
 */
public final class InterstitialLoadResult extends InterstitialAdLoadCallback {
    public final RewardedAdHolder holder;
    public final Timer timer;

    public InterstitialLoadResult(RewardedAdHolder holder, Timer timer) {
        this.holder = holder;
        this.timer = timer;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        DownloadTask.cancelTimer(timer);
        holder.interstitialAd = interstitialAd;
        holder.lastLoadTime = System.currentTimeMillis();
        holder.interstitialLoading = false;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        DownloadTask.cancelTimer(timer);
        holder.interstitialAd = null;
        holder.interstitialLoading = false;
    }
}
