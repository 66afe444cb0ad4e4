/*
 * Adapts a Consumer callback so that each accepted result is forwarded to a PlaybackHelper
 * together with a product-details list.
 */
package billing.tasks;

import com.android.billingclient.api.BillingResult;

import brivelin.app.main.PlaybackHelper;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ItemConsumer implements Consumer {
    public final PlaybackHelper collector;

    public ItemConsumer(PlaybackHelper collector) {
        this.collector = collector;
    }

    @Override
    public final void accept(Object o) {
        // The accepted object must be a BillingResult, or accept throws ClassCastException.
        BillingResult result = (BillingResult) o;
        // A new empty list is made on each call, so the helper always receives zero product
        // details alongside the result.
        ArrayList productDetailsParams = new ArrayList<>();
        collector.onProductDetailsResponse(result, productDetailsParams);
    }
}
