/*
 * Callable run against the player activity. Every mode resets the gesture handler's tap count and
 * then schedules the hide, returning null.
 */
package app.convert;

import brivelin.app.main.NewExoAct;

import java.util.concurrent.Callable;

public final class ExoActCallable implements Callable {
    public final NewExoAct activity;
    public final int mode;

    public ExoActCallable(NewExoAct activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // The mode has no effect on the outcome, since case 0, case 1 and the default run the same
        // two calls in the same order.
        switch (this.mode) {
            case 0: {
                NewExoAct activity = this.activity;
                activity.gestureHandler.resetTapCount();
                activity.scheduleHide();
                return null;
            }
            case 1: {
                NewExoAct activity = this.activity;
                activity.gestureHandler.resetTapCount();
                activity.scheduleHide();
                return null;
            }

            default:
                NewExoAct activity = this.activity;
                activity.gestureHandler.resetTapCount();
                activity.scheduleHide();
                return null;
        }

    }
}
