package animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import app.files.ui.FastScroller;

/**
 * Animator update listeners of the app, by kind. Kind 5: sets the fast scroller's width to the
 * animated value.
 */
public final class UpdateListeners implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public UpdateListeners(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        FastScroller scroller = (FastScroller) target;
        ViewGroup.LayoutParams params = scroller.container.getLayoutParams();
        params.width = (Integer) animation.getAnimatedValue();
        scroller.container.setLayoutParams(params);
    }
}
