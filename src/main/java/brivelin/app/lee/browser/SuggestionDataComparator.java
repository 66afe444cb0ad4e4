/*
 * Sorts Suggestion$Data by the added field in descending order, so for added values 5 and 9 the
 * entry with 9 comes first; equal values compare as 0.
 */
package brivelin.app.lee.browser;

import java.util.Comparator;

// Orders suggestions newest first.
public final class SuggestionDataComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        Suggestion$Data a = (Suggestion$Data) o1;
        Suggestion$Data b = (Suggestion$Data) o2;
        long aId = a.added;
        long bId = b.added;
        if (aId == bId) {
            return 0;
        } else if (aId > bId) {
            return -1;
        } else {
            return 1;
        }
    }
}
