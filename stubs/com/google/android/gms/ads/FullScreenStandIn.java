// Part of the Google Mobile Ads stand-in (no class of the real SDK): what the stand-ins of the app-open,
// interstitial and rewarded ads share. No network: a load succeeds on the main thread when an ad unit id is
// given, else fails; show draws nothing and reports shown, impression and dismissed; an ad shows once.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenStandIn {
    private FullScreenContentCallback callback;
    private boolean shown;

    protected static <T> void deliver(final String adUnitId, final AdLoadCallback<T> loadCallback, final T ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id.", "com.google.android.gms.ads"));
                } else {
                    loadCallback.onAdLoaded(ad);
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports the show to the callback; reward (may be null) runs between impression and dismissal. */
    protected void showOnce(final Runnable reward) {
        final boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FullScreenContentCallback cb = callback;
                if (again) {
                    if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown.", "com.google.android.gms.ads"));
                    return;
                }
                if (cb != null) {
                    cb.onAdShowedFullScreenContent();
                    cb.onAdImpression();
                }
                if (reward != null) reward.run();
                if (cb != null) cb.onAdDismissedFullScreenContent();
            }
        });
    }
}
