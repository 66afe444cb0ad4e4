/*
 * Holds two Strings, a zzew and a zzey. Its f returns the byte 1 for methodId 1, a t0_2 over the
 * default with a five-item array for 3, a new instance for 4, a zzek over the default for 5, and
 * the default for 6.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzfa extends zzqm implements zzrr {
    private static final zzfa zzb = new zzfa();
    private int zzd;
    private String zzg = "";
    private String zzh = "";
    private zzew zze;
    private zzey zzf;
    private zzfa() {}

    @Override
    public final Object f(int methodId) {
        int ordinal = methodId - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    if (ordinal != 5) {
                        // methodId 2 and any unknown value throw a NullPointerException through
                        // throw null.
                        throw null;
                    }
                    return zzb;
                }
                return new zzek(zzb);
            }
            return new zzfa();
        }
        Object[] objects = {"", "", "", "", ""};
        return new t0_2(zzb, "", objects);
    }

    static {
        // zzb is built before this block runs, so the registered default is never null.
        zzqm.m(zzfa.class, zzb);
    }
}
