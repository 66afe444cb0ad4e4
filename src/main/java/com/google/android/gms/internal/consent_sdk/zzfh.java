/*
 * Holds two ints, a zzlj and a zzff. Its f returns the byte 1 for methodId 1, a t0_2 over the
 * default with a five-item array including t_2.l for 3, a new instance for 4, a zzfb over the
 * default for 5, and the default for 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzfh extends zzqm implements zzrr {
    private static final zzfh zzb = new zzfh();
    private int zzd;
    private int zzg;
    private zzlj zzf;
    private zzff zze;
    private zzfh() {}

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
                return new zzfb(zzb);
            }
            return new zzfh();
        }
        Object[] objects = {"", "", "", t_2.l, ""};
        return new t0_2(zzb, "", objects);
    }

    static {
        zzqm.m(zzfh.class, zzb);
    }
}
