package com.google.android.gms.internal.ads;

/**
 * Answer of one request of the download engine: whether the server sent a range, the error text,
 * a Location to follow, the final url and the part file written.
 */
public final class RangeResponse {
    public boolean ranged;
    public Object error;
    public Object location;
    public Object finalUrl;
    public Object partFile;
}
