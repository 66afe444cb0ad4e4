/*
 * Keeps an int, three strings that start empty and a zzrk field starting at zzrk.b; f answers by
 * ordinal using one shared default instance zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlf extends zzqm implements zzrr {
    private static final zzlf zzb = new zzlf();
    private int zzd;
    private zzrk zzh = zzrk.b;
    private String zze = "";
    private String zzf = "";
    private String zzg = "";

    private zzlf() {
    }

    // Returns the initialization state, message info, a new instance, a builder or the default instance by ordinal.
    @Override
    public final Object f(int i) {
        // Ordinals start at 1, so f(3) reaches case 2 and builds the descriptor, while f(2) or any
        // value outside 1 to 6 falls to throw null, which raises a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                break;
            case 2:
                return new t0_2(zzb, "", new Object[]{"", "", "", "", "", u_2.a});
            case 3:
                return new zzlf();
            case 4:
                return new zzld(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        zzqm.m(zzlf.class, zzb);
    }
}
