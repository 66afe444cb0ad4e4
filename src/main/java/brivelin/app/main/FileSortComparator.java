/*
 * Orders items for sorting, with kind picking the item type and order picking the key. Kind 0
 * sorts StreamInfo records, kind 1 sorts FileEntry rows, and any other kind sorts java.io.File
 * objects. Date and size keys put the newest or largest first, and name keys sort alphabetically
 * ignoring case. Because the Comparator is raw, items whose type does not match kind fail with a
 * ClassCastException.
 */
package brivelin.app.main;

import java.io.File;
import java.util.Comparator;

public final class FileSortComparator implements Comparator {
    public final int order;
    public final int kind;
    public FileSortComparator(int order, int kind) { this.kind = kind; this.order = order; }
    public int compare(Object lhs, Object rhs) {
        switch (kind){
            case 0: {
                StreamInfo valA = (StreamInfo) lhs;
                StreamInfo valB = (StreamInfo) rhs;
                int result = 0;
                if (order == 0){
                    // The arguments are swapped to give descending order, so an item added at 200
                    // comes before one added at 100.
                    result = Long.compare(valB.dateAdded, valA.dateAdded);
                }else if (order == 1){
                    result = valA.title.compareToIgnoreCase(valB.title);
                }else if (order == 2){
                    result = Long.compare(valB.size, valA.size);
                }return result;
            }
            case 1: {
                app.files.ui.FileEntry l = (app.files.ui.FileEntry) lhs;
                app.files.ui.FileEntry r = (app.files.ui.FileEntry) rhs;
                int result = 1;
                // For FileEntry, order 0 means size rather than date, larger first: sizes 500
                // against 200 give -1.
                if (order == 0){
                    if (l.size == r.size) {
                        return 0;
                    } else if (l.size < r.size) {
                        return 1;
                    } else {
                        return -1;
                    }
                }else if (order == 1){
                    result = l.name.compareToIgnoreCase(r.name);
                    return result;
                }else if (order != 2)
                {
                    return 0;
                }else {
                    // Order 2 sorts by modification time, newest first.
                    if (l.modified == r.modified) {
                        return 0;
                    } else if (l.modified < r.modified) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            }
            // In the File branch, order 0 is last-modified time (newest first), order 1 is the
            // name, and any other order returns 0.
            default: {
                File l = (File) lhs;
                File r = (File) rhs;
                int result = 0;
                if (order == 0){
                    long lv = l.lastModified();
                    long rv = r.lastModified();
                    // lastModified returns 0 for a file that does not exist, so such files sort
                    // after existing ones.
                    result = (lv == rv) ? result : ((lv < rv) ? 1 : -1);
                }else if (order == 1){
                    result = l.getName().compareToIgnoreCase(r.getName());
                }return result;
            }
        }
    }
}
