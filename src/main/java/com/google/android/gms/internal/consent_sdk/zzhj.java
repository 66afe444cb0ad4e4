/*
 * Message with int zzd, starting at 0, and untyped zze; its t0_2 array names the classes zzhi and
 * zzhg after the two empty slots.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhj extends zzqm implements zzrr {
    private static final zzhj zzb = new zzhj();
    /**
     * Explicit 0, the same value an int field gets by default.
     */
    private int zzd = 0;
    private Object zze;

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", zzhi.class, zzhg.class};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzhj();
            case 4:
                // Selector 5 wraps zzb in a zzhe.
                return new zzhe(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzhj.class, zzb);
    }

    private zzhj() {
    }
}
