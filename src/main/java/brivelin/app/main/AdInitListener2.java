package brivelin.app.main;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Init listener for the Mobile Ads SDK started with the ad config; nothing waits on it. */
public final class AdInitListener2 implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
