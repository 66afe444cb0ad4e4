/*
 * Listener for one Facebook interstitial, tied to an InterstitialHolder and an AdManager. Load
 * success and failure both cancel the timer passed in and clear the holder's loading flag; failure
 * also drops the holder's player activity. Display stores the time in preferences and pauses any
 * attached player, and dismissal asks the host to schedule the next fullscreen ad and calls
 * scheduleHide on that player.
 */
package brivelin.app.main;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import brivelin.app.lee.dlqwert.DownloadTask;

import java.util.Timer;

public final class InterstitialListener implements InterstitialAdListener {

    public final InterstitialHolder owner;
    public final AdManager host;
    public final Activity activity;
    public final Timer timer;

    @Override
    public final void onError(Ad ad, AdError adError) {
        String errorMsg = adError.getErrorCode() + " " + adError.getErrorMessage();
        DownloadTask.cancelTimer(timer);
        InterstitialHolder owner = this.owner;
        owner.loading = false;
        // Once the activity is cleared, the later display and dismiss callbacks leave that player
        // alone.
        owner.activity = null;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        DownloadTask.cancelTimer(timer);
        InterstitialHolder owner = this.owner;
        // The load is over, on success as on error.
        owner.loading = false;
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad){
        // The display time is saved as a millisecond count in string form under
        // _sp_fullscreen_interval.
        String now = String.valueOf(System.currentTimeMillis());
        Utils.prefString(activity, "_sp_fullscreen_interval", now);
        InterstitialHolder h = owner;
        // Only with a player attached are the holder's timer cancelled and playback paused.
        if(h.activity!=null) {
            DownloadTask.cancelTimer(h.timer);
            NewExoAct ac = h.activity;
            if(ac!=null) {
                ac.pausePlayback();
            }
        }
    }

    @Override
    public final void onInterstitialDismissed(Ad ad){
        host.scheduleFullscreen(activity);
        InterstitialHolder h = owner;
        NewExoAct ac = h.activity;
        if(ac!=null) {
            ac.scheduleHide();
            // The holder's activity is cleared only after scheduleHide has run on it, and only
            // when it was non-null.
            h.activity = null;
        }
    }

    public InterstitialListener(InterstitialHolder interstitialHolder, AdManager adHost, Activity activity, Timer timer) {
        super();
        this.owner = interstitialHolder;
        this.host = adHost;
        this.activity = activity;
        this.timer = timer;
    }
}
