/*
 * Message with bitmask zzd, int zze and nested zzhu zzf; its t0_2 array carries t_2.j as the third
 * entry.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhw extends zzqm implements zzrr {
    private static final zzhw zzb = new zzhw();
    private int zzd;
    private int zze;
    private zzhu zzf;

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", t_2.j, ""};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzhw();
            case 4:
                // Selector 5 wraps the shared default in a zzhq.
                return new zzhq(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzhw.class, zzb);
    }

    private zzhw() {
    }
}
