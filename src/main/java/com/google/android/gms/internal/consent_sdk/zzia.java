/*
 * Message with bitmask zzd and int zze, whose t0_2 array ends with t_2.k; f serves instances and a
 * zzhy.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzia extends zzqm implements zzrr {
    private static final zzia zzb = new zzia();
    private int zzd;
    private int zze;

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", t_2.k};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzia();
            case 4:
                // Selector 5 wraps the shared default in a zzhy.
                return new zzhy(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzia.class, zzb);
    }

    private zzia() {
    }
}
