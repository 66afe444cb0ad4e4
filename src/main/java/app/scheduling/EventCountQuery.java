/*
 * Runs one of two event-store queries for a transport context, chosen by kind. Kind 0 answers
 * whether at least one stored event belongs to the context. Any other kind returns the Iterable
 * produced by a StoreFunction of kind 3 run through the store's inTransaction helper. The
 * StreamInfo owner supplies the store in both cases.
 */
package app.scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import runtime.TransportContext;

import store.EventStore;

import sync.StoreQuery;

public final class EventCountQuery implements StoreQuery {
    /**
     * Fixed at construction; 0 selects the existence check and any other value selects the
     * Iterable query.
     */
    public final int kind;
    public final TransportContext context;
    public final StreamInfo owner;

    public EventCountQuery(StreamInfo streamInfo, TransportContext transportContext, int kind) {
        this.kind = kind;
        this.owner = streamInfo;
        this.context = transportContext;
    }

    @Override // sync.StoreQuery
    public final Object compute() {
        switch (this.kind) {
            case 0:
                TransportContext transportContext = this.context;
                EventStore eventStore = (EventStore) this.owner.eventStore;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                Boolean hasEvents;
                try {
                    Long contextId = EventStore.getContextId(database, transportContext);
                    // When the context has no id, FALSE is returned without querying the events
                    // table.
                    if (contextId == null) {
                        hasEvents = Boolean.FALSE;
                    } else {
                        // SELECT 1 with LIMIT 1 makes this an existence check: moveToNext is true
                        // exactly when at least one matching row exists.
                        Cursor cursor = eventStore.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            hasEvents = Boolean.valueOf(cursor.moveToNext());
                        } finally {
                            cursor.close();
                        }
                    }
                    // Marking the transaction successful before endTransaction commits it; if an
                    // exception reaches finally first, the transaction is rolled back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return hasEvents;
            default:
                EventStore pendingStore = (EventStore) this.owner.eventStore;
                TransportContext pendingContext = this.context;
                pendingStore.getClass();
                return (Iterable) pendingStore.inTransaction(new StoreFunction(3, pendingStore, pendingContext));
        }
    }
}
