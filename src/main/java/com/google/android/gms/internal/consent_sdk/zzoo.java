/*
 * Keeps three int fields and a zzqq field, seeded from g0_2.e, behind a shared default instance
 * registered with zzqm. f answers integer requests with constants, new instances, a zzol over the
 * default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzoo extends zzqm implements zzrr {
    private static final zzoo zzb;
    private int zzd;
    private int zze;
    private int zzf;
    private zzqq zzg;

    {
        zzg = g0_2.e;
    }

    static {
        zzb = new zzoo();
        zzqm.m(zzoo.class, zzb);
    }

    private zzoo() {}

    // 按 i 分派：1 返回 1，3 返回 t0_2，4 新建实例，5 新建 zzol，6 返回默认实例
    @Override
    public final Object f(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                v_2 field;
                // v_2.p is read once into field and placed at both the fourth and the sixth
                // entries.
                Object[] os = {"", "", "", field = v_2.p, "", field};
                return new t0_2(zzb, "", os);
            }
            case 3: {
                return new zzoo();
            }
            case 4: {
                return new zzol(zzb);
            }
            case 5: {
                return zzb;
            }
        }
        throw null;
    }
}
