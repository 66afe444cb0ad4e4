/*
 * Keeps an int and a String field behind a shared default instance registered with zzqm. f answers
 * integer requests with constants, new instances, a zznw over the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznx extends zzqm implements zzrr {
    private static final zznx zzb;
    private int zzd;
    private String zze;

    {
        // zze is never null right after construction, because every instance begins with it set to
        // the empty literal.
        zze = "";
    }

    static {
        zzb = new zznx();
        zzqm.m(zznx.class, zzb);
    }

    private zznx() {}

    // 按 i 分派：1 返回 1，3 返回 t0_2，4 新建实例，5 新建 zznw，6 返回默认实例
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
                return new zznx();
            }
            case 4: {
                return new zznw(zzb);
            }
            case 5: {
                return zzb;
            }
        }
        throw null;
    }
}
