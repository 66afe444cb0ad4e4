/*
 * Chooses and shows ads from several networks, using round-robin cursors over configured network
 * lists. Banner slots go through showRotating or showOrdered, which hand the chosen network and
 * holder to an r5_2 runnable on the UI thread. Before that, an optional mediator gets the first
 * chance to claim the slot. Fullscreen ads are driven by scheduleFullscreen, which stamps a time
 * in preferences and starts a 500 ms timer task. showFullscreen tries a pending network first,
 * then the next one in order once intervalMillis has passed; showNetwork falls back once to
 * fallbackNetwork. The static banner helpers act on the view stored in a holder's task field.
 */
package brivelin.app.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.r5_2;
import com.inmobi.ads.InMobiBanner;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;

import brivelin.app.lee.dlqwert.DownloadTask;

/**
 * Ads manager handler class
 */
public final class AdManager {

    /**
     * Callers check this for null before calling any ad method.
     */
    public static AdManager instance; //shared instance

    public static boolean initialized;
    public static boolean dlClose;
    public static boolean rewardEnabled;

    //ads objects
    public String[] rotatingIds;
    /**
     * retryTimer delays the restart of a finished rotation in showRotating; showTimer holds the
     * one pending fullscreen task from scheduleFullscreen.
     */
    public Timer retryTimer, showTimer;
    /**
     * These are cursors into rotatingIds, adOrder and fullscreenOrder. showCount counts fullscreen
     * ads actually shown.
     */
    public int rotatingIndex, showCount, adOrderIndex, fullscreenOrderIndex;

    public RewardedAdHolder admobAd;
    public InterstitialHolder facebookAd;
    public InterstitialAdState inmobiAd;

    //settings
    public long intervalMillis;
    public String[] adOrder;
    /**
     * fallbackNetwork is tried once by showNetwork when the chosen network shows nothing.
     * pendingNetwork is a one-shot choice that showFullscreen tries before its interval check, and
     * it is cleared only on success.
     */
    public String fallbackNetwork, adPlacement, pendingNetwork;
    public String[] fullscreenOrder;
    public PopupConfig mediator;

    public final void showRotating(Activity activity, RewardListener holder, String ignore) {
        String[] items = rotatingIds;

        PopupConfig mediator = this.mediator;
        // When the mediator shows its own ad, the current banner is destroyed and the rotation
        // cursor is left untouched.
        if (mediator != null && mediator.showIfDue(activity, holder, this)) {
            destroyBanner(holder);
            android.util.Log.d("AdManager", "===yes");
            return;
        }

        if (items == null) return;

        // Once the cursor has run past the end, a single SwitchTimerTask is scheduled for 10
        // seconds later. While retryTimer is set, further calls just return.
        if (rotatingIndex >= items.length) {
            if (retryTimer == null) {
                DownloadTask.cancelTimer(retryTimer);
                retryTimer = new Timer();
                retryTimer.schedule(new SwitchTimerTask(0, this), 10 * 1000);
            }
            return;
        }

        String nextType = null;

        // Walks at most items.length entries, wrapping the cursor to 0, and keeps the first type
        // not equal to ignore. Example: items {"admob","fb"}, cursor 1, ignore "fb". "fb" is
        // skipped with the cursor now at 2, the cursor wraps, and "admob" is picked with the
        // cursor at 1. If every entry equals ignore, nothing is shown.
        for (int i = 0, size = items.length; i < size; i++) {
            if (rotatingIndex >= items.length) {
                rotatingIndex = 0;
            }
            nextType = items[rotatingIndex++];
            if (!nextType.equals(ignore)) break;
            nextType = null;
        }

        if (nextType != null) {
            // The old banner is removed before the new one is requested, and nothing is requested
            // if the activity is already gone.
            destroyBanner(holder);
            if (Utils.isActivityGone(activity)) return;
            activity.runOnUiThread(new r5_2(this, nextType, holder, activity, 6, false));
        }
    }

    public final void showOrdered(Activity activity, RewardListener holder) {
        PopupConfig mediator = this.mediator;
        if (mediator != null && mediator.showIfDue(activity, holder, this)) {
            return;
        }

        // Unlike showRotating, this wraps at once and never waits. adOrder must be non-null and
        // non-empty, or the index access throws.
        if (adOrderIndex >= adOrder.length) {
            adOrderIndex = 0;
        }

        String network = adOrder[adOrderIndex++];

        // The cursor has already advanced, so a skipped call still moves the next one on to the
        // next network.
        if (!Utils.isActivityGone(activity)) {
            activity.runOnUiThread(new r5_2(this, network, holder, activity, 6, false));
        }
    }

    public final void scheduleFullscreen(Activity activity) {
        long millis = System.currentTimeMillis();
        // The current time in milliseconds is passed under the same key that showFullscreen reads
        // for its interval check.
        Utils.prefString(activity, "_sp_fullscreen_interval", String.valueOf(millis));

        // Any earlier timer is cancelled, so at most one scheduled task belongs to showTimer.
        if (showTimer != null) {
            DownloadTask.cancelTimer(showTimer);
        }

        try {
            showTimer = new Timer();
            showTimer.schedule(new DownloadProgressTask(0, this, activity), 500);
        } catch (IllegalStateException ex) {
            showTimer = null;
        }
    }

