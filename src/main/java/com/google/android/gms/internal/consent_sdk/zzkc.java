/*
 * Holds a zzka in zze, a zzlj in zzf and an int zzg under an int zzd, and zzif lists it among its
 * t0_2 entries. The shared default is created once when the class initializes.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkc extends zzqm implements zzrr {
    private static final zzkc zzb;
    private int zzd;
    private zzka zze;
    private zzlj zzf;
    private int zzg;

    private zzkc() {
    }

    static {
        zzkc instance = new zzkc();
        zzb = instance;
        zzqm.m(zzkc.class, instance);
    }

    @Override
    public final Object f(int i) {
        // Operation codes: 1 initialization flag, 3 message info, 4 new instance, 5 builder, 6 default instance.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            // Five entries, with t_2.l in fourth place.
            return new t0_2(zzb, "", new Object[]{"", "", "", t_2.l, ""});
        }
        if (index == 3) {
            return new zzkc();
        }
        if (index == 4) {
            return new zzjp(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        throw null;
    }
}
