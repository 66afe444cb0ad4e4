package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Timer;

import brivelin.app.lee.dlqwert.DownloadTask;
import brivelin.app.main.RewardedAdHolder;

/**
 * AdMob rewarded load result: a loaded ad is kept with its load time; either way the 15 s guard timer
 * is cancelled and the loading flag cleared.
 */
public final class RewardedLoadResult extends RewardedAdLoadCallback {
    public final RewardedAdHolder holder;
    public final Timer timer;

    public RewardedLoadResult(RewardedAdHolder holder, Timer timer) {
        this.holder = holder;
        this.timer = timer;
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        DownloadTask.cancelTimer(timer);
        holder.rewardedAd = rewardedAd;
        holder.rewardedLoadTime = System.currentTimeMillis();
        holder.loading = false;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        DownloadTask.cancelTimer(timer);
        holder.rewardedAd = null;
        holder.loading = false;
    }
}
