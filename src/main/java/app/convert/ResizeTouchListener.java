/*
 * ACTION_DOWN records the touch, lets the shared CropOverlayHelper classify where it landed, and
 * snapshots the current margin sizes into that helper. ACTION_MOVE rebuilds margin sizes from
 * those snapshots in one of three modes: move the whole crop, drag a left/right edge, or drag a
 * top/bottom edge. After each move the touch origin is re-based, so every delta is relative to the
 * previous event. With a crop ratio set, steps that leave the allowed range are dropped rather
 * than clamped. Without one, values are clamped into range. ACTION_UP separates a tap from a drag.
 */
package app.convert;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.measurement.l3;

import controls.ViewToggler;

/**
 * Touch handler for the crop preview: moves or resizes the crop area on drag, toggles the controls
 * on tap, and sizes the preview to a media aspect ratio. The four margin views plus cropView frame
 * the crop; their sizes are the crop geometry.
 */
public final class ResizeTouchListener implements View.OnTouchListener {
    public View previewView;
    public ConvertFragment host;
    public ViewToggler gestureHelper;
    public float downX;
    public CropOverlayHelper dragState;
    public float downY;
    public View cropView;
    public View topView;
    public View leftMarginView;
    public View bottomView;
    public View rightMarginView;

    /**
     * Changes only one layout dimension, leaving the other as it was. Example: view 1080x1920 and
     * media 1920x1080 give fittedWidth = floor(1920/1080*1920) = 3413 > 1080, so height =
     * floor(1080/1920*1080) = 607. Media 1080x1920 in the same view gives fittedWidth 1080, which
     * fits, so width = 1080.
     */
    public final void fitToAspect(int width, int height, int[] aspectRatio) {
        View previewView = this.previewView;
        int viewWidth = previewView.getWidth();
        int viewHeight = previewView.getHeight();
        ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
        float heightF = height;
        float widthF = width;
        int fittedWidth = (int) Math.floor(viewHeight / (heightF * 1.0F) * widthF);
        if (fittedWidth > viewWidth) {
            layoutParams.height = (int) Math.floor(viewWidth / (widthF * 1.0F) * heightF);
        } else {
            layoutParams.width = fittedWidth;
        }

        previewView.setLayoutParams(layoutParams);
        // Deferred with post, so the task runs on a later main-loop turn instead of inside this
        // call, after the new layout params were set.
        previewView.post(new l3(this, aspectRatio, 15, false));
    }

