package com.google.android.gms.internal.consent_sdk;

public final class zzkw extends zzqm implements zzrr {
    private static final zzkw zzb = new zzkw();
    private zzqq zzd = g0_2.e;

    private zzkw() {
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
                return new t0_2(zzb, "", new Object[]{"", t_2.A});
            case 3:
                return new zzkw();
            case 4:
                return new zzku(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        zzqm.m(zzkw.class, zzb);
    }
}
