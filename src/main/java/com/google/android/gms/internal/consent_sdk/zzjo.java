/*
 * Wraps one zzjm in zze beside an int zzd; zzif lists this class among its t0_2 entries.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjo extends zzqm implements zzrr {
    private static final zzjo zzb;
    private int zzd;
    private zzjm zze;

    private zzjo() {
    }

    static {
        // Runs once, so the final zzb is the only default this class ever has.
        zzjo instance = new zzjo();
        zzb = instance;
        zzqm.m(zzjo.class, instance);
    }

    @Override
    public final Object f(int i) {
        // Operation codes: 1 initialization flag, 3 message info, 4 new instance, 5 builder, 6 default instance.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return new t0_2(zzb, "", new Object[]{"", ""});
        }
        if (index == 3) {
            return new zzjo();
        }
        if (index == 4) {
            return new zzjg(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        // Unlisted codes end here with a NullPointerException, for example code 2, which maps to
        // index 1.
        throw null;
    }
}
