// Stand-in for InMobi (com.inmobi.ads.InMobiBanner): a plain empty view. No network: load() reports success
// on the main thread for a placement id of 1 or more, else a REQUEST_INVALID failure.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends RelativeLayout {
    private final long placementId;
    private BannerAdEventListener listener;
    private boolean destroyed;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BannerAdEventListener l = listener;
                if (destroyed || l == null) return;
                if (placementId < 1) {
                    l.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID));
                } else {
                    l.onAdLoadSucceeded(InMobiBanner.this, new AdMetaInfo(String.valueOf(placementId)));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
