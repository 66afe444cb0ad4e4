/*
 * Callable that toggles the given ViewToggler and returns null. Mode 0 and every other mode make
 * the same single toggle() call.
 */
package app.convert;

import java.util.concurrent.Callable;

import widgets.ViewToggler;

public final class StopTask implements Callable {
    public final int mode;
    public final ViewToggler target;


    public StopTask(ViewToggler target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                this.target.toggle();
                break;
            default:
                this.target.toggle();
                break;
        }
        return null;
    }
}
