// Stand-in for InMobi (com.inmobi.ads.InMobiInterstitial). No network: load() reports success on the main
// thread for a placement id of 1 or more, else a REQUEST_INVALID failure; show() draws nothing and reports
// displayed then dismissed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId < 1) {
                    listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID));
                } else {
                    ready = true;
                    listener.onAdLoadSucceeded(InMobiInterstitial.this, new AdMetaInfo(String.valueOf(placementId)));
                }
            }
        });
    }

    public void show() {
        if (!ready) return;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(InMobiInterstitial.this, new AdMetaInfo(String.valueOf(placementId)));
                listener.onAdDismissed(InMobiInterstitial.this);
            }
        });
    }
}
