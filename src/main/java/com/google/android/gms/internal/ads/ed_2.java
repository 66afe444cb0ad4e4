package com.google.android.gms.internal.ads;

/**
 * Labels of a convert dialog: b the dialog title (also the service's title), c the confirm
 * button's text.
 */
public final class ed_2 {
    public final int kind;
    public String b;
    public String c;

    public ed_2(String title, String positive, int kind) {
        this.b = title;
        this.c = positive;
        this.kind = kind;
    }
}
