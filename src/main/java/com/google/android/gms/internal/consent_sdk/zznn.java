/*
 * Wraps one zzqq field, seeded from g0_2.e, behind a shared default instance registered with zzqm.
 * f answers integer requests with constants, new instances, a zznm over the default, or the
 * default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznn extends zzqm implements zzrr {
    private static final zznn zzb;
    private zzqq zzd;

    {
        // Every instance, the default included, starts its zzd from g0_2.e.
        zzd = g0_2.e;
    }

    static {
        zzb = new zznn();
        zzqm.m(zznn.class, zzb);
    }

    private zznn() {}

    // 按 i 分派：1 返回 1，3 返回 t0_2，4 新建实例，5 新建 zznm，6 返回默认实例
    @Override
    public final Object f(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] os = {"", v_2.g};
                return new t0_2(zzb, "", os);
            }
            case 3: {
                return new zznn();
            }
            case 4: {
                return new zznm(zzb);
            }
            case 5: {
                return zzb;
            }
        }
        throw null;
    }
}
