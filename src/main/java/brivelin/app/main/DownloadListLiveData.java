package brivelin.app.main;

import java.util.ArrayList;

import brivelin.app.lee.dlqwert.DownloadItem;

/**
 * Live data for download items that also remembers every non-null item
 * it is given, each one only once.
 */
public final class DownloadListLiveData extends androidx.lifecycle.z_2 {

    /**
     * Grows only: items are never removed, and contains() uses equals, so duplicates by equals are
     * skipped.
     */
    public final ArrayList<DownloadItem> items = new ArrayList();

    @Override
    public final void f(Object value) {
        // Routes through addItem so the item is recorded before the value is set.
        addItem((DownloadItem) value);
    }

    @Override
    public final void h(Object value) {
        // Same recording as addItem, but passes the value on to h instead of f.
        DownloadItem item = (DownloadItem) value;
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
        super.h(item);
    }

    public final void addItem(DownloadItem item) {
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
        super.f(item);
    }
}
