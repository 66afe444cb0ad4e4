/*
 * Performs one of two jobs chosen by mode, using the activity and payload given at construction.
 * Mode 0 parses the payload as JSON and shows a powered-by link. Any other mode builds the
 * app-open ad manager from the payload.
 */
package brivelin.app.main;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class PoweredByUpdater implements Runnable {
    public final MainActivity activity;
    public final String payload;
    public final int mode;
    void poweredBy(){
        RemoteBtns$POWERED_BY_CLASS powers = null;
        try {
            Gson gson = new Gson();
            powers = (RemoteBtns$POWERED_BY_CLASS) gson.fromJson(payload, RemoteBtns$POWERED_BY_CLASS.class);
        } catch (JsonParseException ignored) {}
        if (powers != null){
            MainActivity activity = this.activity;
            TextView button = activity.findViewById(R.id.powered_by);
            button.setText(Html.fromHtml(powers.title, Html.FROM_HTML_MODE_COMPACT));
            button.setVisibility(View.VISIBLE);
            // The listener receives the parsed object, so a tap works on the same data the label
            // shows.
            button.setOnClickListener(new EditTextClickListener(0, activity, powers));
        }
    }
    void setupAds(){
        // Each call replaces the static AppOpenAdManager.instance with a newly built manager.
        AppOpenAdManager.instance = new AppOpenAdManager(activity, payload, activity);
    }
    public PoweredByUpdater(MainActivity activity, String payload, int mode) { this.mode = mode; this.activity = activity; this.payload = payload; }
    public void run(){
        switch (mode) {
            case 0: poweredBy(); break;
            default: setupAds();
        }
    }
}
