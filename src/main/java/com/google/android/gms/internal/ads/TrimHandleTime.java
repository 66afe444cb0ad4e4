package com.google.android.gms.internal.ads;

import app.convert.ConvertJob;
import app.convert.TrimBounds;

/**
 * Time in ms of a trim handle at x: its share of the bounds' width times the clip duration,
 * or, for the middle handle, of the selected span (the caller adds the start).
 */
public final class TrimHandleTime {
    public final long timeMs;

    public TrimHandleTime(boolean middle, float x, TrimBounds bounds) {
        ConvertJob timeline = bounds.timeline;
        long span = middle ? timeline.getEndTime() - timeline.getStartTime() : timeline.durationMs;
        float fraction = bounds.width > 0 ? (x - bounds.leftBound) / bounds.width : 0f;
        if (fraction < 0f) {
            fraction = 0f;
        } else if (fraction > 1f) {
            fraction = 1f;
        }
        this.timeMs = Math.round(fraction * span);
    }
}
