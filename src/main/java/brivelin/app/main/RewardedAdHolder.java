package brivelin.app.main;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.internal.ads.RewardedLoadResult;

import java.util.Timer;

public final class RewardedAdHolder {
    public String adUnitId;
    public String adTag;
    public String adName;
    public String placement;
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;
    public long rewardedLoadTime;
    public long lastLoadTime;
    public boolean interstitialLoading;
    public boolean loading;

    /**
     * A cached ad is dropped when none was loaded or it is no longer fresh. A new load starts
     * only when there is an ad unit id, no cached ad, and no load in progress.
     */
    public final void loadRewardedAd(Context activity) {
        long loadTime = this.rewardedLoadTime;
        if (loadTime == 0 || !AppOpenAdManager.isAdFresh(loadTime)) {
            this.rewardedAd = null;
        }
        if (this.adUnitId != null && this.rewardedAd == null && !this.loading) {
            this.loading = true;

            Timer t = new Timer();
            // After 15 seconds this task resets a flag through ResetFlagTask, which keeps a load
            // that never calls back from blocking later loads through "loading".
            t.schedule(new ResetFlagTask(this, 1), 15000);

            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, adUnitId, adRequest, new RewardedLoadResult(this, t));
        }
    }
}
