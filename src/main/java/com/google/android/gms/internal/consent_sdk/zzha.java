/*
 * Message with bitmask zzd and one string zze; o marks the string present, and n obtains a zzgz
 * from zzb.h().
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzha extends zzqm implements zzrr {
    private static final zzha zzb = new zzha();
    private int zzd;
    private String zze = "";

    public static zzgz n() {
        return (zzgz) zzb.h();
    }

    /**
     * Sets bit 1 and assigns zze the same empty value it starts with, so on a new message only the
     * presence bit changes.
     */
    public static void o(zzha message) {
        message.zzd |= 1;
        message.zze = "";
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                // Two-entry array: one slot more than the number of fields.
                Object[] objArr = new Object[]{"", ""};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzha();
            case 4:
                return new zzgz(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzha.class, zzb);
    }

    private zzha() {
    }
}
