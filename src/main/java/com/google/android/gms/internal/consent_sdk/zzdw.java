/*
 * Builds hash-based sets from an array: l returns r_2.i when the count is zero and an s_2 when
 * only one distinct element remains. Otherwise it returns an r_2 built on an open-addressed table
 * whose size comes from zzf. equals and hashCode follow the java.util.Set rules, comparing size
 * and containsAll and summing element hashes, while iteration goes through j_3.
 */
package com.google.android.gms.internal.consent_sdk;

import filters.ScaleFilters;
import nullchecks.NullElements;
import sizechecks.SizeLimits;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class zzdw extends zzds implements Set {
    public transient zzdv b;

    /**
     * Reads the first count slots of elements and rewrites that same array, so the caller's array
     * is changed. For count 2 with distinct items, the table is zzf(2) = 4 slots and the array is
     * trimmed to length 2.
     */
    public static zzdw l(Object[] elements, int count) {
        if (count == 0) {
            return r_2.i;
        }
        if (count != 1) {
            int tableSize = zzf(count);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int hashSum = 0;
            int unique = 0;
            // Open addressing: the first of equal elements is kept and the kept ones are moved to the front.
            for (int index = 0; index < count; index++) {
                Object element = elements[index];
                if (element == null) {
                    NullElements.fail(ScaleFilters.concat(index, "at index "));
                    return null;
                }
                int elementHash = element.hashCode();
                // Scrambles the hash so that nearby hashCodes spread over the table. The mask
                // below keeps the slot in range only because zzf always returns a power of two.
                int probe = (int) (Integer.rotateLeft((int) (elementHash * (-862048943)), 15) * 461845907);
                while (true) {
                    int slot = probe & mask;
                    Object existing = table[slot];
                    if (existing == null) {
                        // unique never exceeds index, so this write only overwrites slots that
                        // have already been read.
                        elements[unique] = element;
                        table[slot] = element;
                        unique++;
                        hashSum += elementHash;
                        break;
                    }
                    if (existing.equals(element)) {
                        break;
                    }
                    // Linear probing: on a collision with an unequal element, try the next slot,
                    // wrapping through the mask.
                    probe++;
                }
            }
            Arrays.fill(elements, unique, count, (Object) null);
            if (unique == 1) {
                Object single = elements[0];
                Objects.requireNonNull(single);
                return new s_2(single);
            }
            // Duplicates can leave the table oversized. With count 8 the table has 16 slots, but
            // if only 2 distinct values remain, zzf(2) = 4 < 8, so the set is rebuilt from the
            // compacted prefix.
            if (zzf(unique) < tableSize / 2) {
                return l(elements, unique);
            }
            if (unique < 3) {
                elements = Arrays.copyOf(elements, unique);
            }
            return new r_2(hashSum, mask, unique, elements, table);
        }
        Object single = elements[0];
        Objects.requireNonNull(single);
        return new s_2(single);
    }

    // Smallest power of two that keeps the load factor below 0.7.
    public static int zzf(int count) {
        // Counts below 2 are raised to 2. For example, count 3 gives highestOneBit(2) = 2, doubled
        // to 4 (2.8 < 3), then to 8 (5.6 >= 3). Past the large threshold the result is 1073741824,
        // or SizeLimits.fail and 0.
        int size = Math.max(count, 2);
        if (size >= 751619276) {
            if (size < 1073741824) {
                return 1073741824;
            }
            SizeLimits.fail("collection too large");
            return 0;
        }
        int tableSize = Integer.highestOneBit(size - 1);
        do {
            tableSize <<= 1;
        } while (tableSize * 0.7d < size);
        return tableSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The hash-code shortcut is used only when both sides are r_2.
        if ((obj instanceof zzdw) && (this instanceof r_2) && (obj instanceof r_2) && hashCode() != obj.hashCode()) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                int size = size();
                if (size == set.size()) {
                    return containsAll(set);
                }
                return false;
            } catch (ClassCastException | NullPointerException ignored) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        Iterator it = iterator();
        int hash = 0;
        while (it.hasNext()) {
            Object next = it.next();
            // A null element adds 0, following the Set hashCode rule.
            hash += next != null ? next.hashCode() : 0;
        }
        return hash;
    }

    @Override
    public Iterator iterator() {
        return j_3();
    }
}
