/*
 * Message with bitmask zzd and two nested values, zzhw zze and zzhp zzf, served through f around
 * the shared default zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhx extends zzqm implements zzrr {
    private static final zzhx zzb = new zzhx();
    private int zzd;
    private zzhw zze;
    private zzhp zzf;

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", ""};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzhx();
            case 4:
                // Selector 5 wraps zzb in a zzhn.
                return new zzhn(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzhx.class, zzb);
    }

    private zzhx() {
    }
}
