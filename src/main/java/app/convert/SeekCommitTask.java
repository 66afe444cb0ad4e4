/*
 * Deferred action that forwards two stored flags to TrimHandleTouchListener.releasePlayers for its
 * controller. TrimTouchListener installs it as the playback tracker's start action.
 */
package app.convert;

import java.util.concurrent.Callable;

public final class SeekCommitTask implements Callable {
    public final PlayerController controller;
    public final boolean resumeOnEnd;
    public final boolean muted;

    /**
     * Only the first two flags are stored. call() passes them on in the same order.
     */
    public SeekCommitTask(PlayerController controller, boolean resumeOnEnd, boolean muted, boolean unused) {
        this.controller = controller;
        this.resumeOnEnd = resumeOnEnd;
        this.muted = muted;
    }

    @Override
    public final Object call() {
        TrimHandleTouchListener.releasePlayers(this.controller, this.resumeOnEnd, this.muted);
        return null;
    }
}
