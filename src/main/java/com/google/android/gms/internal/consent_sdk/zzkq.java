package com.google.android.gms.internal.consent_sdk;

public final class zzkq extends zzqm implements zzrr {
    private static final zzkq zzb = new zzkq();
    private int zzd;
    private int zze;
    private int zzf;

    private zzkq() {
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
                return new t0_2(zzb, "", new Object[]{"", "", t_2.z, "", t_2.y});
            case 3:
                return new zzkq();
            case 4:
                return new zzko(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        zzqm.m(zzkq.class, zzb);
    }
}
