package recycler;

import androidx.recyclerview.widget.RecyclerView;

import app.files.ui.FastScroller;

/**
 * Scroll listeners of the app, by kind. Kind 2: while the list scrolls and the fast scroller is
 * needed, shows the scroller and moves its thumb to match the scroll position.
 */
public final class SelectionListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public SelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (kind != 2 || target == null) {
            return;
        }
        FastScroller scroller = (FastScroller) target;
        if (!scroller.needed || scroller.touching) {
            return;
        }
        if (!scroller.shown) {
            scroller.animateWidth();
            scroller.shown = true;
        }
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (range > 0) {
            float fraction = recyclerView.computeVerticalScrollOffset() / (float) range;
            scroller.container.setY(scroller.thumbTop + fraction * scroller.trackLength);
        }
        scroller.container.removeCallbacks(scroller.hideTask);
        scroller.container.postDelayed(scroller.hideTask, 2000);
    }
}
