/*
 * Mutable state for one interstitial ad: its ids, loading flag, error text, timer, ad object and
 * owning player activity.
 */
package brivelin.app.main;

import com.facebook.ads.InterstitialAd;

import java.util.Timer;

public final class InterstitialHolder {
    public String placementId;
    public String requestId;
    public boolean loading;
    public String errorMessage;
    public Timer timer;
    public InterstitialAd ad;
    public NewExoAct activity;
}
