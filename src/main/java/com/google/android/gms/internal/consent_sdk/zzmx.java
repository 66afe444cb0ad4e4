/*
 * Keeps four int fields and one Object field behind a shared default instance registered with zzqm
 * when the class loads. f answers integer requests with constants, new instances, a zzmf over the
 * default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmx extends zzqm implements zzrr {
    private static final zzmx zzb;
    private int zzd;
    private int zze;
    private int zzg;
    private int zzh;
    private int zzi;
    private Object zzf;

    {
        zze = 0;
    }

    static {
        zzb = new zzmx();
        zzqm.m(zzmx.class, zzb);
    }

    private zzmx() {}

    // 按 i 分派：1 返回 1，3 返回 t0_2，4 新建实例，5 新建 zzmf，6 返回默认实例
    @Override
    public final Object f(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // Besides the v_2 constants, the array passed to t0_2 carries the classes zzmi,
                // zzml, zzmv, zzmo and zzms, the only class references in this file.
                Object[] os = {"", "", "", "", "", v_2.q, "", v_2.c, zzmi.class,
                               zzml.class, zzmv.class, zzmo.class,
                               zzms.class};
                return new t0_2(zzb, "", os);
            }
            case 3: {
                return new zzmx();
            }
            case 4: {
                return new zzmf(zzb);
            }
            case 5: {
                return zzb;
            }
        }
        throw null;
    }
}
