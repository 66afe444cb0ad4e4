/*
 * Timer task that resets one field of an InterstitialHolder: mode 0 clears its loading flag, and
 * any other mode detaches its player activity.
 */
package brivelin.app.main;

import java.util.TimerTask;

public final class ResetTimerTask extends TimerTask {

    public final InterstitialHolder owner;
    public final int mode;

    @Override
    public final void run(){
        switch (mode){
            case 0:
                InterstitialHolder holder = this.owner;
                holder.loading = false;
                break;
            default:
                this.owner.activity = null;
                break;
        }
    }

    public ResetTimerTask(InterstitialHolder interstitialHolder, int mode){
        super();
        this.mode = mode;
        this.owner = interstitialHolder;
    }
}
