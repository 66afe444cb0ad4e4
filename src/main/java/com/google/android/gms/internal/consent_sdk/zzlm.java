/*
 * Keeps four booleans and two strings that start empty; by ordinal f returns a fixed byte, a
 * descriptor over zzb with seven entries, a new instance, a zzll over zzb or zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlm extends zzqm implements zzrr {
    private static final zzlm zzb = new zzlm();
    private int zzd;
    private boolean zzg;
    private boolean zzh;
    private boolean zzi;
    private boolean zzj;
    private String zze = "";
    private String zzf = "";

    /**
     * Private, so other classes get new instances only through case 3 of f or the default zzb
     * returned by case 5.
     */
    private zzlm() {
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
                return new t0_2(zzb, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new zzlm();
            case 4:
                return new zzll(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        zzqm.m(zzlm.class, zzb);
    }
}
