/*
 * Keeps an int and a long field behind a shared default instance registered with zzqm. f answers
 * integer requests with constants, new instances, a zzoe over the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzof extends zzqm implements zzrr {
    private static final zzof zzb;
    private int zzd;
    private long zze;

    static {
        zzb = new zzof();
        zzqm.m(zzof.class, zzb);
    }

    private zzof() {}

    // 按 i 分派：1 返回 1，3 返回 t0_2，4 新建实例，5 新建 zzoe，6 返回默认实例
    @Override
    public final Object f(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] os = {"", ""};
                return new t0_2(zzb, "", os);
            case 3:
                return new zzof();
            case 4:
                return new zzoe(zzb);
            case 5:
                return zzb;
        }
        // Unlisted requests reach throw null and raise a NullPointerException.
        throw null;
    }
}
