/*
 * Captures, when a trim drag begins, the horizontal range the dragged handle may travel and the
 * job of the current media item. The range depends on the handle the listener selected. The middle
 * handle is held between the start and end handles, while an edge handle gets the listener's min
 * or max plus room for the opposite handle. The constructor also clears the tags of all three
 * handles, so push markers from an earlier gesture do not carry over.
 */
package app.convert;

/**
 * Trim Bounds.
 */
public final class TrimBounds {
    public final ConvertJob timeline;
    public float leftBound;
    public float rightBound;
    public final float width;

    public TrimBounds(TrimHandleTouchListener trimHandleTouchListener) {
        ConvertFragment convertFragment = trimHandleTouchListener.editor;
        int padding = trimHandleTouchListener.handleSize;
        int padding2 = trimHandleTouchListener.handleInset;
        // Requires a non-null current media item whose tag is a ConvertJob; the touch listener
        // checks the item before building bounds.
        this.timeline = (ConvertJob) convertFragment.controller.player.getCurrentMediaItem().localConfiguration.tag;
        if (trimHandleTouchListener.dragMiddle) {
            float x = convertFragment.startHandle.getX() + padding2;
            float f = padding;
            float f2 = f / 2.0f;
            this.leftBound = x - f2;
            // Example: startHandle at 100, inset 10, size 20 gives left = 100 + 10 - 10 = 100 and
            // right = endHandle.x - 20 + 10 = endHandle.x - 10.
            this.rightBound = (convertFragment.endHandle.getX() - f) + f2;
        } else if (trimHandleTouchListener.dragLeft) {
            this.leftBound = trimHandleTouchListener.minX;
            this.rightBound = (trimHandleTouchListener.maxX - padding2) + (convertFragment.handleOffset * 2);
        } else if (trimHandleTouchListener.dragRight) {
            this.leftBound = (trimHandleTouchListener.minX + padding2) - (convertFragment.handleOffset * 2);
            this.rightBound = trimHandleTouchListener.maxX;
        }
        // If no drag flag is set, both bounds stay 0 and the width is 0.
        this.width = this.rightBound - this.leftBound;
        convertFragment.middleHandle.setTag(null);
        convertFragment.startHandle.setTag(null);
        convertFragment.endHandle.setTag(null);
    }
}
