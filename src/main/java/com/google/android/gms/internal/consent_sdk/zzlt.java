package com.google.android.gms.internal.consent_sdk;

public final class zzlt extends zzqm implements zzrr {
    private static final zzlt zzb = new zzlt();

    private zzlt() {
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
                return new t0_2(zzb, "", null);
            case 3:
                return new zzlt();
            case 4:
                return new zzls(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        zzqm.m(zzlt.class, zzb);
    }
}
