/*
 * Message class with bitmask zzd and ints zze and zzf; f builds a t0_2 from zzb with t_2.i and
 * t_2.h in its array, or returns instances and a zzgm.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgp extends zzqm implements zzrr {
    private static final zzgp zzb = new zzgp();
    private int zzd;
    private int zze;
    private int zzf;

    @Override
    public final Object f(int i) {
        // i == 4 gives a fresh zzgp, while i == 6 returns the one shared zzb rather than a copy.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", t_2.i, "", t_2.h};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzgp();
            case 4:
                return new zzgm(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzgp.class, zzb);
    }

    private zzgp() {
    }
}
