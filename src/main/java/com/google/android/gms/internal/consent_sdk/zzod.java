/*
 * Keeps an int, a zzqr and a zzsn field behind a shared default instance registered with zzqm. f
 * answers integer requests with constants, new instances, a zzny over the default, or the default
 * itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzod extends zzqm implements zzrr {
    private static final zzod zzb;
    private int zzd;
    private zzqr zze;
    private zzsn zzf;

    {
        // zze begins at s0_2.e in every instance, the default included.
        zze = s0_2.e;
    }

    static {
        zzb = new zzod();
        zzqm.m(zzod.class, zzb);
    }

    private zzod() {}

    // 按 i 分派：1 返回 1，3 返回 t0_2，4 新建实例，5 新建 zzny，6 返回默认实例
    @Override
    public final Object f(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0: 
                return (byte) 1;
            case 2: {
                // zzoa, defined in this package, is the only class reference passed to t0_2 here.
                Object[] os = {"", "", zzoa.class, ""};
                return new t0_2(zzb, "", os);
            }
            case 3: {
                return new zzod();
            }
            case 4: {
                return new zzny(zzb);
            }
            case 5: {
                return zzb;
            }
        }
        throw null;
    }
}
