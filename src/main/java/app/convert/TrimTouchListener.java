/*
 * Drags the whole trim selection by moving the start and end handles together. On down it records
 * the selection length and hands the playback tracker a SeekCommitTask. On move it shifts and
 * clamps both handles, converts the left edge to a time, shows it and seeks to it. On up it writes
 * the new start and end into the job and resumes playback through a DragEndAction.
 */
package app.convert;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.ads.TrimHandleTime;

public final class TrimTouchListener implements View.OnTouchListener {
    /**
     * Both references must be set before touches arrive, since onTouch dereferences them without
     * checks.
     */
    public TrimHandleTouchListener trimmer;
    public ConvertFragment panel;
    public float startOffset;
    public long lastTime;
    /**
     * -1 means no drag position has been computed yet. The up handler then leaves the job's times
     * unchanged.
     */
    public long pendingTime;
    public boolean dragging;
    public float dragX;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        TrimHandleTouchListener trimmer = this.trimmer;
        ConvertFragment panel = this.panel;
        // Touches are ignored while the player has no media item, and false is returned so later
        // events are not delivered.
        if (panel.controller.player.getCurrentMediaItem() != null) {
            int action = event.getActionMasked();
            // ACTION_DOWN.
            if (action == 0) {
                pendingTime = -1;
                trimmer.selectHandle(panel.startHandle);
                trimmer.bounds = new TrimBounds(trimmer);
                ConvertJob info = trimmer.bounds.timeline;
                long trimDuration = info.getEndTime() - info.getStartTime();
                // lastTime keeps the selection length so the end can follow the start. For
                // example, a 2000 to 5000 ms selection gives 3000.
                lastTime = trimDuration;
                ConvertJob bounds = trimmer.bounds.timeline;
                // nothing to move when the selection is empty or spans the whole clip
                if (trimDuration == bounds.durationMs || trimDuration == 0) {
                    trimmer.selectHandle(null);
                    trimmer.bounds = null;
                    return false;
                }
                trimmer.touchDownX = event.getX();
                // The pixel gap between the handles. Clamping on move reuses it so the selection
                // keeps its width at either track edge.
                startOffset = panel.endHandle.getX() - panel.startHandle.getX();
                dragging = false;
                dragX = 0;
                PlayerController pc = panel.controller;
                PlaybackTracker tracker = pc.playbackState;
                long savedPos = pc.resumePosition;
                boolean dragLeft = trimmer.dragLeft;
                boolean dragMiddle = trimmer.dragMiddle;
                boolean dragRight = trimmer.dragRight;
                SeekCommitTask seekTask = new SeekCommitTask(pc, dragLeft, dragMiddle, dragRight);
                // The tracker is reset and paused, threshold takes the controller's resume
                // position, and the seek task becomes its start action.
                tracker.paused = true;
                tracker.position = 0;
                tracker.lastPosition = 0;
                tracker.pendingPlay = false;
                tracker.started = false;
                tracker.dragging = false;
                tracker.threshold = savedPos;
                tracker.startAction = seekTask;
                return true;
            }
            // ACTION_UP.
            if (action == 1) {
                dragging = false;
                TextView dragLabel = panel.timeLabel;
                dragLabel.setVisibility(View.GONE);
                trimmer.touchDownX = 0;
                // Both handles are resized back for the released state.
                TrimHandleTouchListener.resizeHandle(panel, trimmer, true);
                TrimHandleTouchListener.resizeHandle(panel, trimmer, false);
                long newPos = pendingTime;
                // With the 3000 ms selection dropped at pendingTime 4000, the job becomes 4000 to
                // 7000 and the displayed duration stays 3000.
                if (newPos != -1) {
                    ConvertJob job3 = trimmer.bounds.timeline;
                    job3.startTime = newPos;
                    job3.endTime = newPos + lastTime;
                    ConvertJob job4 = trimmer.bounds.timeline;
                    panel.updateSelectedDuration(job4.getEndTime() - job4.getStartTime());
                }
                PlayerController pc2 = panel.controller;
                TrimBounds tb = trimmer.bounds;
                long pos = pendingTime;
                boolean dragLeft2 = trimmer.dragLeft;
                boolean dragMiddle2 = trimmer.dragMiddle;
                DragEndAction expandTask = new DragEndAction(pc2, tb, pos, dragLeft2, dragMiddle2, dragMiddle2);
                PlaybackTracker tracker2 = pc2.playbackState;
                tracker2.dragging = false;
                tracker2.position = pos;
                tracker2.endAction = expandTask;
                // Playback starts now if the tracker had not started. Otherwise pendingPlay asks
                // for it once the running start finishes.
                if (!tracker2.started) {
                    tracker2.startPlayback();
                } else {
                    tracker2.pendingPlay = true;
                }
                // Clearing the handle, bounds and drag state prepares the next gesture, which
                // rebuilds bounds on down.
                trimmer.selectHandle(null);
                trimmer.bounds = null;
                pendingTime = -1;
                startOffset = 0;
                lastTime = 0;
                return true;
            }
            // ACTION_MOVE.
            if (action == 2) {
                float x = event.getX();
                if (!dragging) {
                    View playhead = panel.playhead;
                    playhead.setVisibility(View.INVISIBLE);
                    float accDx = dragX;
                    float dx = Math.abs(x - trimmer.touchDownX);
                    float newAccDx = accDx + dx;
                    dragX = newAccDx;
                    // touchDownX is updated even before dragging starts. So on the event that
                    // crosses the threshold, eventDx below is 0 and the handles first move on the
                    // next event.
                    trimmer.touchDownX = x;
                    // ignore small movements until the finger has travelled far enough
                    if (newAccDx < 10) {
                        return false;
                    }
                    dragging = true;
                    TextView dragLabel2 = panel.timeLabel;
                    dragLabel2.setVisibility(View.VISIBLE);
                }
                float eventDx = x - trimmer.touchDownX;
                float curLeft = panel.startHandle.getX();
                float curRight = panel.endHandle.getX();
                float newLeft = curLeft + eventDx;
                float newRight = curRight + eventDx;
                // keep both handles inside the track while preserving their distance
                if (newLeft < trimmer.minX) {
                    // Example: with minX 0 and a 120 px gap, a newLeft of -15 becomes 0 and
                    // newRight becomes 120.
                    newLeft = trimmer.minX;
                    newRight = trimmer.minX + startOffset;
                } else if (newRight > trimmer.maxX) {
                    newRight = trimmer.maxX;
                    newLeft = newRight - startOffset;
                }
                panel.startHandle.setX(newLeft);
                panel.endHandle.setX(newRight);
                TrimHandleTouchListener.applyHandlePosition(panel, trimmer, newLeft, newRight);
                // The clamped left position is converted to milliseconds against the bounds
                // captured on down.
                long dropTime = new TrimHandleTime(false, newLeft, trimmer.bounds).timeMs;
                pendingTime = dropTime;
                PlayerController pc3 = panel.controller;
                boolean visible = true;
                // The first argument selects which time the controller shows: true for the new
                // start, false for the new end at start plus lastTime.
                pc3.showTime(visible, dropTime);
                PlayerController pc4 = panel.controller;
                boolean visible2 = false;
                long newRightPos = dropTime + lastTime;
                pc4.showTime(visible2, newRightPos);
                trimmer.touchDownX = x;
                long timeDefault = pendingTime;
                String timeStr = MediaUtils.formatTimeShort(panel.formatBuilder, panel.formatter, timeDefault);
                TextView dragLabel3 = panel.timeLabel;
                dragLabel3.setText(timeStr);
                PlayerController pc5 = panel.controller;
                long playPos = pendingTime;
                PlaybackTracker tracker3 = pc5.playbackState;
                // Seeking on every move lets the preview follow the dragged start.
                tracker3.seekTo(playPos);
                return true;
            }
        }
        return false;
    }
}
