/*
 * Message class holding bitmask zzd and two ints, zze and zzf, whose t0_2 table also carries t_2.a
 * and t_2.b; f builds its objects around the shared default zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzgj extends zzqm implements zzrr {
    private static final zzgj zzb = new zzgj();
    private int zzd;
    private int zze;
    private int zzf;

    @Override
    public final Object f(int i) {
        // Case 4 is reached with i == 5 and wraps zzb in a new zzgh; throw null raises
        // NullPointerException for unlisted selectors.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                // The two t_2 entries are placed in the array after the first two empty slots and
                // after the third.
                Object[] objArr = new Object[]{"", "", t_2.a, "", t_2.b};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzgj();
            case 4:
                return new zzgh(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzgj.class, zzb);
    }

    private zzgj() {
    }
}
