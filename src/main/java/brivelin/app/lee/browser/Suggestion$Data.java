/*
 * Gson-mapped suggestion record: icon, title, site and added are read and written under their JSON
 * names. Gson skips the two transient fields, which hold runtime-only values, and @Keep preserves
 * the no-arg constructor.
 */
package brivelin.app.lee.browser;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class Suggestion$Data {
    @SerializedName("icon")
    String icon;

    @SerializedName("title")
    String title;

    @SerializedName("site")
    String site;
    @SerializedName("added")
    long added;
    public transient boolean cachedFlag;
    public transient String cachedLabel;

    @Keep
    public Suggestion$Data() {}
}
