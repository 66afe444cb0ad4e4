package com.google.android.gms.internal.ads;

/**
 * Labels of a convert dialog: the dialog title (also the service's title) and the confirm
 * button's text.
 */
public final class ConvertDialogLabels {
    public final int kind;
    public String title;
    public String positiveText;

    public ConvertDialogLabels(String title, String positive, int kind) {
        this.title = title;
        this.positiveText = positive;
        this.kind = kind;
    }
}
