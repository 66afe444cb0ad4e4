package brivelin.app.main;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Runs the stored callback when a reward is earned, then loads the next rewarded ad.
 */
public final class RewardListener implements OnUserEarnedRewardListener {

    /**
     * Must be set to a Callable before a reward arrives; otherwise the cast or call fails
     * and the exception is only logged.
     */
    public Object task;
    public KeyEvent.Callback view;
    public Object placement;

    public RewardListener(View view, String placement) {
        this.view = view;
        this.placement = placement;
    }

    /**
     * The reload still runs when the callback throws, so the next ad is always requested.
     */
    @Override
    public void onUserEarnedReward(RewardItem item) {
        java.util.concurrent.Callable task1 = (java.util.concurrent.Callable) this.task;
        try {
            task1.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((RewardedAdHolder) placement).loadRewardedAd((Activity) view);
    }

    public RewardListener() {}
}
