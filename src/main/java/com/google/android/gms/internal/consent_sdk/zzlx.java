package com.google.android.gms.internal.consent_sdk;

public final class zzlx extends zzqm implements zzrr {
    private static final zzlx zzb = new zzlx();
    private int zzd;
    private zzlu zze;
    private zzlw zzf;

    private zzlx() {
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
                return new zzlx();
            case 4:
                return new zzlq(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        zzqm.m(zzlx.class, zzb);
    }
}
