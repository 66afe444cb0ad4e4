package brivelin.app.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brivelin.app.lee.browser.WvqwertActivityQw;

import org.json.JSONArray;

@SuppressWarnings({"unused", "deprecation"})
public class VideoListFragment extends androidx.fragment.app.s_2 {

    public final pc.c_2 updateAction = new pc.c_2(23, this);

    public RecyclerView videoList;
    public boolean showActualVideo;
    public JSONArray videos;
    public View noVideosView;
    public AdOwner adContainer;

    @Override
    public final void A() {
        // Removes the downloads observer and destroys the banner. Banner calls here and in E and F
        // run only when both the ad host and adContainer exist.
        DownloadViewModel.shared.downloads.g(updateAction);
        if (AdHost.instance != null && adContainer != null) {
            AdHost.destroyBanner(adContainer);
        }
        this.F = true;
    }

    @Override
    public final void E() {
        if (AdHost.instance != null && adContainer != null) {
            AdHost.pauseBanner(adContainer);
        }
        this.F = true;
    }

    @Override
    public final void F() {
        this.F = true;
        if (AdHost.instance != null && adContainer != null) {
            AdHost.resumeBanner(adContainer);
        }
    }

    @Override
    public final void J(View view) {
        h.j_2 activity = j();
        if (videos != null && activity != null) {
            WvqwertActivityQw activity2 = (WvqwertActivityQw) activity;
            activity2.pauseWebView();
            JsBridge.DL_BTN_CLICK(activity2);

            if (AdHost.instance != null) {
                AdHost.instance.showFullscreen(activity2);
                // adContainer is created only when the ad host exists, so the lifecycle banner
                // calls do nothing otherwise.
                adContainer = new AdOwner(view.findViewById(R.id_2.ads_container_layout), AdHost.instance.adPlacement);
                AdHost.instance.showOrdered(activity2, adContainer);
            }

            // Posted to the view so it runs after the first layout pass.
            view.post(new DispatchRunnable(this, activity2, view, 2, false));
        } else {
            Utils.showCustomDialog(activity, "Re-Initialisation Required", "Please go back to the home page of the app to reinitialize.");
        }
    }

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.instafb_fragment_video_list_qw, container, false);
        videoList = view.findViewById(R.id_2.activity_vlist_rv);
        noVideosView = view.findViewById(R.id_2.no_videos);
        // title is looked up but never used.
        TextView title = view.findViewById(R.id_2.activity_vlist_title);
        if (showActualVideo) {
            view.findViewById(R.id_2.actual_video).setVisibility(View.VISIBLE);
        }
        return view;
    }

    public final androidx.fragment.app.k_2 reloadAction = new androidx.fragment.app.k_2(21, this);
}
