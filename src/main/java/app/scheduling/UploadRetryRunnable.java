/*
 * Runs one upload attempt for a transport context, then runs the completion callback whatever
 * happens. It first purges expired events through the guard's critical section. It uploads if a
 * connected network exists, and otherwise schedules the next attempt inside the critical section.
 * A SynchronizationException instead schedules the next attempt directly on the scheduler.
 */
package app.scheduling;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

import runtime.TransportContext;

import store.EventStore;

public final class UploadRetryRunnable implements Runnable {
    public final StreamInfo owner;
    public final TransportContext context;
    /**
     * The current attempt number; both retry paths schedule index + 1.
     */
    public final int index;
    public final Runnable onComplete;

    public UploadRetryRunnable(StreamInfo streamInfo, TransportContext transportContext, int index, Runnable runnable) {
        this.owner = streamInfo;
        this.context = transportContext;
        this.index = index;
        this.onComplete = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TransportContext transportContext = this.context;
        int attempt = this.index;
        Runnable runnable = this.onComplete;
        StreamInfo streamInfo = this.owner;
        EventStore guard = (EventStore) streamInfo.guard;
        try {
            EventStore eventStore = (EventStore) streamInfo.eventStore;
            Objects.requireNonNull(eventStore);
            // The purge of expired events runs before the connectivity check, so it happens even
            // when no network is available.
            guard.runCriticalSection(new EventStoreQuery(eventStore, 1));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) streamInfo.context).getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                streamInfo.upload(transportContext, attempt);
                return;
            } else {
                // Offline path: ScheduleCallback schedules attempt index + 1 under the guard, so
                // attempt 1 is rescheduled as attempt 2.
                guard.runCriticalSection(new ScheduleCallback(streamInfo, transportContext, attempt));
                return;
            }
        } catch (SynchronizationException unused) {
            ((DownloadAdapter) streamInfo.scheduler).schedule(transportContext, attempt + 1, false);
            return;
        } finally {
            // Runs on every path, including after an exception that is not caught here, so the
            // caller's completion callback runs once per run.
            runnable.run();
        }
    }
}
