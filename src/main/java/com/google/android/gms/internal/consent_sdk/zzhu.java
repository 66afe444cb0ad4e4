/*
 * Message with bitmask zzd and one nested zzht, zze; f builds a two-entry t0_2 over zzb or returns
 * instances and a zzhr.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhu extends zzqm implements zzrr {
    private static final zzhu zzb = new zzhu();
    private int zzd;
    private zzht zze;

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", ""};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzhu();
            case 4:
                // Selector 5 returns a zzhr over zzb rather than over this instance.
                return new zzhr(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzhu.class, zzb);
    }

    private zzhu() {
    }
}
