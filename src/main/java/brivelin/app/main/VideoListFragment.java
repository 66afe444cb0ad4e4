/*
 * Shows the video list screen in the browser activity, with a banner ad area that follows the
 * fragment lifecycle. onCreateView inflates the list and reads showActualVideo. onViewCreated
 * requires videos to be set already, then pauses the WebView, reports the download button click,
 * shows ads and posts further setup. Pause, resume and destroy forward to AdManager's banner calls
 * only when both the manager and a banner container exist. On destroy, the download observer is
 * also removed.
 */
package brivelin.app.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.browser.WvqwertActivityQw;

import org.json.JSONArray;

@SuppressWarnings({"unused", "deprecation"})
public class VideoListFragment extends androidx.fragment.app.Fragment {

    // This observer is detached from the shared downloads data in onDestroyView.
    public final app.holder.MultiTargetAdapter updateAction = new app.holder.MultiTargetAdapter(23, this);

    public RecyclerView videoList;
    public boolean showActualVideo;
    public JSONArray videos;
    public View noVideosView;
    public RewardListener adContainer;

    @Override
    public final void onDestroyView() {
        DownloadViewModel.shared.downloads.removeObserver(updateAction);
        // adContainer is only created in onViewCreated when AdManager.instance exists. Both checks
        // avoid a null banner in the other lifecycle calls.
        if (AdManager.instance != null && adContainer != null) {
            AdManager.destroyBanner(adContainer);
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        if (AdManager.instance != null && adContainer != null) {
            AdManager.pauseBanner(adContainer);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AdManager.instance != null && adContainer != null) {
            AdManager.resumeBanner(adContainer);
        }
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // videos must be set before the view is created. Without videos or an attached activity,
        // the user is only shown the re-initialisation dialog.
        if (videos != null && activity != null) {
            WvqwertActivityQw activity2 = (WvqwertActivityQw) activity;
            activity2.pauseWebView();
            JsBridge.DL_BTN_CLICK(activity2);

            if (AdManager.instance != null) {
                AdManager.instance.showFullscreen(activity2);
                // The full-screen ad is requested first. The banner then goes into the layout's ad
                // container with the manager's current placement.
                adContainer = new RewardListener(view.findViewById(R.id.ads_container_layout), AdManager.instance.adPlacement);
                AdManager.instance.showOrdered(activity2, adContainer);
            }

            // Posting delays the remaining setup until after the view's current layout pass.
            view.post(new DispatchRunnable(this, activity2, view, 2, false));
        } else {
            Utils.showCustomDialog(activity, "Re-Initialisation Required", "Please go back to the home page of the app to reinitialize.");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.instafb_fragment_video_list_qw, container, false);
        videoList = view.findViewById(R.id.activity_vlist_rv);
        noVideosView = view.findViewById(R.id.no_videos);
        TextView title = view.findViewById(R.id.activity_vlist_title);
        // showActualVideo is read only here, so it must be set before the view is inflated. Later
        // changes have no effect.
        if (showActualVideo) {
            view.findViewById(R.id.actual_video).setVisibility(View.VISIBLE);
        }
        return view;
    }

    public final androidx.fragment.app.k_2 reloadAction = new androidx.fragment.app.k_2(21, this);
}
