/*
 * Gson-mapped tab record whose url, title and icon are serialized. Gson skips the transient
 * fields, which hold runtime state such as the tab's WebView; index starts at -1 and keepAlive at
 * true.
 */
package brivelin.app.lee.browser;

import android.webkit.WebView;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class Tabs$TABS_DATA {
    @SerializedName("url")
    String url;

    @SerializedName("title")
    String title;

    @SerializedName("icon")
    String icon;


    public transient int index = -1;
    public transient boolean pinned;
    public transient WebView webView;
    public transient boolean keepAlive = true;
    public transient boolean loaded;

    @Keep
    public Tabs$TABS_DATA() {}
}
