/*
 * Shows a full-screen ad page: a title and a spinning progress bar, with a banner slot filled by
 * AdManager. When the view is created it watches the activity-scoped SettingsViewModel message,
 * pauses the host's web view and fires the download-button bridge call. It can also post a delayed
 * callback. The banner holder made in onViewCreated is paused and resumed with the fragment and
 * destroyed with the view.
 */
package brivelin.app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import brivelin.app.lee.browser.WvqwertActivityQw;

public class AdFragment extends androidx.fragment.app.Fragment {

    public RewardListener adHolder;
    public android.widget.TextView titleView;
    public ProgressBar progressBar;
    /**
     * These must be set before the view is created. When hasDelay is non-null, delayMillis must
     * parse as a long, or Long.parseLong throws.
     */
    public String hasDelay, delayMillis, titleText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ads_fullscreen_fragment, container, false);

        titleView = rootView.findViewById(R.id.ads_fullscreen_title);
        progressBar = rootView.findViewById(R.id.ads_fullscreen_pb);

        return rootView;
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        androidx.fragment.app.FragmentActivity activity = requireActivity();

        SettingsViewModel model = (SettingsViewModel) new androidx.lifecycle.ViewModelProvider(activity).get(SettingsViewModel.class);
        // The LiveData is created lazily on the shared model so the observe call below never gets
        // a null.
        if (model.message == null) {
            model.message = new androidx.lifecycle.MutableLiveData();
        }
        model.message.observe(getViewLifecycleOwner(), new versions.ComponentAdapter(20, this));

        // The host is cast without a check, so any non-null host must be a WvqwertActivityQw. A
        // null host skips the pause, the bridge call and the delayed task.
        final WvqwertActivityQw downloader = (WvqwertActivityQw) getActivity();
        if (downloader != null) {
            downloader.pauseWebView();
            JsBridge.DL_BTN_CLICK(downloader);
        }

        titleView.setText(this.titleText);
        progressBar.setVisibility(View.VISIBLE);

        if (hasDelay != null && delayMillis != null && downloader != null) {
            // The callback is posted only when both strings and the host exist. For example,
            // delayMillis "3000" runs CallbackTask 7 after 3 seconds.
            rootView.postDelayed(new CallbackTask(7, this, downloader), Long.parseLong(delayMillis));
        }

        if (AdManager.instance != null) {
            // The holder wraps the ad container view. showOrdered is still called with a null
            // downloader if getActivity returned null.
            adHolder = new RewardListener(rootView.findViewById(R.id.ads_container_layout), "rect");
            AdManager.instance.showOrdered(downloader, adHolder);
        }
    }

    @Override
    public final void onDestroyView() {
        if (AdManager.instance != null) {
            if (adHolder != null) {
                AdManager.destroyBanner(adHolder);
                // The holder is cleared so that onPause and onResume calls after the view is gone
                // skip the banner calls.
                adHolder = null;
            }
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        if (AdManager.instance != null) {
            if (adHolder != null) {
                AdManager.pauseBanner(adHolder);
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AdManager.instance != null) {
            if (adHolder != null) {
                AdManager.resumeBanner(adHolder);
            }
        }
    }
}
