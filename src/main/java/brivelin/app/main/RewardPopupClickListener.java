/*
 * Handles the popup's button. It passes the click time to Utils.prefString under the key that
 * wasShownRecently reads, so the popup stays suppressed for its interval. It then swaps the popup
 * back for the ad container and asks the manager to show its ordered ads. Finally, it shows the
 * loaded AdMob rewarded ad if that ad is still fresh.
 */
package brivelin.app.main;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardPopupClickListener implements View.OnClickListener {

    public final PopupConfig popup;
    public final Activity activity;
    public final View removeView;
    public final View adContainer;
    public final AdManager manager;
    public final RewardListener showOptions;

    public RewardPopupClickListener(PopupConfig p, Activity a, View rem, View v, AdManager m, RewardListener o) {
        this.popup = p;
        this.activity = a;
        this.removeView = rem;
        this.adContainer = v;
        this.manager = m;
        this.showOptions = o;
    }

    @Override
    public void onClick(View v) {
        Activity a = this.activity;
        String currentTimeString = String.valueOf(System.currentTimeMillis());
        Utils.prefString(a, "_pops_up_removal", currentTimeString);
        removeView.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        RewardListener info = showOptions;
        AdManager ad = this.manager;
        ad.showOrdered(a, info);
        PopupConfig popup = this.popup;
        String network = popup.network;
        if (network.equals("admob")) {
            RewardedAdHolder o = ad.admobAd;
            if (o != null && o.rewardedAd != null) {
                TaskCallable locationInfo = new TaskCallable(popup, a);
                if (AppOpenAdManager.isAdFresh(o.rewardedLoadTime)) {
                    o.rewardedAd.setFullScreenContentCallback(new com.google.ads.mediation.FullScreenCallback(ad, a));
                    RewardedAd ad2 = o.rewardedAd;
                    // A new RewardListener carries the holder, a TaskCallable for this popup and
                    // the activity into the show call.
                    RewardListener t = new RewardListener();
                    t.placement = o;
                    t.task = locationInfo;
                    t.view = a;
                    ad2.show(a, t);
                    // Clearing the reference means this ad object is never shown a second time.
                    o.rewardedAd = null;
                }
            }
        }
    }
}
