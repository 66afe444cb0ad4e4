/*
 * Shows download options inside the browser activity. The content and the download button start
 * hidden, the web view is paused, and JsBridge is told about a download-button click. It observes
 * DownloadViewModel.shared.error against the activity with lifecycleObserver. It shows a
 * fullscreen ad plus an adaptive banner and a rectangle banner. If delayMs and either videoUrl or
 * videoJson are set before the view is created, a task is posted after that many milliseconds.
 * onDestroyView undoes the observer registrations and destroys both banners.
 */
package brivelin.app.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import brivelin.app.lee.browser.WvqwertActivityQw;

import org.json.JSONObject;

public class DownloadOptionsFragment extends androidx.fragment.app.Fragment {

  public static long RETRY_DELAY_MS = 2500L;
  public app.holder.MultiTargetAdapter connectionObserver;
  /**
   * delayMs holds milliseconds as text and is parsed with Long.parseLong, so a non-numeric value
   * throws in onViewCreated.
   */
  public String videoUrl, delayMs;
  public WvqwertActivityQw activity;
  public RewardListener adaptiveAd, rectAd;
  /**
   * The same observer object is registered in onViewCreated and removed in onDestroyView, so it
   * must stay a single final instance.
   */
  public final s4.h_2 lifecycleObserver =
      new s4.h_2(19, this);
  public View progressView, contentView, downloadButton, noVideosView, actualVideoView;
  public ProgressBar smallProgressBar;
  public QualityOptionsAdapter refreshController;
  public JSONObject videoJson;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup group, android.os.Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.instafb_dl_options_qw_fragment, group, false);
    progressView = view.findViewById(R.id.dl_options_pb);
    contentView = view.findViewById(R.id.dl_options_cont);
    downloadButton = view.findViewById(R.id.dl_options_download);
    contentView.setVisibility(View.GONE);
    downloadButton.setVisibility(View.GONE);
    noVideosView = view.findViewById(R.id.no_videos);
    actualVideoView = view.findViewById(R.id.actual_video);
    smallProgressBar = (ProgressBar) view.findViewById(R.id.small_pb);

    // hide btns if allow popups
    View dlOptionsBtnsCont = view.findViewById(R.id.dl_options_btns_cont);
    // The button row is hidden whenever the static defaultAllowPopups flag is true at the time the
    // view is created.
    if (WvqwertActivityQw.defaultAllowPopups) dlOptionsBtnsCont.setVisibility(View.GONE);

    return view;
  }

  @Override
  public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
    androidx.fragment.app.FragmentActivity hostActivity = getActivity();
    // A detached fragment returns here, so no observer is registered and no ads are shown.
    if (hostActivity == null) return;

    // The host must be a WvqwertActivityQw or this cast throws. A fresh MutableLiveData replaces
    // shared.error on each call, so values posted to an earlier instance are not delivered to this
    // observer.
    activity = (WvqwertActivityQw) hostActivity;

    // observe against the activity with a fresh live data
    (DownloadViewModel.shared.error = new androidx.lifecycle.MutableLiveData()).observe(activity, lifecycleObserver);

    WvqwertActivityQw browser = (WvqwertActivityQw) getActivity();

    if (browser != null) {
      browser.pauseWebView();

      JsBridge.DL_BTN_CLICK(browser);
    }

    String s = delayMs;
    // For example, a delayMs of "1500" runs CallbackTask mode 2 with the browser 1.5 seconds after
    // the view is created.
    if (s != null && browser != null && (videoUrl != null || videoJson != null)) {
      view.postDelayed(new CallbackTask(2,  this, browser), Long.parseLong(s));
    }

    // SHOW ADS
    AdManager instance = AdManager.instance;
    // Ads appear only when AdManager.instance exists. Both banner listeners are kept in fields so
    // onDestroyView can destroy them.
    if (instance != null) {
      // show fullscreen ad
      instance.showFullscreen(browser);

      // show adaptive ad
      View adContainer = view.findViewById(R.id.ads_container_layout);
      RewardListener rewardListener = new RewardListener(adContainer, "adaptive");
      adaptiveAd = rewardListener;
      // showOrdered is called once per container, with the "adaptive" and "rect" tags picking the
      // banner size for each.
      AdManager.instance.showOrdered(browser, rewardListener);

      // show rectangle ad
      View adContainer2 = view.findViewById(R.id.ads_container_layout_1);
      RewardListener rewardListener2 = new RewardListener(adContainer2, "rect");
      rectAd = rewardListener2;
      AdManager.instance.showOrdered(browser, rewardListener2);
    }
  }// ENDS METHOD

  @Override
  public final void onDestroyView() {
    QualityOptionsAdapter refreshController = this.refreshController;
    // autoSelect is cleared first so the adapter stops acting once the view is going away.
    if (refreshController != null) refreshController.autoSelect = false;

    // stop observing
    DownloadViewModel events = DownloadViewModel.shared;
    events.error.removeObserver(lifecycleObserver);
    app.holder.MultiTargetAdapter observer = connectionObserver;
    if (observer != null) events.progress.removeObserver(observer);
    if (AdManager.instance != null) {
      if (adaptiveAd != null) AdManager.destroyBanner(adaptiveAd);
      if (rectAd != null) AdManager.destroyBanner(rectAd);
    }

    // The superclass call comes last, after the observers and banners tied to this view are
    // released.
    super.onDestroyView();
  }

}
