/*
 * Carries three int fields and is nested in zziw's zze. The shared default zzb is created once
 * when the class initializes, and f hands back that same object rather than a new one.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zziu extends zzqm implements zzrr {
    private static final zziu zzb;
    private int zzd;
    private int zze;
    private int zzf;

    private zziu() {
    }

    static {
        zziu instance = new zziu();
        zzb = instance;
        zzqm.m(zziu.class, instance);
    }

    @Override
    public final Object f(int i) {
        // Operation codes: 1 initialization flag, 3 message info, 4 new instance, 5 builder, 6 default instance.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            // Positions three and five of the array hold t_2.o and t_2.n rather than strings.
            return new t0_2(zzb, "", new Object[]{"", "", t_2.o, "", t_2.n});
        }
        if (index == 3) {
            return new zziu();
        }
        if (index == 4) {
            return new zzir(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        throw null;
    }
}
