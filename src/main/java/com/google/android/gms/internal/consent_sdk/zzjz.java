/*
 * Holds an int zze and a zzjx in zzf under an int zzd, and zzka keeps one in zze. f answers
 * requests on the shared default made at class initialization.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjz extends zzqm implements zzrr {
    private static final zzjz zzb;
    private int zzd;
    private int zze;
    private zzjx zzf;

    static {
        zzjz instance = new zzjz();
        zzb = instance;
        zzqm.m(zzjz.class, instance);
    }

    private zzjz() {
    }

    @Override
    public final Object f(int i) {
        // Operation codes: 1 initialization flag, 3 message info, 4 new instance, 5 builder, 6 default instance.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            // Four entries, with t_2.x in third place rather than a string.
            return new t0_2(zzb, "", new Object[]{"", "", t_2.x, ""});
        }
        if (index == 3) {
            return new zzjz();
        }
        if (index == 4) {
            return new zzjt(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        throw null;
    }
}
