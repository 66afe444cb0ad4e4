/*
 * Keeps two zzte references, two ints and an Object slot next to an int zze starting at 0; f
 * returns by ordinal a descriptor, a new instance, a zzmm over zzb or zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmo extends zzqm implements zzrr {
    private static final zzmo zzb = new zzmo();
    private int zzd;
    private Object zzf;
    private zzte zzg;
    private zzte zzh;
    private int zzi;
    private int zze = 0;

    private zzmo() {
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
                // The table ends with v_2.b and the zzqa class object, which are its only
                // non-string entries.
                return new t0_2(zzb, "", new Object[]{"", "", "", "", "", "", v_2.b, zzqa.class});
            case 3:
                return new zzmo();
            case 4:
                return new zzmm(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        zzqm.m(zzmo.class, zzb);
    }
}
