package com.google.android.gms.internal.consent_sdk;

public final class zzkt extends zzqm implements zzrr {
    private static final zzkt zzb = new zzkt();
    private int zzd;
    private boolean zze;
    private boolean zzf;

    private zzkt() {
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
                return new t0_2(zzb, "", new Object[]{"", "", ""});
            case 3:
                return new zzkt();
            case 4:
                return new zzks(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        zzqm.m(zzkt.class, zzb);
    }
}
