/*
 * Keeps int, Object and two zzte fields behind a shared default instance registered with zzqm. f
 * answers integer requests with constants, new instances, a zznf over the default, or the default
 * itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznh extends zzqm implements zzrr {
    private static final zznh zzb;
    private int zzd;
    private int zzg;
    private Object zzf;
    private int zzh;
    private zzte zzi;
    private zzte zzj;
    private int zzk;
    private int zze;

    {
        // zze is set to 0 on every construction, including the default and the instances that f
        // creates.
        zze = 0;
    }

    static {
        zzb = new zznh();
        zzqm.m(zznh.class, zzb);
    }

    private zznh() {}

    // 按 i 分派：1 返回 1，3 返回 t0_2，4 新建实例，5 新建 zznf，6 返回默认实例
    @Override
    public final Object f(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0: 
                return (byte) 1;
            case 2: {
                // The array passed to t0_2 ends with the zzqa class, after three v_2 constants.
                Object[] os = {"", "", "", "", v_2.g, "", v_2.h, "", "", "", v_2.i, zzqa.class};
                return new t0_2(zzb, "", os);
            }
            case 3: {
                return new zznh();
            }
            case 4: {
                return new zznf(zzb);
            }
            case 5: {
                return zzb;
            }
        }
        throw null;
    }
}
