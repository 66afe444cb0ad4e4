/*
 * Keeps an InterstitialAdState in step with InMobi interstitial callbacks. A load success marks
 * the ad loaded. Both load outcomes clear the loading flag and cancel the supplied timer. A
 * dismissal asks AdManager to schedule the next fullscreen ad for the activity. Each display saves
 * the current time to preferences.
 */
package brivelin.app.main;

import android.app.Activity;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import brivelin.app.lee.dlqwert.DownloadTask;

import java.util.Timer;

public final class InterstitialAdListener2 extends InterstitialAdEventListener {
    public final InterstitialAdState state;
    public final Timer timer;
    public final AdManager manager;
    public final Activity activity;

    public InterstitialAdListener2(InterstitialAdState state, Timer timer, AdManager manager, Activity activity) {
        this.state = state;
        this.timer = timer;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onAdLoadFailed(InMobiInterstitial o, InMobiAdRequestStatus inMobiAdRequestStatus) {
        super.onAdLoadFailed((InMobiInterstitial) o, inMobiAdRequestStatus);
        state.isLoading = false;
        // Cancelling on either outcome stops the timer once a result arrives. On failure isLoaded
        // keeps its previous value.
        DownloadTask.cancelTimer(timer);
    }

    @Override
    public final void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        super.onAdDismissed(inMobiInterstitial);
        manager.scheduleFullscreen(activity);
    }

    @Override
    public final void onAdLoadSucceeded(InMobiInterstitial o, AdMetaInfo adMetaInfo) {
        super.onAdLoadSucceeded((InMobiInterstitial) o, adMetaInfo);
        InterstitialAdState state1 = state;
        state1.isLoaded = true;
        state1.isLoading = false;
        DownloadTask.cancelTimer(timer);
    }

    @Override
    public final void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
        super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
        String currentTimeStr = String.valueOf(System.currentTimeMillis());
        // The time is stored as a decimal string of epoch milliseconds under
        // "_sp_fullscreen_interval", so readers must parse it back to a long.
        Utils.prefString(activity, "_sp_fullscreen_interval", currentTimeStr);
    }
}
