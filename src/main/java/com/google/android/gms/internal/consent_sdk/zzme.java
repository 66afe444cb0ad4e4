/*
 * Keeps four ints, a zzmc reference, a zzqq field starting at g0_2.e and an empty string; f's
 * descriptor pairs four of its table entries with v_2 values.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzme extends zzqm implements zzrr {
    private static final zzme zzb = new zzme();
    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private zzmc zzk;
    private zzqq zzi = g0_2.e;
    private String zzj = "";

    private zzme() {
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
                // Twelve entries: v_2.r, v_2.t, v_2.s and v_2.q each follow a string entry and are
                // the only non-string items in the table.
                return new t0_2(zzb, "", new Object[]{"", "", "", v_2.r, "", v_2.t, "", v_2.s, "", v_2.q, "", ""});
            case 3:
                return new zzme();
            case 4:
                return new zzma(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        zzqm.m(zzme.class, zzb);
    }
}
