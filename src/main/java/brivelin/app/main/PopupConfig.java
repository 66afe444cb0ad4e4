/*
 * Holds the settings for a popup offering a rewarded ad and decides when to show it.
 * wasShownRecently compares the time stored under _pops_up_removal against intervalMillis.
 * showIfDue uses that check. When a loaded AdMob rewarded ad exists and the count rules allow, it
 * fills the popup and shows it over the ad container; otherwise it starts loading that ad for a
 * later call.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class PopupConfig {
    public String network;
    public String cachedAdId;
    public int minCount;
    public long timestamp;
    public long intervalMillis;
    public int counter;
    public int frequency;
    public boolean initialized;
    public String text;
    public String buttonText;
    public String subtitle;

    public boolean wasShownRecently(Context context) {
        String lastShown = Utils.prefString(context, "_pops_up_removal", null);
        if (lastShown == null)
            return false;
        long lastShownMillis = Long.parseLong(lastShown);
        long currentTime = System.currentTimeMillis();
        // For example, a stored 1000, a current time of 5000 and intervalMillis 10000 give 4000 <
        // 10000, so the popup counts as recent.
        return (currentTime - lastShownMillis) < this.intervalMillis;
    }

    public boolean showIfDue(Activity activity, RewardListener mManager, AdManager ad) {
        String n = this.network;
        if (!this.wasShownRecently(activity)) {
            if ("admob".equals(n)) {
                RewardedAdHolder pl = ad.admobAd;
                if (pl != null && pl.rewardedAd != null) {
                    if (!this.initialized) {
                        // The value is copied into the manager only on the first call that finds a
                        // loaded ad; later calls leave ad.intervalMillis alone.
                        ad.intervalMillis = this.timestamp;
                        this.initialized = true;
                    }
                    // Because && short-circuits, counter advances only once showCount reaches
                    // minCount; with frequency 3, the popup shows on every third such call.
                    if (ad.showCount >= this.minCount && ++this.counter % this.frequency == 0) {
                        View wrapper = (View) mManager.view;
                        View adContainer = wrapper.findViewById(R.id.ads_container);
                        adContainer.setVisibility(View.GONE);
                        View removeView = wrapper.findViewById(R.id.pops_up_remove);
                        removeView.setVisibility(View.VISIBLE);
                        wrapper.setVisibility(View.VISIBLE);
                        String mainText = this.text;
                        if (mainText != null) {
                            ((TextView) removeView.findViewById(R.id.pops_up_remove_text)).setText(mainText);
                        }
                        Button actionBtn = removeView.findViewById(R.id.pops_up_remove_btn);
                        String btnLabel = this.buttonText;
                        if (btnLabel != null) {
                            actionBtn.setText(btnLabel);
                        }
                        actionBtn.setOnClickListener(new RewardPopupClickListener(this, activity, removeView, adContainer, ad, mManager));
                        return true;
                    }
                    return false;
                }
            }
            // Reached when no rewarded ad is loaded: the holder's ad unit falls back to cachedAdId
            // and a load starts, but this call still returns false.
            if (n.equals("admob")) {
                RewardedAdHolder pl = ad.admobAd;
                if (pl == null) return false;
                if (pl.adUnitId == null) pl.adUnitId = this.cachedAdId;
                pl.loadRewardedAd(activity);
            }
        }
        return false;
    }
}
