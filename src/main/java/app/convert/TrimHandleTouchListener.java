/*
 * Drives the trim bar. Touches on the left, middle or right handle move it within TrimBounds, keep
 * the shades and selected duration in step, turn its position into a time and seek the player
 * there. On down it picks the handle, snapshots bounds and resets the playback tracker with a
 * SeekCommitTask. On move it clamps, pushes the opposite handle if needed and records the time. On
 * up it commits the times to the ConvertJob and hands a DragEndAction to the tracker. The static
 * helpers size the shades and manage the two PlayerMessages that bound preview playback.
 */
package app.convert;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.TrimHandleTime;

import brivelin.app.main.R;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;

import playback.PlayerCallback;

import views.ViewToggler;

/**
 * Trim handle touch listener.
 */
public final class TrimHandleTouchListener implements View.OnTouchListener {
    public int handleInset;
    public int handleSize;
    public int handleSpacing;
    /**
     * The outer limits an edge handle may reach; TrimBounds copies them into its bounds.
     */
    public float maxX;
    public float minX;
    /**
     * selectHandle leaves at most one of the three flags true; all false means no handle is held.
     */
    public boolean dragLeft;
    public boolean dragRight;
    public boolean dragMiddle;
    /**
     * Created on ACTION_DOWN and set to null on ACTION_UP; move events read it, so they need a
     * preceding down.
     */
    public TrimBounds bounds;
    public ConvertFragment editor;
    /**
     * X of the down event, relative to the handle view; each move measures its delta from it.
     */
    public float touchDownX;
    /**
     * False until the first move of a gesture, which shows the time label and, for edge drags,
     * hides the middle handle.
     */
    public boolean dragStarted;
    /**
     * -1 means this gesture has not moved yet; otherwise it holds the time in ms of the last move,
     * which ACTION_UP commits.
     */
    public long pendingTime;

