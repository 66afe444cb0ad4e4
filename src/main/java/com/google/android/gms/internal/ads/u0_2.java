package com.google.android.gms.internal.ads;

/** Counter of the purchase queries of one restore: a = queries started, b = answers handled. */
public final class u0_2 {
    public int a;
    public int b;
}
