package com.google.android.gms.internal.ads;

/**
 * One row of the settings list (OptionItemsModel): the row type, the title, the hint and the
 * value shown (a path, "Yes"/"No", ...).
 */
public final class SettingsRow {
    public final int type;
    public final String title;
    public final String hint;
    public Object value;

    public SettingsRow(int type, String title, String hint, Object value) {
        this.type = type;
        this.title = title;
        this.hint = hint;
        this.value = value;
    }
}