    /**
     * Clears all flags, then sets the one matching the view id. A null view or an unknown id
     * leaves none set, which is how ACTION_UP resets state.
     */
    public final void selectHandle(View view) {
        this.dragLeft = false;
        this.dragMiddle = false;
        this.dragRight = false;
        if (view != null) {
            switch (view.getId()) {
                case R.id.hvid_drag_left:
                    this.dragLeft = true;
                    return;
                case R.id.hvid_drag_middle:
                    this.dragMiddle = true;
                    return;
                case R.id.hvid_drag_right:
                    this.dragRight = true;
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int inset = this.handleInset;
        ConvertFragment editor = this.editor;
        // Without a current media item there is no ConvertJob to trim, so the gesture is declined.
        if (editor.controller.player.getCurrentMediaItem() == null) {
            return false;
        }
        int actionMasked = event.getActionMasked();
        // 0 is MotionEvent.ACTION_DOWN.
        if (actionMasked == 0) {
            PlayerController playerController = editor.controller;
            selectHandle(view);
            // Must follow selectHandle, because TrimBounds reads the drag flags to choose its
            // range.
            this.bounds = new TrimBounds(this);
            this.pendingTime = -1;
            this.touchDownX = event.getX();
            this.dragStarted = false;
            PlaybackTracker playState = playerController.playbackState;
            long seekTarget = playerController.resumePosition;
            boolean dragLeft = this.dragLeft;
            boolean dragMiddle = this.dragMiddle;
            boolean dragRight = this.dragRight;
            SeekCommitTask seekCommitTask = new SeekCommitTask(playerController, dragLeft, dragMiddle, dragRight);

            // Resets the tracker for a new gesture: paused, zero positions and the controller's
            // resume position as threshold. The SeekCommitTask built from the drag flags becomes
            // its start action.
            playState.paused = true;
            playState.position = 0;
            playState.lastPosition = 0;
            playState.pendingPlay = false;
            playState.started = false;
            playState.dragging = false;
            playState.threshold = seekTarget;
            playState.startAction = seekCommitTask;
            return true;
        }
        // 1 is MotionEvent.ACTION_UP.
        if (actionMasked == 1) {
            this.touchDownX = 0.0f;
            this.dragStarted = false;
            editor.timeLabel.setVisibility(View.GONE);
            // Only edge drags that actually moved change the job; a middle drag only scrubs the
            // position.
            if (this.pendingTime != -1 && !this.dragMiddle) {
                // A shade is resized for the dragged handle, and also for the opposite handle when
                // a move pushed it and left a Long tag.
                if (this.dragLeft || editor.startHandle.getTag() != null) {
                    resizeHandle(editor, this, true);
                }
                if (this.dragRight || editor.endHandle.getTag() != null) {
                    resizeHandle(editor, this, false);
                }
                // For a left drag, a pushed end time is committed first and then the start time; a
                // right drag mirrors this. Example: end tag 5000 and job end 4000 set endTime to
                // 5000, then startTime becomes pendingTime.
                if (this.dragLeft) {
                    Object tag = editor.endHandle.getTag();
                    if (tag != null) {
                        long longValue = ((Long) tag).longValue();
                        ConvertJob timeline = this.bounds.timeline;
                        if (longValue != timeline.endTime) {
                            timeline.endTime = longValue;
                            editor.controller.showTime(false, longValue);
                        }
                    }
                    ConvertJob timeline2 = this.bounds.timeline;
                    long time = this.pendingTime;
                    timeline2.startTime = time;
                    editor.controller.showTime(true, time);
                } else {
                    Object tag2 = editor.startHandle.getTag();
                    if (tag2 != null) {
                        long longValue2 = ((Long) tag2).longValue();
                        ConvertJob timeline3 = this.bounds.timeline;
                        if (longValue2 != timeline3.startTime) {
                            timeline3.startTime = longValue2;
                            editor.controller.showTime(true, longValue2);
                        }
                    }
                    ConvertJob timeline4 = this.bounds.timeline;
                    long time2 = this.pendingTime;
                    timeline4.endTime = time2;
                    editor.controller.showTime(false, time2);
                }
            }
            // Edge drags refresh the duration from the job even when nothing moved.
            if (!this.dragMiddle) {
                editor.updateSelectedDuration(this.bounds.timeline.getEndTime() - this.bounds.timeline.getStartTime());
            }
            PlayerController playerController2 = editor.controller;
            TrimBounds trimBounds = this.bounds;
            long releaseTime = this.pendingTime;

            boolean dragLeft2 = this.dragLeft;
            boolean dragMiddle2 = this.dragMiddle;
            boolean dragRight2 = this.dragRight;

            // Built before the fields are reset below, so it keeps this gesture's bounds, release
            // time and flags.
            DragEndAction dragEndAction = new DragEndAction(playerController2, trimBounds, releaseTime, dragLeft2, dragMiddle2, dragRight2);

            PlaybackTracker tracker = playerController2.playbackState;
            tracker.dragging = false;
            tracker.position = releaseTime;
            tracker.endAction = dragEndAction;
            // If the tracker has already started, playback waits on pendingPlay; otherwise it
            // starts now.
            if (tracker.started) {
                tracker.pendingPlay = true;
            } else {
                tracker.startPlayback();
            }
            // Clears per-gesture state so the next down starts clean.
            this.pendingTime = -1L;
            selectHandle(null);
            this.bounds = null;
            return true;
        }
        // 2 is ACTION_MOVE; every other action returns false and changes nothing.
        if (actionMasked != 2) {
            return false;
        }
        // The event X is relative to the handle, so the delta is added to the handle's own X.
        // Example: view X 200, down X 10, event X 25 gives 215, then clamped to the bounds.
        float deltaX = event.getX() - this.touchDownX;
        float newX = view.getX() + deltaX;
        float leftBound = this.bounds.leftBound;
        if (newX < leftBound) {
            newX = leftBound;
        } else {
            float rightBound = this.bounds.rightBound;
            if (newX > rightBound) {
                newX = rightBound;
            }
        }
        boolean pushedRight = false;
        boolean pushedLeft = false;
        boolean movedMiddle = false;
        if (this.dragLeft) {
            // If the start handle would pass the end handle, the end handle is pushed ahead and
            // its shade follows. Example: newX 300, inset 20, offset 5 gives 310, so an end handle
            // at 305 moves to 310.
            float pushedX = (newX + inset) - (editor.handleOffset * 2);
            if (pushedX > editor.endHandle.getX()) {
                editor.endHandle.setX(pushedX);
                applyHandlePosition(editor, this, -1.0f, pushedX);
                pushedRight = true;
            }
        } else if (this.dragRight) {
            // Mirror of the left case: the start handle is pushed back when the end handle would
            // pass it.
            float pushedX = (newX - inset) + (editor.handleOffset * 2);
            if (editor.startHandle.getX() > pushedX) {
                editor.startHandle.setX(pushedX);
                applyHandlePosition(editor, this, pushedX, -1.0f);
                pushedLeft = true;
            }
        } else if (this.dragMiddle) {
            movedMiddle = true;
        }
        // The dragged handle's own shade follows it; a middle drag leaves both shades alone.
        view.setX(newX);
        if (this.dragLeft) {
            applyHandlePosition(editor, this, newX, -1.0f);
        } else if (this.dragRight) {
            applyHandlePosition(editor, this, -1.0f, newX);
        }
        // TrimHandleTime takes the drag mode, clamped X and bounds and yields timeMs. For a middle
        // drag the code treats this as an offset and adds the job's start time.
        TrimHandleTime result = new TrimHandleTime(this.dragMiddle, newX, this.bounds);
        long offsetTime = result.timeMs;
        this.pendingTime = offsetTime;
        long time = offsetTime + (this.dragMiddle ? this.bounds.timeline.getStartTime() : 0L);
        this.pendingTime = time;
        String timeText = MediaUtils.formatTimeShort(editor.formatBuilder, editor.formatter, time);
        // Only a middle drag updates the position label; every move updates the time label below.
        if (this.dragMiddle) {
            editor.positionLabel.setText(timeText);
        }
        if (!this.dragStarted) {
            if (!this.dragMiddle) {
                editor.middleHandle.setVisibility(View.INVISIBLE);
            }
            this.dragStarted = true;
            editor.timeLabel.setVisibility(View.VISIBLE);
        }
        editor.timeLabel.setText(timeText);
        // A pushed handle's tag stores the dragged handle's time, so ACTION_UP can commit it to
        // the other edge of the job.
        if (pushedLeft) {
            editor.startHandle.setTag(Long.valueOf(this.pendingTime));
            editor.controller.showTime(true, this.pendingTime);
        }
        if (movedMiddle) {
            editor.middleHandle.setTag(Long.valueOf(this.pendingTime));
        }
        if (pushedRight) {
            editor.endHandle.setTag(Long.valueOf(this.pendingTime));
            editor.controller.showTime(false, this.pendingTime);
        }
        // The live duration takes the other edge from its push tag or from the job, clamped at
        // zero. Example: a left drag at 3000 with no end tag and job end 10000 shows 7000.
        if (this.dragLeft || this.dragRight) {
            editor.controller.showTime(this.dragLeft, this.pendingTime);
            long endTime = this.dragLeft ? editor.endHandle.getTag() != null ? ((Long) editor.endHandle.getTag()).longValue() : this.bounds.timeline.getEndTime() : this.pendingTime;
            long startTime = this.dragLeft ? this.pendingTime : editor.startHandle.getTag() != null ? ((Long) editor.startHandle.getTag()).longValue() : this.bounds.timeline.getStartTime();
            long duration = endTime - startTime;
            editor.updateSelectedDuration(duration >= 0 ? duration : 0L);
        }
        // Every move seeks the tracker to the new time, middle drags included.
        editor.controller.playbackState.seekTo(this.pendingTime);
        return true;
    }

    /**
     * Moves the inner edges of the shades; -1 for either X leaves that shade untouched. Left edge
     * = leftX + inset - offset - spacing/2, rounded and floored at 0. Example: 100 + 20 - 5 - 5
     * gives 110.
     */
    public static void applyHandlePosition(ConvertFragment convertFragment, TrimHandleTouchListener trimHandleTouchListener, float leftX, float rightX) {
        if (leftX != -1.0f) {
            int x = Math.round(((leftX + trimHandleTouchListener.handleInset) - convertFragment.handleOffset) - (trimHandleTouchListener.handleSpacing / 2.0f));
            if (x < 0) {
                x = 0;
            }
            convertFragment.leftShade.setRight(x);
        }
        if (rightX != -1.0f) {
            int x = Math.round((rightX + convertFragment.handleOffset) + (trimHandleTouchListener.handleSpacing / 2.0f));
            if (x < 0) {
                x = 0;
            }
            convertFragment.rightShade.setLeft(x);
        }
    }

    /**
     * The currentSource message is always cancelled. The pendingSource message is cancelled only
     * when both flags are false. Each cancelled message is cleared from the controller.
     */
    public static void releasePlayers(PlayerController playerController, boolean previewAfter, boolean previewBefore) {
        PlayerMessage currentPlayer = playerController.currentSource;
        if (currentPlayer != null) {
            currentPlayer.cancel();
            playerController.currentSource = null;
        }
        if (!previewAfter && !previewBefore) {
            PlayerMessage pendingPlayer = playerController.pendingSource;
            if (pendingPlayer != null) {
                pendingPlayer.cancel();
                playerController.pendingSource = null;
            }
        }
    }

    /**
     * Sets shade widths from handle positions relative to trackView, unlike applyHandlePosition,
     * which moves edges. Left width = startX + inset - trackLeft - offset - spacing/2; right width
     * = trackRight - endX - offset - spacing/2; both are floored at 0.
     */
    public static void resizeHandle(ConvertFragment convertFragment, TrimHandleTouchListener trimHandleTouchListener, boolean left) {
        if (left) {
            int x = Math.round((((convertFragment.startHandle.getX() + trimHandleTouchListener.handleInset) - convertFragment.trackView.getLeft()) - convertFragment.handleOffset) - (trimHandleTouchListener.handleSpacing / 2.0f));
            int width = x < 0 ? 0 : x;
            ViewGroup.LayoutParams layoutParams = convertFragment.leftShade.getLayoutParams();
            layoutParams.width = width;
            convertFragment.leftShade.setLayoutParams(layoutParams);
            return;
        }
        int x2 = Math.round(((convertFragment.trackView.getRight() - convertFragment.endHandle.getX()) - convertFragment.handleOffset) - (trimHandleTouchListener.handleSpacing / 2.0f));
        int width2 = x2 < 0 ? 0 : x2;
        ViewGroup.LayoutParams layoutParams2 = convertFragment.rightShade.getLayoutParams();
        layoutParams2.width = width2;
        convertFragment.rightShade.setLayoutParams(layoutParams2);
    }

    /**
     * Plays the trimmed range. A range under 1 ms cancels both messages and stops the preview.
     * Otherwise it may post a message two seconds past the position, always posts one at the job's
     * end, then seeks and plays.
     */
    public static void schedulePlayback(final PlayerController playerController, final TrimBounds trimBounds, long position, final boolean previewAfter, final boolean previewBefore) {
        final ConvertJob timeline = trimBounds.timeline;
        if (timeline.getEndTime() - timeline.getStartTime() < 1) {
            releasePlayers(playerController, false, false);
            playerController.fragment.stopPreview(true);
            return;
        }
        final ExoPlayer player = playerController.player;
        if (previewAfter) {
            // Stop two seconds after the position, but not past the end.
            long min = Math.min(position + 2000, timeline.getEndTime());
            PlayerMessage currentPlayer = playerController.currentSource;
            if (currentPlayer != null) {
                currentPlayer.cancel();
            }
            PlayerCallback playerCallback = new PlayerCallback(3, player);
            PlayerMessage currentPlayer2 = player.createMessage(playerCallback);
            Looper mainLooper = Looper.getMainLooper();
            currentPlayer2.setLooper(mainLooper);
            currentPlayer2.setPosition(min);
            // Deleted after delivery, so it fires once.
            currentPlayer2.setDeleteAfterDelivery(true);
            currentPlayer2.send();
            playerController.currentSource = currentPlayer2;
        }
        // The earlier end message is cancelled first, so only one is active.
        PlayerMessage pendingPlayer = playerController.pendingSource;
        if (pendingPlayer != null) {
            pendingPlayer.cancel();
        }
        ViewToggler viewToggler = new ViewToggler(11, player, playerController);
        PlayerMessage pendingPlayer2 = player.createMessage(viewToggler);
        Looper mainLooper2 = Looper.getMainLooper();
        pendingPlayer2.setLooper(mainLooper2);
        long endTime = timeline.getEndTime();
        pendingPlayer2.setPosition(endTime);
        // Kept after delivery, so it fires each time playback reaches the end time again, such as
        // after a seek back.
        pendingPlayer2.setDeleteAfterDelivery(false);
        pendingPlayer2.send();
        playerController.pendingSource = pendingPlayer2;
        if (previewBefore) {
            // Start two seconds before the position, but not before the start.
            position = Math.max(position - 2000, timeline.getStartTime());
        }
        // Example with previewBefore: position 1500 and start 1000 give max(-500, 1000) = 1000.
        player.seekTo(position);
        player.setPlayWhenReady(true);
    }
}
