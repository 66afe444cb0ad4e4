/*
 * Wraps a single zzjd in zze beside an int zzd, and appears in zzif's class list.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjf extends zzqm implements zzrr {
    private static final zzjf zzb;
    private int zzd;
    private zzjd zze;

    private zzjf() {
    }

    static {
        zzjf instance = new zzjf();
        zzb = instance;
        zzqm.m(zzjf.class, instance);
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
        // Code 4 yields a new instance on each call, separate from the shared zzb, so changing it
        // leaves the default untouched.
        if (index == 3) {
            return new zzjf();
        }
        if (index == 4) {
            return new zzix(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        throw null;
    }
}
