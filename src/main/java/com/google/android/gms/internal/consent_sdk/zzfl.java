/*
 * Holds an int and a boolean. Its f returns the byte 1 for methodId 1, a t0_2 over the default
 * with a two-item array for 3, a new instance for 4, a zzfk over the default for 5, and the
 * default for 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzfl extends zzqm implements zzrr {
    private static final zzfl zzb = new zzfl();
    private int zzd;
    private boolean zze;
    private zzfl() {}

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
                        // methodId 2 and any value outside 1 to 6 fall through to a
                        // NullPointerException.
                        throw null;
                    }
                    return zzb;
                }
                return new zzfk(zzb);
            }
            return new zzfl();
        }
        Object[] objects = {"", ""};
        return new t0_2(zzb, "", objects);
    }

    static {
        zzqm.m(zzfl.class, zzb);
    }
}
