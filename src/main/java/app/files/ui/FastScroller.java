/*
 * Drives a draggable thumb, the container, that scrolls a RecyclerView in proportion to where it
 * is dragged. The constructor attaches a scroll listener and FastScrollFlingListener, which fill
 * in needed, thumbTop, trackBottom and trackLength. onTouch clamps the thumb between thumbTop and
 * trackBottom and maps its offset to an adapter position. Lifting the finger posts hideTask after
 * 2 s, and a new touch cancels it. hide() resets needed and idle and removes any pending hideTask.
 */
package app.files.ui;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import animation.UpdateListeners;
import brivelin.app.main.AppHelper;
import brivelin.app.main.ActionRunnable;
import recycler.SelectionListener;

public final class FastScroller implements View.OnTouchListener {

    public final LinearLayout container;
    public final ActionRunnable hideTask;
    /**
     * Starts at -1, which no item count can equal, so the first fling always measures.
     */
    public int lastItemCount;
    public final int margin;
    public final RecyclerView recycler;
    public int recyclerHeight;
    /**
     * Decides which way animateWidth runs, so it must be updated before that call.
     */
    public boolean shown;
    public int thumbTop;
    public int trackBottom;
    public int trackLength;
    public float touchY;
    /**
     * Starts true and is cleared when the fling listener finds the thumb needed.
     */
    public boolean idle = true;
    public boolean needed = false;
    public boolean touching = false;

    public FastScroller(RecyclerView recycler, LinearLayout container) {
        this.lastItemCount = -1;
        this.touchY = 0;
        this.margin = AppHelper.dpToPx(6);
        this.hideTask = new ActionRunnable(21, this);
        this.recycler = recycler;
        this.container = container;
        recycler.addOnScrollListener(new SelectionListener(2, this));
        recycler.setOnFlingListener(new FastScrollFlingListener(this, recycler));
    }

    public final void hide() {
        this.idle = true;
        this.needed = false;
        if (this.shown) {
            this.shown = false;
            this.animateWidth();
        }
        this.container.removeCallbacks(this.hideTask);
    }

    /**
     * Animates an int over 500 ms and passes each value to UpdateListeners. It runs from 15 dp to
     * 60 dp while shown is false and from 60 dp to 15 dp while shown is true, so hide(), which
     * clears shown first, runs 15 to 60.
     */
    public final void animateWidth() {
        int fromDp;
        int toDp;
        if (!this.shown) {
            toDp = 60;
        } else {
            toDp = 15;
        }
        if (toDp == 15) {
            fromDp = 60;
        } else {
            fromDp = 15;
        }
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{AppHelper.dpToPx(fromDp), AppHelper.dpToPx(toDp)});
        animator.setDuration(500);
        animator.addUpdateListener(new UpdateListeners(5, this));
        animator.start();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = true;
        switch (event.getActionMasked()) {
            // ACTION_DOWN stops any pending hide and records where the touch started.
            case 0:
                this.touching = true;
                // event.getY() is relative to the thumb, which moves with the finger. Measuring
                // against this down point therefore gives each move's drag step.
                this.touchY = event.getY();
                this.container.removeCallbacks(this.hideTask);
                break;
            // ACTION_UP schedules the hide for 2 s later.
            case 1:
                this.touching = false;
                this.container.postDelayed(this.hideTask, 2000);
                break;
            case 2:
                float delta = (event.getY() - this.touchY);
                float newY = (view.getY() + delta);
                // Clamps the thumb to the track, e.g. with thumbTop 20 and trackBottom 220 a drag
                // to 250 stops at 220.
                if (newY < ((float) this.thumbTop)) {
                    newY = ((float) this.thumbTop);
                } else if (newY > ((float) this.trackBottom)) {
                    newY = ((float) this.trackBottom);
                }
                if (newY != view.getY()) {
                    view.setY(newY);
                    float offset = (newY - ((float) this.thumbTop));
                    RecyclerView recycler = this.recycler;
                    // Scrolls to offset / trackLength × item count, capped at the last item, e.g. 50 of
                    // 200 px over 80 items goes to item 20; a zero trackLength would give Infinity or NaN.
                    int itemCount = recycler.getAdapter().getItemCount();
                    recycler.scrollToPosition(Math.min((int) ((offset / ((float) this.trackLength)) * ((float) itemCount)), itemCount - 1));
                }
                break;
            // Any other action is reported as not handled.
            default:
                handled = false;
        }
        return handled;
    }
}
