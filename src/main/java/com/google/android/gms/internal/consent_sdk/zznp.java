/*
 * Combines zznl, zznn and zznh, all defined in this package, with two int fields behind a shared
 * default instance registered with zzqm. f answers integer requests with constants, new instances,
 * a zznc over the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznp extends zzqm implements zzrr {
    private static final zznp zzb;
    private int zzd;
    private int zzh;
    private zznn zzf;
    private zznh zzg;
    private zznl zze;

    static {
        zzb = new zznp();
        zzqm.m(zznp.class, zzb);
    }

    private zznp() {}

    // 按 i 分派：1 返回 1，3 返回 t0_2，4 新建实例，5 新建 zznc，6 返回默认实例
    @Override
    public final Object f(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0: 
                return (byte) 1;
            case 2: {
                // Only one v_2 constant, v_2.u, appears among these six entries.
                Object[] os = {"", "", "", "", "", v_2.u};
                return new t0_2(zzb, "", os);
            }
            case 3: {
                return new zznp();
            }
            case 4: {
                return new zznc(zzb);
            }
            case 5: {
                return zzb;
            }
        }
        throw null;
    }
}
