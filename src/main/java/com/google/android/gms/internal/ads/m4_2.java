package com.google.android.gms.internal.ads;

/**
 * One ranged request of the download engine: b is the first byte, a the last byte (-1 for
 * none) and c the url.
 */
public final class m4_2 {
    public long a;
    public long b;
    public Object c;

    public m4_2(long start, long end, String url) {
        this.b = start;
        this.a = end;
        this.c = url;
    }
}
