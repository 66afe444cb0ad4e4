/*
 * Holds one queued snackbar's duration and pause flag, keeping its adapter only weakly so the
 * record does not keep it alive.
 */
package snackbar;

import java.lang.ref.WeakReference;

public final class SnackbarRecord {
    public final WeakReference contentRef;
    public int durationMs;
    public boolean paused;

    public SnackbarRecord(int i, DownloadAdapter downloadAdapter) {
        this.contentRef = new WeakReference(downloadAdapter);
        this.durationMs = i;
    }
}
