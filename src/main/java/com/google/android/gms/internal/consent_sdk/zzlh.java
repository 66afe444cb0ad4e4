/*
 * Keeps an int, an Object slot next to an int zze starting at 0, and two empty strings; f returns
 * by ordinal a descriptor, a new instance, a zzlg over zzb or zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlh extends zzqm implements zzrr {
    private static final zzlh zzb = new zzlh();
    private int zzd;
    private Object zzf;
    private int zze = 0;
    private String zzg = "";
    private String zzh = "";

    private zzlh() {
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
                return new t0_2(zzb, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new zzlh();
            case 4:
                return new zzlg(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

    static {
        // Runs once at class load, after the field initializer has built zzb, so zzqm.m always
        // receives a constructed default instance.
        zzqm.m(zzlh.class, zzb);
    }
}
