/*
 * Message with bitmask zzd, long zzf and nested zzhj zze, registered with zzqm.m and served
 * through f with a zzhd wrapper.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhl extends zzqm implements zzrr {
    private static final zzhl zzb = new zzhl();
    private int zzd;
    private long zzf;
    private zzhj zze;

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                // Three entries for two data fields plus the bitmask.
                Object[] objArr = new Object[]{"", "", ""};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzhl();
            case 4:
                return new zzhd(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzhl.class, zzb);
    }

    private zzhl() {
    }
}
