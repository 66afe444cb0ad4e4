package brivelin.app.main;

import java.util.ArrayList;

import brivelin.app.lee.dlqwert.DownloadItem;

/**
 * Live data for download items that also remembers every non-null item
 * it is given, each one only once.
 */
public final class DownloadListLiveData extends androidx.lifecycle.MutableLiveData {

    /**
     * Grows only: items are never removed, and contains() uses equals, so duplicates by equals are
     * skipped.
     */
    public final ArrayList<DownloadItem> items = new ArrayList();

    @Override
    public final void postValue(Object value) {
        // Routes through addItem so the item is recorded before the value is set.
        addItem((DownloadItem) value);
    }

    @Override
    public final void setValue(Object value) {
        // Same recording as addItem, but passes the value on to setValue instead of postValue.
        DownloadItem item = (DownloadItem) value;
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
        super.setValue(item);
    }

    public final void addItem(DownloadItem item) {
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
        super.postValue(item);
    }
}
