package app.convert;

import java.util.concurrent.Callable;

/**
 * Runs when a trim drag ends: previews around the dropped time. The start handle plays the two
 * seconds after it, the end handle the two seconds before it, and the middle plays on from there.
 */
public final class DragEndAction implements Callable {
    public final PlayerController controller;
    public final TrimBounds bounds;
    public final long position;
    public final boolean dragLeft;
    public final boolean dragMiddle;
    public final boolean dragRight;

    public DragEndAction(PlayerController controller, TrimBounds bounds, long position, boolean dragLeft, boolean dragMiddle, boolean dragRight) {
        this.controller = controller;
        this.bounds = bounds;
        this.position = position;
        this.dragLeft = dragLeft;
        this.dragMiddle = dragMiddle;
        this.dragRight = dragRight;
    }

    @Override
    public final Object call() {
        long pos = this.position;
        ConvertJob timeline = bounds.timeline;
        // -1 means a tap without a move: the handle's own time is previewed.
        if (pos == -1) {
            pos = dragRight ? timeline.getEndTime() : dragLeft ? timeline.getStartTime() : controller.player.getCurrentPosition();
        }
        TrimHandleTouchListener.schedulePlayback(controller, bounds, pos, dragLeft, dragRight);
        return null;
    }
}
