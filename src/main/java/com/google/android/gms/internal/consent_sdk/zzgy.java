/*
 * Message with bitmask zzd, int zze, string zzf and long zzg; o, p and q each store a value and
 * set bits 2, 4 and 1 of zzd, and n obtains a zzgx from zzb.h().
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgy extends zzqm implements zzrr {
    private static final zzgy zzb = new zzgy();
    private int zzd;
    private int zze;
    private String zzf = "";
    private long zzg;

    public static zzgx n() {
        return (zzgx) zzb.h();
    }

    /**
     * No null check here, so whatever str is passed is stored.
     */
    public static void o(zzgy message, String str) {
        message.zzd |= 2;
        message.zzf = str;
    }

    public static void p(zzgy message, long j) {
        message.zzd |= 4;
        // With o, p and q all called, zzd becomes 1 | 2 | 4 == 7.
        message.zzg = j;
    }

    public static void q(zzgy message, int i) {
        // Stores the argument minus two: passing 3 stores 1, passing 2 stores 0, passing 0 stores
        // -2.
        message.zze = i - 2;
        message.zzd |= 1;
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", "", ""};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzgy();
            case 4:
                return new zzgx(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzgy.class, zzb);
    }

    private zzgy() {
    }
}
