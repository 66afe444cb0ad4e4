/*
 * Holds a zzet and a zzev. Its f returns the byte 1 for methodId 1, a t0_2 over the default with a
 * three-item array for 3, a new instance for 4, a zzem over the default for 5, and the default for
 * 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzew extends zzqm implements zzrr {
    private static final zzew zzb = new zzew();
    private int zzd;
    private zzet zze;
    private zzev zzf;
    private zzew() {}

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
                return new zzem(zzb);
            }
            return new zzew();
        }
        Object[] objects = {"", "", ""};
        return new t0_2(zzb, "", objects);
    }

    static {
        zzqm.m(zzew.class, zzb);
    }
}
