/*
 * Serves one of two roles, depending on which constructor built it. Built with two PositionInfo
 * objects, it acts as an ActionListener that reports a position discontinuity to a PlayerListener.
 * Built with a StreamInfo and a TransportContext, it acts as a StoreQuery that schedules the next
 * upload attempt. The position field is the discontinuity reason in the first role and the current
 * attempt number in the second.
 */
package app.scheduling;

import app.util.PlayerListener;
import app.util.PositionInfo;

import core.ActionListener;

import player.PlayerImpl;

import runtime.TransportContext;

import sync.StoreQuery;

public final class ScheduleCallback implements StoreQuery, ActionListener {
    public final Object first;
    public final Object second;
    public final int position;

    @Override // core.ActionListener
    public void invoke(Object obj) {
        PositionInfo oldPosition = (PositionInfo) this.first;
        PositionInfo newPosition = (PositionInfo) this.second;
        PlayerListener listener = (PlayerListener) obj;
        int instanceCount = PlayerImpl.instanceCount;
        int reason = this.position;
        // Both listener overloads are called in turn with the same reason, the single-argument one
        // first.
        listener.onPositionDiscontinuity(reason);
        listener.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override // sync.StoreQuery
    public Object compute() {
        StreamInfo streamInfo = (StreamInfo) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        ((DownloadAdapter) streamInfo.scheduler).schedule(transportContext, this.position + 1, false);
        return null;
    }

    public ScheduleCallback(PositionInfo oldPosition, PositionInfo newPosition, int position) {
        this.position = position;
        this.first = oldPosition;
        this.second = newPosition;
    }

    public ScheduleCallback(StreamInfo streamInfo, TransportContext transportContext, int position) {
        this.first = streamInfo;
        this.second = transportContext;
        this.position = position;
    }
}
