package widgets;

import android.view.View;

/**
 * Switches its view between shown and hidden.
 */
public final class ViewToggler {
    public final View target;

    public ViewToggler(View target) {
        this.target = target;
    }

    public final void toggle() {
        target.setVisibility(target.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
