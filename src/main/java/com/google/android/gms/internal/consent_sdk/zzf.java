/*
 * Supplies a new zze around zzcz.b, after passing that value to zztj.a.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzf implements zzth {
    @Override
    public final Object zzb() {
        i instance = zzcz.b;
        zztj.a(instance);
        return new zze(instance);
    }
}
