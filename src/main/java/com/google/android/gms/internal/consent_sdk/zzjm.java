/*
 * Holds five ints and two booleans, and zzjo carries one in zze. f returns the shared default, a
 * new instance, a zzjh builder wrapping the default, or a t0_2 built from the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjm extends zzqm implements zzrr {
    private static final zzjm zzb;
    private int zzd;
    private int zze;
    private boolean zzf;
    private boolean zzg;
    private int zzh;
    private int zzi;
    private int zzj;

    private zzjm() {
    }

    static {
        zzjm instance = new zzjm();
        zzb = instance;
        zzqm.m(zzjm.class, instance);
    }

    @Override
    public final Object f(int i) {
        // Operation codes: 1 initialization flag, 3 message info, 4 new instance, 5 builder, 6 default instance.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            // Eleven entries; t_2.v, t_2.w, t_2.u and t_2.t take positions 3, 7, 9 and 11.
            return new t0_2(zzb, "", new Object[]{"", "", t_2.v, "", "", "", t_2.w, "", t_2.u, "", t_2.t});
        }
        if (index == 3) {
            return new zzjm();
        }
        if (index == 4) {
            return new zzjh(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        throw null;
    }
}
