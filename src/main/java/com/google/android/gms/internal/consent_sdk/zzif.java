/*
 * Holds one shared default instance created at class initialization, plus static helpers that
 * write fields on a passed instance. f answers numbered requests with that default, a fresh
 * instance, a zzid wrapping the default, or a t0_2 whose class list includes zziw, zzkc, zzjf,
 * zzjo and zzhc.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzif extends zzqm implements zzrr {
    private static final zzif zzb;
    private int zzd;
    private int zzh;
    private Object zzf;
    private int zze;
    private long zzg;

    private zzif() {
        this.zze = 0;
    }

    static {
        zzif instance = new zzif();
        zzb = instance;
        zzqm.m(zzif.class, instance);
    }

    public static zzid n() {
        return (zzid) zzb.h();
    }

    public static void o(zzif message, zzhc payload) {
        message.zzf = payload;
        message.zze = 38;
    }

    /**
     * ORs bit 1 into zzd before storing the value in zzg, leaving other bits as they were: 0
     * becomes 1, 6 becomes 7, and a repeat call keeps 1.
     */
    public static void p(zzif message, long value) {
        message.zzd |= 1;
        message.zzg = value;
    }

    @Override
    public final Object f(int i) {
        // Operation codes: 1 initialization flag, 3 message info, 4 new instance, 5 builder, 6 default instance.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return new t0_2(zzb, "", new Object[]{"", "", "", zzla.class, "", zzlz.class, zziw.class, zzfa.class, zzkc.class, zzfo.class, zzic.class, zzfh.class, zzgg.class, zzjf.class, zzjo.class, zznp.class, zzlo.class, zzok.class, "", zzoh.class, zzme.class, zzgr.class, zznb.class, zzmx.class, zzfr.class, zzoo.class, zznu.class, zzhc.class});
        }
        if (index == 3) {
            return new zzif();
        }
        if (index == 4) {
            return new zzid(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        throw null;
    }
}
