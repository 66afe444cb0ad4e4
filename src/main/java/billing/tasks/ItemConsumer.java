package billing.tasks;

import billing.tasks.e_2;

import brivelin.app.main.PlaybackHelper;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Starts the billing flow with each accepted result, passing a new empty list of product detail
 * params on every call.
 */
public final class ItemConsumer implements Consumer {
    public final PlaybackHelper collector;

    public ItemConsumer(PlaybackHelper collector) {
        this.collector = collector;
    }

    @Override
    public final void accept(Object o) {
        // The accepted object must be an e_2, or accept throws ClassCastException.
        e_2 result = (e_2) o;
        ArrayList productDetailsParams = new ArrayList<>();
        collector.launchBillingFlow(result, productDetailsParams);
    }
}
