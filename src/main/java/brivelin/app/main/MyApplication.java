/*
 * Tracks the foreground activity through activity callbacks, and each time the whole process comes
 * to the foreground it either shows an app-open ad or loads one. currentActivity is updated on
 * create, start and resume, and cleared on destroy only when it is the activity being destroyed.
 * onActivityCreated creates the single AppOpenAdManager lazily, and the process-level onStart
 * chooses between showing a fresh loaded ad and loading a new one.
 */
package brivelin.app.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.ads.mediation.FullScreenCallback;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, androidx.lifecycle.DefaultLifecycleObserver {
    public Activity currentActivity;
    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onStart(androidx.lifecycle.LifecycleOwner owner) {
        AppOpenAdManager manager = AppOpenAdManager.instance;
        // Showing needs a manager and an activity, no earlier show (firstLoadTime 0) or more than
        // 60000 ms since the last one, and AppOpenAdManager.initialized false; a show at time T
        // blocks the next one until after T+60000.
        if (manager!=null&&this.currentActivity!=null && (manager.firstLoadTime == 0 || System.currentTimeMillis() - manager.firstLoadTime > 60000)&&!AppOpenAdManager.initialized)
        {
            Activity activity = this.currentActivity;
            if (!manager.isShowing) {
                long loadTime;
                // An ad is shown only if one is loaded with a positive load time that isAdFresh
                // accepts and AdManager's popup was not shown recently; a missing or stale ad
                // starts a new load instead.
                if (manager.appOpenAd != null && (loadTime = manager.lastLoadTime) > 0L && AppOpenAdManager.isAdFresh(loadTime)) {
                    AdManager adManager = AdManager.instance;
                    PopupConfig popup;
                    if (adManager == null || (popup = adManager.mediator) == null || !popup.wasShownRecently(activity)) {
                        manager.appOpenAd.setFullScreenContentCallback(new FullScreenCallback(manager, activity));
                        // The show time and isShowing are set before show, so a start that
                        // overlaps the show skips it.
                        manager.firstLoadTime = System.currentTimeMillis();
                        manager.isShowing = true;
                        manager.appOpenAd.show(activity);
                    }
                } else {
                    manager.loadAd(activity);
                }
            }
        }
        // Runs on every process start that has a manager and an activity, including right after
        // the ad is shown or loaded above.
        if (manager != null && this.currentActivity != null) {
            manager.loadAd(this.currentActivity);
        }

    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.currentActivity = activity;
        if (AppOpenAdManager.instance == null) {
            String adID = AppHelper.prefString(this, "ADMOB_OPEN_ADS_ADS_ID",null);
            // The manager is created only once, when an ad id is stored and the sp_ads_remove
            // preference does not hold the removal marker.
            if (adID != null&&!"ph_ads_removed_ok".equals(AppHelper.prefString(activity, "sp_ads_remove", null)))
            AppOpenAdManager.instance=new AppOpenAdManager(activity, adID, activity);
        }

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the current one.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }
}
