package controls;

import android.view.View;

/**
 * Shows and hides the editor's controls: target is the controls view and callback the runnable
 * that hides them after a delay.
 */
public final class ViewToggler {
    public Object target;
    public Object callback;

    public ViewToggler(View target) {
        this.target = target;
    }

    public final void hide() {
        View view = (View) target;
        view.removeCallbacks((Runnable) callback);
        view.setVisibility(View.GONE);
    }
}
