/*
 * Message with a string list zzj, string zzf and nested zze, zzg, zzh, zzi. Setters store a value
 * and set its zzd bit: 1 zze, 2 zzf, 4 zzg, 8 zzh, 16 zzi. o appends to zzj without touching zzd.
 * The list starts as s0_2.e and is replaced before appending if zzc() returns false.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzhc extends zzqm implements zzrr {
    private static final zzhc zzb = new zzhc();
    private int zzd;
    private zzgy zze;
    private String zzf = "";
    private zzqr zzj = s0_2.e;
    private zzgw zzh;
    private zzgt zzi;
    private zzha zzg;

    public static zzgu n() {
        return (zzgu) zzb.h();
    }

    /**
     * Null is rejected before the list is read, so zzj is left unchanged for a null argument.
     */
    public static void o(zzhc message, String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        zzqr list = message.zzj;
        // Grow into a mutable copy when the current list is immutable
        if (!list.zzc()) {
            // The capacity passed to d is twice the current size: three elements ask for 6, an
            // empty list asks for 0.
            int size = list.size();
            message.zzj = list.d(size + size);
        }
        // Appends through the field, not the local, so the value lands in the replacement list
        // after a swap.
        message.zzj.add(str);
    }

    public static void p(zzhc message, String str) {
        message.zzd |= 2;
        message.zzf = str;
    }

    public static void q(zzhc message, zzgt value) {
        message.zzi = value;
        // Bit 16 is independent of the others; calling q, r, s and t sets 16 | 8 | 1 | 4 == 29.
        message.zzd |= 16;
    }

    public static void r(zzhc message, zzgw value) {
        message.zzh = value;
        message.zzd |= 8;
    }

    public static void s(zzhc message, zzgy value) {
        message.zze = value;
        message.zzd |= 1;
    }

    public static void t(zzhc message, zzha value) {
        message.zzg = value;
        message.zzd |= 4;
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", "", "", "", "", ""};
                return new t0_2(zzb, "", objArr);
            case 3:
                return new zzhc();
            case 4:
                return new zzgu(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    static {
        zzqm.m(zzhc.class, zzb);
    }

    private zzhc() {
    }
}
