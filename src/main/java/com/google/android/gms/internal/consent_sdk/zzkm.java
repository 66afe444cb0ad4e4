/*
 * Holds a boolean zze beside an int zzd, in the same shape as zzkj but with zzkl as its builder
 * type. f dispatches on the request code, answering with the default, a new instance, a builder or
 * a t0_2.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkm extends zzqm implements zzrr {
    private static final zzkm zzb;
    private int zzd;
    private boolean zze;

    static {
        zzkm instance = new zzkm();
        zzb = instance;
        zzqm.m(zzkm.class, instance);
    }

    private zzkm() {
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
            return new zzkm();
        }
        if (index == 4) {
            return new zzkl(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        throw null;
    }
}
