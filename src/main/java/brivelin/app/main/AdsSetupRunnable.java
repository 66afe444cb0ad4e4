/*
 * Builds the app's ad setup from a remote JSON config and starts the ad SDKs, with the mode field
 * picking one of two paths. Mode 0 fills a new AdManager with defaults and then overrides them
 * from keys such as banner_backup, rotating_banner, rotating_inter and fullscreen_interval. It
 * initialises AdMob, Audience Network and InMobi only when their sections are present. It then
 * publishes the manager as AdManager.instance and schedules a delayed start using init_timer. Any
 * other mode does nothing while AdManager.rewardEnabled is set; otherwise it sets the flag,
 * creates the banner listener, runs mode 0 on a new thread, and stores or clears the app-open ad
 * unit id.
 */
package brivelin.app.main;

import android.view.View;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.internal.ads.yg;
import com.inmobi.sdk.InMobiSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdsSetupRunnable implements Runnable {
  public final int mode;
  public final MainActivity activity;
  public final JSONObject config;
  public AdsSetupRunnable(MainActivity activity, JSONObject config, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.config = config;
  }
  @Override
  public final void run() {
    switch (mode) {
      case 0:
        // The starting defaults are used when their keys are missing: placement "banner", a single
        // "admob" entry for both the banner order and the fullscreen order, all counters and
        // indexes at 0, and a 300000 ms interval.
        AdManager adManager = new AdManager();
        adManager.adPlacement = "banner";
        adManager.showCount = 0;
        adManager.fullscreenOrderIndex = 0;
        adManager.adOrderIndex = 0;
        adManager.rotatingIndex = 0;
        adManager.adOrder = new String[]{"admob"};
        adManager.fullscreenOrder = new String[]{"admob"};
        adManager.intervalMillis = 300000L;
        JSONObject obj = config;
        JSONArray bannerArray = obj.optJSONArray("banner_backup");
        if (bannerArray != null) {
          // get string array
          com.google.gson.Gson kitchen = new com.google.gson.Gson();
          String myJson = bannerArray.toString();
          // Gson turns the JSON text of banner_backup back into a string list through the type
          // token. When the key is absent, rotatingIds is left unset.
          ArrayList<String> list = (ArrayList<String>) kitchen.fromJson(myJson, new StringListTypeToken().getType());
          adManager.rotatingIds = list.toArray(new String[0]);
        }
        adManager.fallbackNetwork = obj.optString("inter_backup", "admob");
        adManager.adPlacement = obj.optString("adsize_on_rv", "banner");
        JSONArray adOrderArray = obj.optJSONArray("rotating_banner");
        JSONArray fullscreenArray = obj.optJSONArray("rotating_inter");
        if (adOrderArray != null) adManager.adOrder = AdManager.toStringArray(adOrderArray);
        if (fullscreenArray != null)
          adManager.fullscreenOrder = AdManager.toStringArray(fullscreenArray);
        String interval = obj.optString("fullscreen_interval");
        String sureshotNetwork = obj.optString("fullscreen_sureshot");
        // An empty or missing fullscreen_sureshot becomes null, so pendingNetwork is null rather
        // than "".
        if (sureshotNetwork.isEmpty()) sureshotNetwork = null;
        adManager.pendingNetwork = sureshotNetwork;
        // A missing or non-numeric fullscreen_interval keeps the five minute default.
        try {
          adManager.intervalMillis = Long.parseLong(interval);
        } catch (NumberFormatException e) {
          // keep the default interval
        }
        JSONObject admobObj = obj.optJSONObject("admob");
        MainActivity activity = this.activity;
        if (admobObj != null) {
          String bannerId = admobObj.optString("banner_id");
          String rectBannerId = admobObj.optString("rect_banner_id");
          String interId = admobObj.optString("inter_id");
          // banner_id is always copied to adTag, even when it is empty. rect_banner_id and
          // inter_id are copied only when non-empty, so the holder's own defaults stay in place
          // otherwise.
          RewardedAdHolder bannerRef = new RewardedAdHolder();
          // configure test device ids for AdMob
          List<String> devices = Collections.singletonList(
              "19A779402D1127744C8CB32C7BA7DB05");
          RequestConfiguration requestConfig = new RequestConfiguration.Builder()
              .setTestDeviceIds(devices)
              .build();
          // The request configuration is applied before MobileAds.initialize, so it is already in
          // effect for the first requests after initialisation.
          MobileAds.setRequestConfiguration(requestConfig);
          MobileAds.initialize(activity, new AdInitListener2());
          adManager.admobAd = bannerRef;
          bannerRef.adTag = bannerId;
          if (!rectBannerId.isEmpty()) bannerRef.adName = rectBannerId;
          if (!interId.isEmpty()) bannerRef.placement = interId;
        }
        // ---- Facebook Audience Network ----
        JSONObject fbObj = obj.optJSONObject("fb");
        if (fbObj != null) {
          String rectBannerId2 = fbObj.optString("banner_id");
          String interestName = fbObj.optString("rect_banner_id");
          String interPlacementId = fbObj.optString("inter_id");
          InterstitialHolder interstitialHolder = new InterstitialHolder();
          // Initialisation is skipped if Audience Network is already initialised, so repeated runs
          // only rebuild the holder.
          if (!AudienceNetworkAds.isInitialized(activity)) {
            AudienceNetworkAds.InitSettingsBuilder settings = AudienceNetworkAds.buildInitSettings(activity);
            settings.withInitListener(new AdsInitListener()).initialize();
          }
          adManager.facebookAd = interstitialHolder;
          interstitialHolder.requestId = rectBannerId2;
          if (!interestName.isEmpty()) interstitialHolder.errorMessage = interestName;
          if (!interPlacementId.isEmpty()) {
            interstitialHolder.placementId = interPlacementId;
          }
        }// ENDS FB
        JSONObject inMobObj = obj.optJSONObject("inmobi");
        RewardListener listener;
        if (inMobObj != null) {
          InterstitialAdState inmobiWrapper = new InterstitialAdState();
          JSONObject imobiJson = obj.optJSONObject("inmobi");
          String accountId = imobiJson.optString("acc_id");
          String inmobiBanner = imobiJson.optString("banner_id");
          // The InMobi ids are parsed as longs. A non-empty value that is not a valid long makes
          // parseLong throw, which ends run before AdManager.instance is assigned.
          if (!inmobiBanner.isEmpty())
            inmobiWrapper.lastRequestTime = Long.parseLong(inmobiBanner);
          String inmobiRect = imobiJson.optString("rect_banner_id");
          if (!inmobiRect.isEmpty()) inmobiWrapper.lastShownTime = Long.parseLong(inmobiRect);
          String inmobiInter = imobiJson.optString("inter_id");
          if (!inmobiInter.isEmpty()) inmobiWrapper.lastDisplayTime = Long.parseLong(inmobiInter);
          // consent init
          JSONObject consent = InterstitialAdState.buildConsentJson(activity, false);
          // The InMobi init callback is a PlaybackHelper in mode 0 that holds both the wrapper and
          // the whole config object.
          InMobiSdk.init(activity, accountId, consent, new PlaybackHelper(0, inmobiWrapper, obj));
          adManager.inmobiAd = inmobiWrapper;
        }
        JSONObject popObj = obj.optJSONObject("pops_up_removal");
        if (popObj != null) {
          // intervalMillis and timestamp start at 0, so a missing reward_duration or
          // fullscreen_interval leaves 0. optInt also returns 0 when ui_show_after or ui_show_at
          // is absent.
          PopupConfig popRef = new PopupConfig();
          popRef.intervalMillis = 0;
          popRef.timestamp = 0;
          String uiText = popObj.optString("ui_text");
          String uiBtn = popObj.optString("ui_btn");
          String rewardRemove = popObj.optString("reward_removed_msg");
          int uiShowAfter = popObj.optInt("ui_show_after");
          int uiShowAt = popObj.optInt("ui_show_at");
          String fullscreenInterval = popObj.optString("fullscreen_interval");
          String rewardAds = popObj.optString("reward_ads");
          String rewardId = popObj.optString("reward_id");
          String rewardDuration = popObj.optString("reward_duration");
          if (!uiText.isEmpty()) popRef.text = uiText;
          if (!uiBtn.isEmpty()) popRef.buttonText = uiBtn;
          if (!rewardRemove.isEmpty()) popRef.subtitle = rewardRemove;
          popRef.minCount = uiShowAfter;
          popRef.frequency = uiShowAt;
          if (!fullscreenInterval.isEmpty())
            popRef.timestamp = Long.parseLong(fullscreenInterval);
          if (!rewardAds.isEmpty()) popRef.network = rewardAds;
          if (!rewardId.isEmpty()) {
            popRef.cachedAdId = rewardId;
          }
          if (!rewardDuration.isEmpty())
            popRef.intervalMillis = Long.parseLong(rewardDuration);
          adManager.mediator = popRef;
        }
        // The manager is published before the delayed start is scheduled. The delayed task
        // receives the manager, the activity and activity.appOpenAdListener, which the other mode
        // assigns before it starts this thread.
        AdManager.instance = adManager;
        String initDelay = obj.optString("init_timer", "2000");
        adManager = AdManager.instance;
        activity = this.activity;
        listener = activity.appOpenAdListener;
        // init with delay "init_timer"
        new Timer().schedule(new yg(2, adManager, activity, listener), Long.parseLong(initDelay));
        break;
      default:
        // rewardEnabled is static and is set before the mode 0 thread starts, so a second call in
        // the same process returns early.
        if (AdManager.rewardEnabled) return;
        MainActivity activity2 = this.activity;
        if (AppHelper.isActivityGone(activity2)) return;
        AdManager.rewardEnabled = true;
        AppHelper.prefString(activity2, "sp_ads_remove", "_remove");
        View adViewContainer = activity2.findViewById(R.id.ads_container_layout);
        // The rect listener must exist before the mode 0 thread starts, because mode 0 reads
        // activity.appOpenAdListener at the end of its setup.
        activity2.appOpenAdListener = new RewardListener(adViewContainer, "rect");
        JSONObject configJSONObject = config;
        // Mode 0 runs on its own thread, so parsing and SDK initialisation happen off the calling
        // thread.
        new Thread(new AdsSetupRunnable(activity2, configJSONObject, 0)).start();
        String unitId = config.optString("admob_open_ads1", "");
        // An empty admob_open_ads1 (the default) stores "_remove" as the app-open id, drops
        // AppOpenAdManager.instance and stops here.
        if (unitId.isEmpty()) {
          AppHelper.prefString(activity2, "ADMOB_OPEN_ADS_ADS_ID", "_remove");
          AppOpenAdManager.instance = null;
          return;
        }
        // After storing the id, a loader thread starts only when no AppOpenAdManager.instance
        // exists yet, so repeat calls do not load a second one.
        AppHelper.prefString(activity2, "ADMOB_OPEN_ADS_ADS_ID", unitId);
        // load ads for later use
        if (AppOpenAdManager.instance == null)
          new Thread(new PoweredByUpdater(activity2, unitId, 1)).start();
    }// ENDS SWITCH
  }
}
