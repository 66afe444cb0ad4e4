/*
 * Pairs a menu label with its ratio values. A shared static list holds the options, and a menu
 * item's id is used as its index.
 */
package app.convert;

import java.util.ArrayList;

public final class RatioOption {
    public final String label;
    public final int[] values;
    /**
     * Raw list, so readers cast entries back. add appends, so an entry's index is its insertion
     * order.
     */
    public static final ArrayList options = new ArrayList();

    public RatioOption(String label, int[] values) {
        this.label = label;
        this.values = values;
    }

    public static void add(String label, int[] values) {
        RatioOption option = new RatioOption(label, values);
        options.add(option);
    }
}
