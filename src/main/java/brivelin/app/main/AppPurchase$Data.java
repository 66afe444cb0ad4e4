/*
 * Holds a date with a daily count and a total count, filled by Gson from the JSON keys date, count
 * and total.
 */
package brivelin.app.main;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class AppPurchase$Data {
    @SerializedName("date")
    String date;

    @SerializedName("count")
    int dailyCount;

    @SerializedName("total")
    int totalCount;

    @Keep
    public AppPurchase$Data() {
    }
}
