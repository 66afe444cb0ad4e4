package com.google.android.gms.internal.ads;

/**
 * What the media retriever read from a file: a duration text, b title, c width, d height,
 * e duration in ms, f artist, g album.
 */
public final class m1_2 {
    public String a;
    public String b;
    public int c;
    public int d;
    public long e;
    public String f;
    public String g;
}
