package com.google.android.gms.internal.consent_sdk;

public final class zzmc extends zzqm implements zzrr {
    private static final zzmc zzb = new zzmc();
    private int zzd;
    private boolean zze;

    private zzmc() {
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
                return new t0_2(zzb, "", new Object[]{"", ""});
            case 3:
                return new zzmc();
            case 4:
                return new zzmb(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        zzqm.m(zzmc.class, zzb);
    }
}
