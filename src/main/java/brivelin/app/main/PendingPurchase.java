/*
 * Holds one quality option with four status flags; the constructor sets only enabled, so the other
 * three start false.
 */
package brivelin.app.main;

public final class PendingPurchase {
    public final QualityOption options;
    public boolean enabled, pending, acknowledged, selected;
    public PendingPurchase(QualityOption options, boolean enabled){
        this.options = options;
        this.enabled = enabled;
    }
}
