// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): a plain empty view. No network: a load
// reports onAdLoaded on the main thread when an ad unit id is set, else onAdFailedToLoad.
// Test hook (its only one): PAUSED holds the views paused and not resumed since, as a paused ad shows nothing else.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;
    public static final java.util.Set<AdView> PAUSED = java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.WeakHashMap<AdView, Boolean>()));

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.adSize = size;
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (destroyed || listener == null) return;
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: no ad unit id.", "com.google.android.gms.ads"));
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
        PAUSED.add(this);
    }

    public void resume() {
        PAUSED.remove(this);
    }

    public void destroy() {
        destroyed = true;
    }
}
