/*
 * A zzqm subclass whose f, keyed by methodId, returns the following: the byte 1 for 1, a t0_2 over
 * the shared default with a three-item array for 3, a new instance for 4, a zzeh over the default
 * for 5, and the default for 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzej extends zzqm implements zzrr {
    private static final zzej zzb = new zzej();
    private int zzd;
    private long zze;
    private long zzf;
    private zzej() {}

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
                        // methodId 2 and any value outside 1 to 6 end here, where throw null
                        // raises a NullPointerException.
                        throw null;
                    }
                    return zzb;
                }
                return new zzeh(zzb);
            }
            return new zzej();
        }
        Object[] objects = {"", "", ""};
        return new t0_2(zzb, "", objects);
    }

    static {
        zzqm.m(zzej.class, zzb);
    }
}
