package com.google.android.gms.internal.consent_sdk;

public final class zzlj extends zzqm implements zzrr {
    private static final zzlj zzb = new zzlj();
    private int zzd;
    private int zze;
    private zzlh zzf;
    private zzlf zzg;

    private zzlj() {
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
                return new t0_2(zzb, "", new Object[]{"", "", t_2.B, "", ""});
            case 3:
                return new zzlj();
            case 4:
                return new zzlb(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        zzqm.m(zzlj.class, zzb);
    }
}
