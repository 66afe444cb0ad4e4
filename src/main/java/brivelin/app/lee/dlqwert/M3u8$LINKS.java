/*
 * Gson data holder that maps the JSON keys url, name and ext to fields. The kept no-argument
 * constructor lets Gson create instances.
 */
package brivelin.app.lee.dlqwert;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class M3u8$LINKS {

    @SerializedName("url")
   String url;

    @SerializedName("name")
   String name;

    @SerializedName("ext")
     String ext;

    @Keep
    public M3u8$LINKS() {
    }
}
