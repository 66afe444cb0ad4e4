/*
 * Immutable holder for a single value fixed at construction.
 */
package app.holder;

public final class ValueHolder {
    public final rb.b_2 value;
    public ValueHolder(rb.b_2 value) {
        this.value = value;
    }
}
