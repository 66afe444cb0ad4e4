/*
 * Gson model for a "powered by" entry, mapping JSON keys such as app_id, desc and app_logo onto
 * fields.
 */
package brivelin.app.main;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class RemoteBtns$POWERED_BY_CLASS {
    @SerializedName("app_id")
    String appId;

    @SerializedName("title")
    String title;
    @SerializedName("desc")
    String description;
    @SerializedName("url")
    String url;
    @SerializedName("app_logo")
    String appLogo;

    @Keep
    public RemoteBtns$POWERED_BY_CLASS() {}
}
