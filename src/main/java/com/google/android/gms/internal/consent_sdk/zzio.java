/*
 * Holds no instance fields, only the shared default zzb built during class initialization; zzip
 * keeps one of these in its zze field.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzio extends zzqm implements zzrr {
    private static final zzio zzb;

    static {
        zzio instance = new zzio();
        zzb = instance;
        zzqm.m(zzio.class, instance);
    }

    private zzio() {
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
            return new zzio();
        }
        if (index == 4) {
            return new zzin(zzb);
        }
        if (index == 5) {
            return zzb;
        }
        // Codes other than 1, 3, 4, 5 and 6, such as 2 or 7, land here and raise a
        // NullPointerException.
        throw null;
    }
}
