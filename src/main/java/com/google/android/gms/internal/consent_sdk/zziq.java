/*
 * Holds ints zzd and zze, a zzik in zzf and a zzip in zzg, and is itself held by zziw. f answers
 * requests on the shared default built at class initialization.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zziq extends zzqm implements zzrr {
    private static final zziq zzb;
    private int zzd;
    private int zze;
    private zzik zzf;
    private zzip zzg;

    private zziq() {
    }

    static {
        zziq instance = new zziq();
        zzb = instance;
        zzqm.m(zziq.class, instance);
    }

    @Override
    public final Object f(int i) {
        // Operation codes: 1 initialization flag, 3 message info, 4 new instance, 5 builder, 6 default instance.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            // The five-entry array mixes plain strings with t_2.m in third place.
            return new t0_2(zzb, "", new Object[]{"", "", t_2.m, "", ""});
        }
        if (index == 3) {
            return new zziq();
        }
        if (index == 4) {
            return new zzii(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        throw null;
    }
}