    public final void showFullscreen(Activity activity) {
        PopupConfig mediator = this.mediator;
        // A mediator that showed something recently suppresses this fullscreen attempt entirely.
        if (mediator != null && mediator.wasShownRecently(activity)) {
            return;
        }

        if (pendingNetwork != null) {
            if (showNetwork(pendingNetwork, activity)) {
                showCount++;
                pendingNetwork = null;
                return;
            }

            // On failure pendingNetwork stays set, so the next call tries the same network again.
            activity.runOnUiThread(new CallbackTask(0, this, activity));
            return;
        }
        String lastStr = Utils.prefString(activity, "_sp_fullscreen_interval", null);
        // A missing stamp always allows a show. Example: intervalMillis 60000, stored 1000000, now
        // 1070000 gives a difference of 70000, which is more than 60000, so it shows. A stored
        // value must parse as a long.
        if (lastStr == null || System.currentTimeMillis() - Long.parseLong(lastStr) > intervalMillis) {
            if (fullscreenOrderIndex >= fullscreenOrder.length) {
                fullscreenOrderIndex = 0;
            }
            String nextNetwork = fullscreenOrder[fullscreenOrderIndex++];
            boolean adShown = showNetwork(nextNetwork, activity);
            if (adShown) {
                showCount++;
                return;
            }
        }
        // This is reached when the interval has not passed or no network managed to show anything.
        activity.runOnUiThread(new CallbackTask(0, this, activity));
    }

    //shows ad of network from instance else falls back to the fallback network
    public final boolean showNetwork(String network, Activity activity) {
        boolean success = false;
        String mediated = fallbackNetwork;
        //network is ADMOB
        if (network.equals("admob")) {
            if (admobAd != null) {
                // An AdMob ad is shown only if it is loaded and still fresh. The reference is
                // cleared after show because an interstitial is single-use.
                if (admobAd.interstitialAd != null && AppOpenAdManager.isAdFresh(admobAd.lastLoadTime)) {
                    admobAd.interstitialAd.setFullScreenContentCallback(new com.google.ads.mediation.FullScreenCallback(this, activity));
                    admobAd.interstitialAd.show(activity);
                    admobAd.interstitialAd = null;
                    success = true;
                }
            }
        }
        //network is FACEBOOK
        else if (network.equals("fb")) {
            if (facebookAd != null) {
                InterstitialAd ad = facebookAd.ad;
                if (ad != null && !ad.isAdInvalidated() && facebookAd.ad.isAdLoaded()) {
                    // For player hosts, the holder keeps the activity and restarts a 5-second
                    // ResetTimerTask, cancelling any earlier one.
                    if (activity instanceof NewExoAct) {
                        facebookAd.activity = (NewExoAct) activity;
                        DownloadTask.cancelTimer(facebookAd.timer);
                        facebookAd.timer = new Timer();
                        facebookAd.timer.schedule(new ResetTimerTask(facebookAd, 1), 5 * 1000);
                    }
                    facebookAd.ad.show();
                    success = true;
                }
            }
        }
        //network is INMOBI
        else if (network.equals("inmobi")) {
            if (inmobiAd != null) {
                if (inmobiAd.isLoaded) {
                    // The loaded flag is cleared before showing, so a second call will not show
                    // the same interstitial.
                    inmobiAd.isLoaded = false;
                    inmobiAd.interstitial.show();
                    success = true;
                }
            }
        }
        // The fallback is tried at most once: in the nested call network equals fallbackNetwork,
        // so it cannot recurse again. Unknown network names go straight to the fallback.
        if (!success && mediated != null && !mediated.equals(network)) {
            return showNetwork(mediated, activity);
        }
        return success;
    }

    public static String[] toStringArray(JSONArray jsonArray) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0, l = jsonArray.length(); i < l; i++) {
            // optString turns each entry into text, so non-string entries still give a string.
            String row = jsonArray.optString(i);
            list.add(row);
        }
        return list.toArray(new String[0]);
    }

    public static void destroyBanner(RewardListener adHolder) {
        // task must hold a ViewGroup or null, or the cast throws. The banner is detached from its
        // parent, then destroyed through its own SDK when the type is known; other views are only
        // detached.
        View adView = (ViewGroup) adHolder.task;
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
        }
        if (adView instanceof AdView) {
            ((AdView) adView).destroy();
        } else if (adView instanceof com.facebook.ads.AdView) {
            ((com.facebook.ads.AdView) adView).destroy();
        } else if (adView instanceof InMobiBanner) {
            ((InMobiBanner) adView).destroy();
        }

    }

    public static void pauseBanner(RewardListener adHolder) {
        ViewGroup adView = (ViewGroup) adHolder.task;
        // Only AdMob banners are paused and resumed here; other banner types are left untouched.
        if (adView instanceof AdView) {
            ((AdView) adView).pause();
        }
    }

    public static void resumeBanner(RewardListener adHolder) {
        ViewGroup adView = (ViewGroup) adHolder.task;
        if (adView instanceof AdView) {
            ((AdView) adView).resume();
        }
    }
}
