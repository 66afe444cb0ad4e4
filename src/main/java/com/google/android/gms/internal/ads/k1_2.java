package com.google.android.gms.internal.ads;

/**
 * Download thread settings from the remote config: a threads, b chunk bytes, c forced.
 */
public final class k1_2 {
    public int a;
    public int b;
    public boolean c;

    public k1_2(int threads, int chunkSize, boolean force) {
        this.a = threads;
        this.b = chunkSize;
        this.c = force;
    }
}
