package com.google.android.gms.internal.ads;

/**
 * One row of the settings list (OptionItemsModel): a is the row type, b the title, c the hint and
 * d the value shown (a path, "Yes"/"No", ...).
 */
public final class a2_2 {
    public final int a;
    public final String b;
    public final String c;
    public Object d;

    public a2_2(int type, String title, String hint, Object value) {
        this.a = type;
        this.b = title;
        this.c = hint;
        this.d = value;
    }
}
