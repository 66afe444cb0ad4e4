/*
 * Calls zzb() on each of its four held objects every time its own zzb() runs, and builds a new zzj
 * from the first, second and fourth results.
 */
package com.google.android.gms.internal.consent_sdk;

import consent.ConsentDependency;

public final class zzk implements zzth {
    public final zztg a;
    public final zzx b;
    public final zztg c;
    public final zztg d;

    public zzk(zztg a, zzx b, zztg c, zztg d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final Object zzb() {
        // Order is a, b, c, d; a failing call or wrong cast at any step stops before zzj is built.
        zzaq prefs = (zzaq) this.a.zzb();
        ConsentDependency dependency = this.b.zzb();
        // Resolved here but not handed to the created instance.
        zzbq unused = (zzbq) this.c.zzb();
        zzcr clock = (zzcr) this.d.zzb();
        return new zzj(prefs, dependency, clock);
    }
}
