package brivelin.app.main;

import java.util.TimerTask;

/**
 * Load guard for the AdMob holder: mode 0 clears the interstitial loading flag, any other mode the
 * rewarded loading flag, so a load that never calls back does not block later loads.
 */
public final class ResetFlagTask extends TimerTask {

    public final RewardedAdHolder owner;
    public final int mode;

    @Override
    public final void run(){
        switch (mode){
            case 0:
                this.owner.interstitialLoading = false;
                break;
            default:
                this.owner.loading = false;
                break;
        }
    }

    public ResetFlagTask(RewardedAdHolder rewardedAdHolder, int mode){
        super();
        this.mode = mode;
        this.owner = rewardedAdHolder;
    }
}