    @Override
    public final boolean onTouch(View host, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                CropOverlayHelper dragState = this.dragState;
                if (dragState != null) {
                    int frameWidth = dragState.frameWidth;
                    int frameHeight = dragState.frameHeight;
                    int[] cropRatio = dragState.cropRatio;
                    ResizeTouchListener cropHolder = dragState.cropHolder;
                    float x = event.getX();
                    float y = event.getY();
                    // In this mode the snapshot holds top margin in maxWidth, left margin in
                    // maxHeight, crop height in cropOffsetX, crop width in cropOffsetY, and
                    // vertical and horizontal slack in minWidth and minHeight.
                    if (dragState.touchInside) {
                        // Move the whole crop area.
                        float dx = x - dragState.touchDownX;
                        float dy = y - dragState.touchDownY;
                        // Because maxWidth is updated after each applied step and the touch origin
                        // is re-based, dy is only the change since the last event. Example: frame
                        // height 1000, crop 700, top 100, dy 50 gives top 150 and bottom
                        // 1000-150-700 = 150.
                        int top = (int) Math.floor(dragState.maxWidth + dy);
                        int bottom = frameHeight - top - dragState.cropOffsetX;
                        boolean moveVertically;
                        // With a ratio, an out-of-range axis is skipped entirely for this event
                        // while the other axis can still move, which keeps the crop size exact.
                        if (cropRatio != null) {
                            moveVertically = top >= 0 && top <= dragState.minWidth && bottom >= 0 && bottom <= dragState.minWidth;
                        } else {
                            moveVertically = true;
                        }

                        int left = (int) Math.floor(dragState.maxHeight + dx);
                        int right = frameWidth - left - dragState.cropOffsetY;
                        boolean moveHorizontally;
                        if (cropRatio != null) {
                            moveHorizontally = left >= 0 && left <= dragState.minHeight && right >= 0 && right <= dragState.minHeight;
                        } else {
                            moveHorizontally = true;
                        }

                        // Without a ratio, each margin is clamped independently into 0..slack, and
                        // both axes always apply.
                        if (cropRatio == null) {
                            if (top < 0) {
                                top = 0;
                            } else if (top > dragState.minWidth) {
                                top = dragState.minWidth;
                            }
                            if (bottom < 0) {
                                bottom = 0;
                            } else if (bottom > dragState.minWidth) {
                                bottom = dragState.minWidth;
                            }
                            if (left < 0) {
                                left = 0;
                            } else if (left > dragState.minHeight) {
                                left = dragState.minHeight;
                            }
                            if (right < 0) {
                                right = 0;
                            } else if (right > dragState.minHeight) {
                                right = dragState.minHeight;
                            }
                        }

                        if (moveVertically) {
                            CropOverlayHelper.setViewHeight(cropHolder.topView, top);
                            CropOverlayHelper.setViewHeight(cropHolder.bottomView, bottom);
                            // Storing the applied margin makes it the base for the next move
                            // event.
                            dragState.maxWidth = top;
                        }

                        if (moveHorizontally) {
                            CropOverlayHelper.setViewWidth(cropHolder.leftMarginView, left);
                            CropOverlayHelper.setViewWidth(cropHolder.rightMarginView, right);
                            dragState.maxHeight = left;
                        }
                    } else {
                        boolean touchAbove = dragState.touchAbove;
                        if (!touchAbove && !dragState.touchBelow) {
                            boolean touchLeft = dragState.touchLeft;
                            if (touchLeft || dragState.touchRight) {
                                // Drag the left or right edge.
                                boolean touchRight = dragState.touchRight;
                                int oldWidth = dragState.cropOffsetY;
                                // cropOffsetY holds the dragged margin's width from ACTION_DOWN.
                                // The sign flips for the right edge so the margin grows as that
                                // edge moves inward. Example: right margin 100 and the finger
                                // moves 30 left gives -30 * -1 + 100 = 130.
                                int newWidth = (int) Math.floor((x - dragState.touchDownX) * (touchRight ? -1 : 1) + oldWidth);
                                int newHeight;
                                if (cropRatio != null) {
                                    // Past the limit, the origin is re-based and nothing changes,
                                    // so the edge stops instead of jumping when the finger comes
                                    // back.
                                    if (newWidth < 0 || newWidth > dragState.minHeight) {
                                        dragState.touchDownY = y;
                                        dragState.touchDownX = x;
                                        return true;
                                    }
                                    // Crop width is frameWidth minus the other side margin
                                    // (maxHeight) and newWidth. The matching crop height follows
                                    // the ratio, and only the bottom margin absorbs the change.
                                    // Example: frame 1000x1000, ratio 1:1, top 100, other margin
                                    // 100, newWidth 200 gives crop 700 and bottom 1000-100-700 =
                                    // 200.
                                    int scaledHeight = (int) Math.floor((frameWidth - dragState.maxHeight - newWidth) / (cropRatio[0] * 1.0F) * cropRatio[1]);
                                    newHeight = frameHeight - dragState.maxWidth - scaledHeight;
                                    if (newHeight < 0 || newHeight > dragState.minWidth) {
                                        dragState.touchDownY = y;
                                        dragState.touchDownX = x;
                                        return true;
                                    }
                                } else {
                                    if (newWidth < 0) {
                                        newWidth = 0;
                                    } else if (newWidth > dragState.minHeight) {
                                        newWidth = dragState.minHeight;
                                    }
                                    // -1 marks "no companion margin to update"; a real value is
                                    // never negative here, because the ratio branch rejects
                                    // negatives.
                                    newHeight = -1;
                                }

                                // Skips layout writes when the rounded width did not change, e.g.
                                // on sub-pixel moves.
                                if (newWidth != oldWidth) {
                                    CropOverlayHelper.setViewWidth(touchLeft ? cropHolder.leftMarginView : cropHolder.rightMarginView, newWidth);
                                    dragState.cropOffsetY = newWidth;
                                    if (newHeight != -1) {
                                        CropOverlayHelper.setViewHeight(cropHolder.bottomView, newHeight);
                                    }
                                }
                            }
                        } else {
                            // Drag the top or bottom edge.
                            boolean touchBelow = dragState.touchBelow;
                            int oldHeight = dragState.cropOffsetX;
                            // cropOffsetX holds the dragged margin's height, and the sign flips
                            // for the bottom edge, mirroring the horizontal case.
                            int newHeight = (int) Math.floor((y - dragState.touchDownY) * (touchBelow ? -1 : 1) + oldHeight);
                            int newWidth;
                            if (cropRatio != null) {
                                if (newHeight < 0 || newHeight > dragState.minWidth) {
                                    dragState.touchDownY = y;
                                    dragState.touchDownX = x;
                                    return true;
                                }
                                // Mirrors the horizontal case: the crop height gives the
                                // ratio-matched crop width, and only the right margin is adjusted,
                                // with the left margin held in maxHeight.
                                int scaledWidth = (int) Math.floor((frameHeight - dragState.maxWidth - newHeight) / (cropRatio[1] * 1.0F) * cropRatio[0]);
                                newWidth = frameWidth - dragState.maxHeight - scaledWidth;
                                if (newWidth < 0 || newWidth > dragState.minHeight) {
                                    dragState.touchDownY = y;
                                    dragState.touchDownX = x;
                                    return true;
                                }
                            } else {
                                if (newHeight < 0) {
                                    newHeight = 0;
                                } else if (newHeight > dragState.minWidth) {
                                    newHeight = dragState.minWidth;
                                }
                                newWidth = -1;
                            }

                            // As with widths, layout is touched only when the rounded margin
                            // actually changed.
                            if (oldHeight != newHeight) {
                                CropOverlayHelper.setViewHeight(touchAbove ? cropHolder.topView : cropHolder.bottomView, newHeight);
                                dragState.cropOffsetX = newHeight;
                                if (newWidth != -1) {
                                    CropOverlayHelper.setViewWidth(cropHolder.rightMarginView, newWidth);
                                }
                            }
                        }
                    }

                    // Re-basing here makes the next event's delta incremental, which the move and
                    // edge formulas rely on.
                    dragState.touchDownY = y;
                    dragState.touchDownX = x;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                float dx = event.getX() - this.downX;
                float dy = event.getY() - this.downY;
                // downX and downY come from ACTION_DOWN; a movement of at most 2 px on both axes
                // counts as a tap. Example: 1.5 and -2 is a tap; 2.5 on either axis is a drag.
                if (!(Math.abs(dx) > 2.0F) && !(Math.abs(dy) > 2.0F)) {
                    // A tap: show the controls for a while, or hide them if already shown.
                    ViewToggler gestureHelper = this.gestureHelper;
                    View controlsView = (View) gestureHelper.target;
                    AutoHideRunnable hideRunnable = (AutoHideRunnable) gestureHelper.callback;
                    View targetView = (View) gestureHelper.target;
                    // The pending hide is cancelled first, so a tap on shown controls hides them
                    // at once and a tap on hidden ones restarts the 5000 ms timer.
                    controlsView.removeCallbacks(hideRunnable);
                    if (targetView.getVisibility() != View.VISIBLE) {
                        targetView.setVisibility(View.VISIBLE);
                        targetView.removeCallbacks(hideRunnable);
                        targetView.postDelayed(hideRunnable, 5000L);
                        return true;
                    }
                    gestureHelper.hide();
                    return true;
                }

                CropOverlayHelper dragState = this.dragState;
                if (dragState != null) {
                    // Called with false after a drag, the counterpart of the true call made on
                    // ACTION_DOWN; a tap returns earlier and skips it.
                    dragState.detectTouchEdge(false);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Stored for tap detection on ACTION_UP, independent of whether a crop is active.
                this.downX = event.getX();
                this.downY = event.getY();
                CropOverlayHelper dragState = this.dragState;
                if (dragState != null) {
                    int[] cropRatio = dragState.cropRatio;
                    int frameWidth = dragState.frameWidth;
                    int frameHeight = dragState.frameHeight;
                    int cropMode = dragState.cropMode;
                    ResizeTouchListener cropHolder = dragState.cropHolder;
                    // The touch point is stored first, then detectTouchEdge(true) sets the
                    // touchInside/Left/Right/Above/Below flags that choose which snapshot is taken
                    // below.
                    dragState.touchDownX = event.getX();
                    dragState.touchDownY = event.getY();
                    dragState.detectTouchEdge(true);
                    if (dragState.touchInside) {
                        dragState.maxWidth = cropHolder.topView.getHeight();
                        dragState.maxHeight = cropHolder.leftMarginView.getWidth();
                        // Slack is the frame size minus the crop size, so a margin ranges from 0
                        // up to the whole leftover space.
                        dragState.minWidth = frameHeight - cropHolder.cropView.getHeight();
                        dragState.minHeight = frameWidth - cropHolder.cropView.getWidth();
                        dragState.cropOffsetX = cropHolder.cropView.getHeight();
                        dragState.cropOffsetY = cropHolder.cropView.getWidth();
                        return true;
                    }

                    boolean touchLeft = dragState.touchLeft;
                    if (!touchLeft && !dragState.touchRight) {
                        // For a top/bottom edge, cropOffsetX is the dragged margin, maxWidth is
                        // the opposite one, and minWidth caps the dragged margin so at least
                        // cropMode pixels of crop height remain. Example: frame 1000, opposite
                        // 100, cropMode 50 gives a cap of 850.
                        dragState.cropOffsetX = (dragState.touchAbove ? cropHolder.topView : cropHolder.bottomView).getHeight();
                        dragState.maxHeight = cropHolder.leftMarginView.getWidth();
                        dragState.maxWidth = (dragState.touchAbove ? cropHolder.bottomView : cropHolder.topView).getHeight();
                        dragState.minWidth = frameHeight - (dragState.touchAbove ? cropHolder.bottomView : cropHolder.topView).getHeight() - cropMode;
                        if (cropRatio != null) {
                            // The horizontal cap is needed only with a ratio, where the right
                            // margin changes too.
                            dragState.minHeight = frameWidth - cropHolder.leftMarginView.getWidth() - cropMode;
                            return true;
                        }
                    } else {
                        // Same layout for a left/right edge: cropOffsetY is the dragged margin,
                        // maxHeight is the opposite one, and minHeight leaves at least cropMode
                        // pixels of crop width.
                        dragState.cropOffsetY = (touchLeft ? cropHolder.leftMarginView : cropHolder.rightMarginView).getWidth();
                        dragState.maxWidth = cropHolder.topView.getHeight();
                        dragState.maxHeight = (dragState.touchLeft ? cropHolder.rightMarginView : cropHolder.leftMarginView).getWidth();
                        dragState.minHeight = frameWidth - (dragState.touchRight ? cropHolder.leftMarginView : cropHolder.rightMarginView).getWidth() - cropMode;
                        if (cropRatio != null) {
                            // The vertical cap is needed only with a ratio, where the bottom
                            // margin changes too.
                            dragState.minWidth = frameHeight - cropHolder.topView.getHeight() - cropMode;
                        }
                    }
                }
                break;
            }
            default:
                return false;
        }

        return true;
    }
}
