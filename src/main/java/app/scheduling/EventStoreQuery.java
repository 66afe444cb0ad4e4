/*
 * Runs one of two maintenance queries on an EventStore, chosen by kind. Kind 0 reads every row of
 * the dropped-events table and hands each row to a CursorCallback that fills a map and a builder;
 * the result of the store's cursor helper is returned as ClientMetrics. Any other kind removes
 * events older than the store's maximum age. It first records each transport's count as dropped
 * with reason MESSAGE_TOO_OLD, then deletes those rows and returns how many were deleted. Each
 * branch runs in one transaction that commits only when no exception escapes.
 */
package app.scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import callbacks.CursorCallback;

import brivelin.app.main.HttpCallbackData;

import java.util.ArrayList;
import java.util.HashMap;

import metrics.ClientMetrics;
import metrics.DropReason;

import store.EventStore;

import sync.StoreQuery;

public final class EventStoreQuery implements StoreQuery {
    public final int kind;
    public final EventStore store;

    public EventStoreQuery(EventStore eventStore, int kind) {
        this.kind = kind;
        this.store = eventStore;
    }

    @Override // sync.StoreQuery
    public final Object compute() {
        int currentKind = this.kind;
        EventStore eventStore = this.store;
        switch (currentKind) {
            case 0: {
                int defaultState = ClientMetrics.DEFAULT_STATE;
                HttpCallbackData builder = new HttpCallbackData(10, false);
                builder.window = null;
                builder.entries = new ArrayList<>();
                builder.global = null;
                builder.name = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                ClientMetrics clientMetrics;
                try {
                    // withCursor hands the cursor to a callback of kind 3 that also receives the
                    // store, the map and the builder; whatever it returns is cast to
                    // ClientMetrics.
                    clientMetrics = (ClientMetrics) EventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new CursorCallback(3, eventStore, map, builder));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return clientMetrics;
            }
            default: {
                // Events older than the configured age are counted as dropped, then deleted
                long cutoff = eventStore.clock.getTime() - eventStore.config.maxEventAge;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    // The same argument array feeds both the count query and the delete, so inside
                    // one transaction the recorded drop counts cover the rows that are deleted.
                    String[] args = {String.valueOf(cutoff)};
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            eventStore.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        cursor.close();
                    }
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Boxed to an Integer; it is 0 when nothing was older than the cutoff.
                return deleted;
            }
        }
    }
}
