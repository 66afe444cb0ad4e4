package h;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import brivelin.app.main.AppHelper;

import org.json.JSONObject;

/**
 * OK button of the sponsored dialog: stores the sponsored id so the same entry is not shown again,
 * closes the dialog and opens the entry's url when it has one.
 */
public final class SponsoredOkListener implements View.OnClickListener {
    public final String url;
    public final Activity activity;
    public final JSONObject config;
    public final Dialog dialog;

    public SponsoredOkListener(String url, Activity activity, JSONObject config, Dialog dialog) {
        this.url = url;
        this.activity = activity;
        this.config = config;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.prefInt(activity, "sponsored_sid", config.optInt("sid", -1));
        dialog.dismiss();
        if (url != null) {
            AppHelper.openUrl(activity, url);
        }
    }
}
