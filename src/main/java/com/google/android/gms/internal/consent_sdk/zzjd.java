/*
 * Holds seven int fields and two String fields, and zzjf nests one in zze. The shared default is
 * made once at class initialization; f hands out that default, new instances or zziy builders
 * wrapping it.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjd extends zzqm implements zzrr {
    private static final zzjd zzb;
    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzj;
    private int zzk;
    private int zzl;
    /**
     * Both strings start non-null in every instance, the shared default included.
     */
    private String zzh = "";
    private String zzi = "";

    private zzjd() {
    }

    static {
        zzjd instance = new zzjd();
        zzb = instance;
        zzqm.m(zzjd.class, instance);
    }

    @Override
    public final Object f(int i) {
        // Operation codes: 1 initialization flag, 3 message info, 4 new instance, 5 builder, 6 default instance.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            // Thirteen entries; t_2.q, t_2.p, t_2.r and t_2.s sit at positions 3, 8, 11 and 13.
            return new t0_2(zzb, "", new Object[]{"", "", t_2.q, "", "", "", "", t_2.p, "", "", t_2.r, "", t_2.s});
        }
        if (index == 3) {
            return new zzjd();
        }
        if (index == 4) {
            return new zziy(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        throw null;
    }
}
