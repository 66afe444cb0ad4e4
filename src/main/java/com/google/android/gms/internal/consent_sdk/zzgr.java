/*
 * Message class with bitmask zzd, int zze and nested zzgp zzf, registered with zzqm.m and served
 * through f like its siblings.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgr extends zzqm implements zzrr {
    private static final zzgr zzb = new zzgr();
    private int zzd;
    private int zze;
    private zzgp zzf;

    @Override
    public final Object f(int i) {
        // i == 5 returns a zzgk over zzb, i == 3 a t0_2 whose array holds t_2.g as its third
        // entry.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", t_2.g, ""};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzgr();
            case 4:
                return new zzgk(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzgr.class, zzb);
    }

    private zzgr() {
    }
}
