/*
 * Holds an int, a zzgj and a boolean. Its f returns the byte 1 for methodId 1, a t0_2 over the
 * default with a three-item array for 3, a new instance for 4, a zzga over the default for 5, and
 * the default for 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgb extends zzqm implements zzrr {
    private static final zzgb zzb = new zzgb();
    private int zzd;
    private zzgj zze;
    private boolean zzf;
    private zzgb() {}

    @Override
    public final Object f(int methodId) {
        int ordinal = methodId - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    if (ordinal != 5) {
                        // methodId 2 and any unknown value throw a NullPointerException through
                        // throw null.
                        throw null;
                    }
                    return zzb;
                }
                return new zzga(zzb);
            }
            return new zzgb();
        }
        Object[] objects = {"", "", ""};
        return new t0_2(zzb, "", objects);
    }

    static {
        zzqm.m(zzgb.class, zzb);
    }
}
