package brivelin.app.main;

/**
 * Settings for one ad network slot, with count bounds and a ratio.
 */
public final class AdSettings {
    public String network;
    public String adUnitId;
    public boolean enabled;
    public int minCount;
    public int maxCount;
    public double ratio;

}
