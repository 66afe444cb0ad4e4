package app.convert;

import controls.ViewToggler;

/**
 * Posted when the editor controls are shown; hides them again after the delay.
 */
public final class AutoHideRunnable implements Runnable {
    public final ViewToggler toggler;

    public AutoHideRunnable(ViewToggler toggler) {
        this.toggler = toggler;
    }

    @Override
    public final void run() {
        toggler.hide();
    }
}
