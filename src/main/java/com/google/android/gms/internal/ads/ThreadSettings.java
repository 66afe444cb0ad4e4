package com.google.android.gms.internal.ads;

/**
 * Download thread settings from the remote config: threads, chunk bytes, forced.
 */
public final class ThreadSettings {
    public int threads;
    public int chunkBytes;
    public boolean forced;

    public ThreadSettings(int threads, int chunkSize, boolean force) {
        this.threads = threads;
        this.chunkBytes = chunkSize;
        this.forced = force;
    }
}
