/*
 * Uses each fling as the moment to check whether the fast scroller is needed for the current list.
 * On the first fling it tags the RecyclerView with data_observer and registers an adapter
 * observer, and the tag blocks a second registration. When the item count differs from the last
 * count seen, it measures again. The thumb is needed once the scroll range is more than twice the
 * view height, and the track then runs from top plus margin to bottom minus margin minus the
 * container height. Returning false leaves the fling itself to RecyclerView.
 */
package app.files.ui;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ObserverBridge;

public final class FastScrollFlingListener extends RecyclerView.OnFlingListener {

    public final RecyclerView recyclerView;
    public final FastScroller scroller;

    public FastScrollFlingListener(FastScroller scroller, RecyclerView recyclerView) {
        this.scroller = scroller;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (recyclerView.getTag() == null) {
                recyclerView.setTag("data_observer");
                adapter.registerAdapterDataObserver(new ObserverBridge(1, this));
            }
            int itemCount = adapter.getItemCount();
            FastScroller scroller = this.scroller;
            if (scroller.lastItemCount != itemCount) {
                int margin = scroller.margin;
                RecyclerView recycler = scroller.recycler;
                scroller.recyclerHeight = recycler.getHeight();
                // Only ever sets needed to true; it goes back to false only through hide(). For
                // example, a 1000 px tall list needs a scroll range above 2000 px.
                if (recycler.computeVerticalScrollRange() > (scroller.recyclerHeight * 2)) {
                    scroller.needed = true;
                }
                if (scroller.needed) {
                    scroller.thumbTop = (recycler.getTop() + margin);
                    scroller.trackBottom = ((recycler.getBottom() - margin) - scroller.container.getHeight());
                    scroller.trackLength = (scroller.trackBottom - scroller.thumbTop);
                }
                if (!scroller.needed) {
                    scroller.hide();
                } else {
                    scroller.idle = false;
                }
            }
            // Stored whether or not anything was measured, so an unchanged count skips the work on
            // later flings.
            scroller.lastItemCount = itemCount;
        }
        return false;
    }
}
