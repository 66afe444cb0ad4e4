package com.google.android.gms.internal.consent_sdk;

public final class zzkr extends zzqm implements zzrr {
    private static final zzkr zzb = new zzkr();
    private int zzd;
    private Object zzf;
    private boolean zzg;
    private int zze = 0;

    private zzkr() {
    }

    // Returns the initialization state, message info, a new instance, a builder or the default instance by ordinal.
    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                break;
            case 2:
                return new t0_2(zzb, "", new Object[]{"", "", "", "", zzkm.class, zzkq.class});
            case 3:
                return new zzkr();
            case 4:
                return new zzkk(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        zzqm.m(zzkr.class, zzb);
    }
}
