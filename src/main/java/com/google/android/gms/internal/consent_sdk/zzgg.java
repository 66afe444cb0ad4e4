/*
 * Message class with a presence bitmask zzd and two nested values, zze and zzf; the shared default
 * zzb is registered with zzqm.m in the static block and handed out by f.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgg extends zzqm implements zzrr {
    private static final zzgg zzb = new zzgg();
    private int zzd;
    private zzgb zze;
    private zzge zzf;

    @Override
    public final Object f(int i) {
        // Selectors are shifted by one: f(1) gives byte 1, f(3) a t0_2 over zzb, f(4) a new
        // instance, f(5) a zzfz, f(6) zzb; f(2) and others throw NullPointerException.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", ""};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzgg();
            case 4:
                return new zzfz(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzgg.class, zzb);
    }

    private zzgg() {
    }
}
