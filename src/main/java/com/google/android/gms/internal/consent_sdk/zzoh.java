/*
 * Combines zzod, zznx and zzof, all defined in this package, with an int field behind a shared
 * default instance registered with zzqm. f answers integer requests with constants, new instances,
 * a zznv over the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzoh extends zzqm implements zzrr {
    private static final zzoh zzb;
    private int zzd;
    private zznx zzf;
    private zzof zzg;
    private zzod zze;

    static {
        zzb = new zzoh();
        zzqm.m(zzoh.class, zzb);
    }

    private zzoh() {}

    // 按 i 分派：1 返回 1，3 返回 t0_2，4 新建实例，5 新建 zznv，6 返回默认实例
    @Override
    public final Object f(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                // This array holds only four entries and carries no v_2 constants or class
                // references.
                Object[] objArray = {"", "", "", ""};
                return new t0_2(zzb, "", objArray);
            }
            case 3: {
                return new zzoh();
            }
            case 4: {
                return new zznv(zzb);
            }
            case 5: {
                return zzb;
            }
        }
        throw null;
    }
}
