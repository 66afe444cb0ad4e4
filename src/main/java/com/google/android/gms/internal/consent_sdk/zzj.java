/*
 * a() gives a yes or no answer from stored settings, reading flag f under lock c.
 */
package com.google.android.gms.internal.consent_sdk;

import consent.ConsentDependency;

public final class zzj {
    public final Object c = new Object();
    public final Object d = new Object();
    public boolean f = false;
    public final zzaq a;
    public final ConsentDependency b;
    public final zzcr e;

    public zzj(zzaq a, ConsentDependency b, zzcr e) {
        this.a = a;
        this.b = b;
        this.e = e;
    }

    public final boolean a() {
        // Checked before and outside the lock, so a true value here wins even while f is still
        // false.
        if (this.a.b.getBoolean("is_pub_misconfigured", false)) {
            return true;
        }
        boolean ready;
        synchronized (c) {
            ready = this.f;
        }
        int i;
        if (!ready) {
            i = 0;
        } else {
            i = this.a.b.getInt("consent_status", 0);
        }
        // Example: with f true, a stored status of 1 or 3 returns true and 2 returns false; with f
        // false, i stays 0 and the answer is false.
        return i == 1 || i == 3;
    }
}
