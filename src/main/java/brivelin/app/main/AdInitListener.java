package brivelin.app.main;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Fires once the Google Mobile Ads SDK finishes initialising, then posts the follow-up task to the UI thread. */
public final class AdInitListener implements OnInitializationCompleteListener {

    public final Context context;
    public final Activity activity;
    public final AppOpenAdManager owner;

    public AdInitListener(AppOpenAdManager adManager, Activity activity, Context context) {
        this.owner = adManager;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // Built here because the SDK callback may not be on the UI thread; the follow-up is posted
        // there with this listener.
        androidx.fragment.app.k_2 task = new androidx.fragment.app.k_2(16, this);
        activity.runOnUiThread(task);
    }
}
