/*
 * Two-string message: o and p check for null, then flag the field in zzd (bit 1 for zze, bit 2 for
 * zzf) and store the value. n casts zzb.h() to zzgs, the type f creates for selector 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgt extends zzqm implements zzrr {
    private static final zzgt zzb = new zzgt();
    private int zzd;
    private String zze = "";
    private String zzf = "";

    /**
     * Returns whatever zzb.h() yields, cast to zzgs; a different type there would throw
     * ClassCastException.
     */
    public static zzgs n() {
        return (zzgs) zzb.h();
    }

    public static void o(zzgt message, String str) {
        // A null string is rejected before zzd changes, so no presence bit is set without a stored
        // value.
        if (str == null) {
            throw new NullPointerException();
        }
        message.zzd |= 1;
        message.zze = str;
    }

    public static void p(zzgt message, String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        // o and p set separate bits, so calling both on one message leaves zzd == 3.
        message.zzd |= 2;
        message.zzf = str;
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", ""};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzgt();
            case 4:
                return new zzgs(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzgt.class, zzb);
    }

    private zzgt() {
    }
}
