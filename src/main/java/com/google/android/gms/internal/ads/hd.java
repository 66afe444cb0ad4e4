package com.google.android.gms.internal.ads;

/**
 * A flag holder, by kind. Kind 5: b is true for a short while after the convert dialog's
 * proportion box is ticked, so the size fields don't update each other meanwhile.
 */
public final class hd {
    public final int kind;
    public boolean b;

    public hd(int kind) {
        this.kind = kind;
    }
}
