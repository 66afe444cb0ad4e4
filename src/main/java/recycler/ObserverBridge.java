package recycler;

import androidx.recyclerview.widget.RecyclerView;

import app.files.ui.FastScrollFlingListener;

/**
 * Adapter data observers of the app, by kind. Kind 1: a changed list makes the fast scroller
 * measure its track again at the next fling.
 */
public final class ObserverBridge extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object target;

    public ObserverBridge(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged() {
        ((FastScrollFlingListener) target).scroller.lastItemCount = -1;
    }
}
