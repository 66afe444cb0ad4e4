/*
 * Keeps two int fields behind one shared default instance, which the static block builds and
 * registers with zzqm. Its f method answers integer requests with constants, fresh objects or that
 * default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmv extends zzqm implements zzrr {
    private static final zzmv zzb;
    private int zzd;
    private int zze;

    static {
        zzb = new zzmv();
        zzqm.m(zzmv.class, zzb);
    }

    private zzmv() {}

    // 按 i 分派：1 返回 1，3 返回 t0_2，4 新建实例，5 新建 zzmt，6 返回默认实例
    @Override
    public final Object f(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] os = {"", "", v_2.e};
                return new t0_2(zzb, "", os);
            }
            case 3: {
                return new zzmv();
            }
            case 4: {
                return new zzmt(zzb);
            }
            case 5: {
                return zzb;
            }
        }
        // Requests outside the listed cases, 2 among them, end here, and throw null raises a
        // NullPointerException.
        throw null;
    }
}
