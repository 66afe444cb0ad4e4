/*
 * Keeps two int fields behind a shared default instance registered with zzqm. f answers integer
 * requests with constants, new instances, a zzoi over the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzok extends zzqm implements zzrr {
    private static final zzok zzb;
    private int zzd;
    private int zze;

    static {
        zzb = new zzok();
        zzqm.m(zzok.class, zzb);
    }

    private zzok() {}

    // 按 i 分派：1 返回 1，3 返回 t0_2，4 新建实例，5 新建 zzoi，6 返回默认实例
    @Override
    public final Object f(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] os = {"", ""};
                return new t0_2(zzb, "", os);
            }
            case 3: {
                return new zzok();
            }
            case 4: {
                return new zzoi(zzb);
            }
            case 5: {
                return zzb;
            }
        }
        // Any other request, such as 2, ends in throw null and raises a NullPointerException.
        throw null;
    }
}
