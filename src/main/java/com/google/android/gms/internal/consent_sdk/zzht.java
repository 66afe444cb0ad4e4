/*
 * Field-less message passing a null array to t0_2; f serves byte 1, new instances, a zzhs wrapper
 * or the shared default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzht extends zzqm implements zzrr {
    private static final zzht zzb = new zzht();

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new t0_2(zzb, "", null);
            case 3:
                return new zzht();
            case 4:
                // Selector 5 wraps zzb in a new zzhs.
                return new zzhs(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzht.class, zzb);
    }

    private zzht() {
    }
}
