/*
 * Keeps a single shared default instance and declares no instance fields. Its builder type is
 * zzij, always created around the default. Where classes with fields pass an array to t0_2, this
 * one passes null.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzik extends zzqm implements zzrr {
    private static final zzik zzb;

    static {
        zzik instance = new zzik();
        zzb = instance;
        zzqm.m(zzik.class, instance);
    }

    private zzik() {
    }

    @Override
    public final Object f(int i) {
        // Operation codes: 1 initialization flag, 3 message info, 4 new instance, 5 builder, 6 default instance.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return new t0_2(zzb, "", null);
        }
        if (index == 3) {
            return new zzik();
        }
        if (index == 4) {
            return new zzij(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        throw null;
    }
}
