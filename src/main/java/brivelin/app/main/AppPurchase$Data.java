package brivelin.app.main;

import androidx.annotation.Keep;

public class AppPurchase$Data {
    @fc.b_2("date")
    String date;

    @fc.b_2("count")
    int count;

    @fc.b_2("total")
    int total;

    @Keep
    public AppPurchase$Data() {
    }
}
