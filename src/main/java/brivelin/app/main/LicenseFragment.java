/*
 * Shows a license text in a WebView. The title and the license to show come from the fragment
 * arguments. onCreateView stores the title and WebView, and onStart maps the "bundle_view_id"
 * argument to a bundled asset file and loads it. A nested list fragment makes the host activity's
 * fragment container fill its parent.
 */
package brivelin.app.main;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

public class LicenseFragment extends androidx.fragment.app.Fragment {

    public TextView titleView;
    public WebView webView;

    @Override
    public final void onStart() {
        super.onStart();
        // The arguments must be set before the fragment starts. With no arguments, the calls below
        // throw.
        BaseBundle args = getArguments();
        titleView.setText(args.getString("bundle_title"));
        String license = "file:///android_asset/";
        // The switch uses resource id constants as case labels, so those ids must be compile-time
        // constants. An id that matches no case loads the bare asset folder URL.
        switch (args.getInt("bundle_view_id")){
            case R.id.licence_glide :
                license += "glide_license.txt";
                break;
            case R.id.license_image_sampling:
                license += "image_sampling_license.txt";
                break;
            case R.id.license_ffmped_mediar:
                license += "ffmpeg_mediar_license.txt";
                break;
            case R.id.license_ffmpeg:
                license += "ffmpeg_license.txt";
                break;
            case R.id.license_ffmpeg_android:
                license += "ffmpeg_android_license.txt";
                break;
            case R.id.license_exo_player:
                license += "exo_player_license.txt";
                break;
        }
        webView.loadUrl(license);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Uses the app-settings fragment layout, which provides both the title view and the
        // WebView.
        View fragmentAppSettings = layoutInflater.inflate(R.layout.instafb_app_settings_fragment_qw, viewGroup, false);
        titleView = fragmentAppSettings.findViewById(R.id.app_settings_frag_title);
        webView = fragmentAppSettings.findViewById(R.id.app_settings_frag_webview);
        return fragmentAppSettings;
    }

    public static class SettingsListFragment extends androidx.fragment.app.Fragment {

        @Override
        public final void onStart() {
            super.onStart();
            ((InstafbAppSettingsActivityQw) getActivity()).fragmentContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
            return layoutInflater.inflate(R.layout.instafb_app_settings_fragment_list_qw, viewGroup, false);
        }
    }
}
