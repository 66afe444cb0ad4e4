/*
 * Message with bitmask zzd, nested zzhx zze and zzia zzf; the shared default is registered with
 * zzqm.m and served by f.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzic extends zzqm implements zzrr {
    private static final zzic zzb = new zzic();
    private int zzd;
    private zzhx zze;
    private zzia zzf;

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", ""};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzic();
            case 4:
                // Selector 5 wraps zzb in a zzhm.
                return new zzhm(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzic.class, zzb);
    }

    private zzic() {
    }
}
