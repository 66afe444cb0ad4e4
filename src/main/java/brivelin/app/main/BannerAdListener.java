/*
 * Reacts to InMobi banner load callbacks for AdManager, reading and writing the manager's rotation
 * fields directly. A failed load passes the same activity and container back to
 * adManager.showRotating with the "inmobi" tag. A successful load ends the retry cycle.
 */
package brivelin.app.main;

import android.app.Activity;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import brivelin.app.lee.dlqwert.DownloadTask;

import java.util.Objects;

public final class BannerAdListener extends BannerAdEventListener {
    public final AdManager adManager;
    public final Activity activity;
    public final RewardListener adContainer;

    public BannerAdListener(Activity activity, RewardListener adContainer, AdManager adManager) {
        this.adManager = adManager;
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public final void onAdLoadFailed(InMobiBanner o, InMobiAdRequestStatus inMobiAdRequestStatus) {
        super.onAdLoadFailed((InMobiBanner) o, inMobiAdRequestStatus);
        Objects.toString(inMobiAdRequestStatus.getStatusCode());
        inMobiAdRequestStatus.getMessage();
        RewardListener adContainer = this.adContainer;
        adManager.showRotating(activity, adContainer, "inmobi");
    }

    @Override
    public final void onAdLoadSucceeded(InMobiBanner o, AdMetaInfo adMetaInfo) {
        super.onAdLoadSucceeded((InMobiBanner) o, adMetaInfo);
        AdManager adManager = this.adManager;
        // The timer field is nulled after it is cancelled, and the rotation index goes back to 0,
        // so the next rotation starts at its first entry without a stale timer.
        DownloadTask.cancelTimer(adManager.retryTimer);
        adManager.retryTimer = null;
        adManager.rotatingIndex = 0;
    }
}
