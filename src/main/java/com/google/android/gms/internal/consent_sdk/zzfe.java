/*
 * A zzqm subclass with no fields. Its f gives the byte 1 for methodId 1, a t0_2 over the default
 * with a null array for 3, a new instance for 4, a zzfd over the default for 5, and the default
 * for 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzfe extends zzqm implements zzrr {
    private static final zzfe zzb = new zzfe();
    private zzfe() {}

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
                        throw null;
                    }
                    return zzb;
                }
                return new zzfd(zzb);
            }
            return new zzfe();
        }
        return new t0_2(zzb, "", null);
    }

    static {
        // Registers the default instance, which static initializer order has already built.
        zzqm.m(zzfe.class, zzb);
    }
}
