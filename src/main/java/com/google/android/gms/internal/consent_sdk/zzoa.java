/*
 * Keeps three int fields behind a shared default instance registered with zzqm when the class
 * loads. f answers integer requests with constants, new instances, a zznz over the default, or the
 * default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzoa extends zzqm implements zzrr {
    private static final zzoa zzb;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        zzb = new zzoa();
        zzqm.m(zzoa.class, zzb);
    }

    private zzoa() {}

    // 按 i 分派：1 返回 1，3 返回 t0_2，4 新建实例，5 新建 zznz，6 返回默认实例
    @Override
    public final Object f(int methodToDispatch) {
        switch (methodToDispatch - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                // v_2.n and v_2.o sit third and fifth among the five entries passed to t0_2.
                Object[] os = {"", "", v_2.n, "", v_2.o};
                return new t0_2(zzb, "", os);
            }
            case 3:
                return new zzoa();
            case 4:
                return new zznz(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }
}
