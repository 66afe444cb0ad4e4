package brivelin.app.main;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

public class LicenseFragment extends androidx.fragment.app.s_2 {

    public TextView titleView;
    public WebView webView;

    /**
     * Loads the bundled licence text chosen by "bundle_view_id". If the id matches no case, the
     * asset folder URL itself is loaded.
     */
    @Override
    public final void v() {
        this.F = true;
        // The arguments must contain a title and a view id. If the fragment has no arguments, args
        // is null and the getString call throws.
        BaseBundle args = this.g;
        titleView.setText(args.getString("bundle_title"));
        String license = "file:///android_asset/";
        switch (args.getInt("bundle_view_id")){
            case R.id_2.licence_glide :
                license += "glide_license.txt";
                break;
            case R.id_2.license_image_sampling:
                license += "image_sampling_license.txt";
                break;
            case R.id_2.license_ffmped_mediar:
                license += "ffmpeg_mediar_license.txt";
                break;
            case R.id_2.license_ffmpeg:
                license += "ffmpeg_license.txt";
                break;
            case R.id_2.license_ffmpeg_android:
                license += "ffmpeg_android_license.txt";
                break;
            case R.id_2.license_exo_player:
                license += "exo_player_license.txt";
                break;
        }
        webView.loadUrl(license);
    }

    @Override
    public final View z(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View fragmentAppSettings = layoutInflater.inflate(R.layout.instafb_app_settings_fragment_qw, viewGroup, false);
        titleView = fragmentAppSettings.findViewById(R.id_2.app_settings_frag_title);
        webView = fragmentAppSettings.findViewById(R.id_2.app_settings_frag_webview);
        return fragmentAppSettings;
    }

    public static class SettingsListFragment extends androidx.fragment.app.s_2 {

        /**
         * Expands the host activity's fragment container to the full parent height, and throws if
         * the host is not an InstafbAppSettingsActivityQw.
         */
        @Override
        public final void v() {
            this.F = true;
            ((InstafbAppSettingsActivityQw) j()).fragmentContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        @Override
        public final View z(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            return layoutInflater.inflate(R.layout.instafb_app_settings_fragment_list_qw, viewGroup, false);
        }
    }
}
