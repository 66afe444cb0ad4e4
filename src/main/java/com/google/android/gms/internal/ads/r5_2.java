package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

import brivelin.app.lee.dlqwert.DownloadInfo;
import net.HttpRequest;
import util.DownloadItemFactory;

/**
 * App runnable of several kinds; the kind number is the last int argument.
 * 6: loads the banner of network c into holder d on activity e for AdManager b (UI thread).
 * 7: probes the size of url b for the quality list c on activity d (timer e), off the UI thread.
 * 8: deletes a removed download's files (b info, c context, d file path, e media uri).
 */
public final class r5_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final boolean f;

    public r5_2(Object b, Object c, Object d, Object e, int kind) {
        this(b, c, d, e, kind, false);
    }

    public r5_2(Object b, Object c, Object d, Object e, int kind, boolean f) {
        this.a = kind;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public void run() {
        switch (this.a) {
            case 6: {
                final brivelin.app.main.AdManager manager = (brivelin.app.main.AdManager) this.b;
                String network = (String) this.c;
                final brivelin.app.main.RewardListener holder = (brivelin.app.main.RewardListener) this.d;
                final android.app.Activity activity = (android.app.Activity) this.e;
                if (brivelin.app.main.AppHelper.isActivityGone(activity) || holder.view == null) return;
                android.view.ViewGroup wrapper = (android.view.ViewGroup) holder.view;
                android.view.ViewGroup container = wrapper.findViewById(brivelin.app.main.R.id.ads_container);
                if (container == null) container = wrapper;
                boolean rect = "rect".equals(holder.placement);
                android.view.View adView;
                if (network.equals("admob") && manager.admobAd != null) {
                    com.google.android.gms.ads.AdView banner = new com.google.android.gms.ads.AdView(activity);
                    if (rect) {
                        banner.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                    } else if ("adaptive".equals(holder.placement)) {
                        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                        banner.setAdSize(com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density)));
                    } else {
                        banner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    }
                    banner.setAdUnitId(rect && manager.admobAd.adName != null ? manager.admobAd.adName : manager.admobAd.adTag);
                    banner.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
                            manager.showRotating(activity, holder, "admob");
                        }

                        @Override
                        public void onAdLoaded() {
                            brivelin.app.lee.dlqwert.DownloadTask.cancelTimer(manager.retryTimer);
                            manager.retryTimer = null;
                            manager.rotatingIndex = 0;
                        }
                    });
                    adView = banner;
                    container.addView(banner);
                    banner.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                } else if (network.equals("fb") && manager.facebookAd != null) {
                    String placementId = rect && manager.facebookAd.errorMessage != null ? manager.facebookAd.errorMessage : manager.facebookAd.requestId;
                    com.facebook.ads.AdView banner = new com.facebook.ads.AdView(activity, placementId, rect ? com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    adView = banner;
                    container.addView(banner);
                    banner.loadAd(banner.buildLoadAdConfig().withAdListener(new brivelin.app.main.AdCallback(activity, holder, manager)).build());
                } else if (network.equals("inmobi") && manager.inmobiAd != null) {
                    long placementId = rect && manager.inmobiAd.lastShownTime > 0 ? manager.inmobiAd.lastShownTime : manager.inmobiAd.lastRequestTime;
                    com.inmobi.ads.InMobiBanner banner = new com.inmobi.ads.InMobiBanner(activity, placementId);
                    banner.setListener(new brivelin.app.main.BannerAdListener(activity, holder, manager));
                    adView = banner;
                    container.addView(banner);
                    banner.load();
                } else {
                    // A network without config counts as a failed load, so rotation moves on.
                    manager.showRotating(activity, holder, network);
                    return;
                }
                holder.task = adView;
                wrapper.setVisibility(android.view.View.VISIBLE);
                return;
            }
            case 7: {
                android.app.Activity activity = (android.app.Activity) this.d;
                brivelin.app.main.AnalyticsLogger result = brivelin.app.main.AppHelper.probeFileSize((String) this.b, null);
                activity.runOnUiThread(new brivelin.app.main.CallbackTask(4, this, result));
                break;
            }
            case 8: {
                Context context = (Context) this.c;
                if (this.b != null) {
                    DownloadItemFactory.deleteFiles(context, (DownloadInfo) this.b, (String) this.d);
                }
                HttpRequest.deleteFromMediaStore(context.getApplicationContext(), (Uri) this.e);
                break;
            }
            default:
                break;
        }
    }
}
