package com.google.android.gms.internal.ads;

/**
 * One ranged request of the download engine: the first byte, the last byte (-1 for none) and
 * the url.
 */
public final class RangeRequest {
    public long lastByte;
    public long firstByte;
    public Object url;

    public RangeRequest(long start, long end, String url) {
        this.firstByte = start;
        this.lastByte = end;
        this.url = url;
    }
}
