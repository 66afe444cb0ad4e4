package com.google.android.gms.internal.ads;

/**
 * Answer of one request of the download engine: a the server sent a range, b the error text,
 * c a Location to follow, d the final url and e the part file written.
 */
public final class sg {
    public boolean a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
}
