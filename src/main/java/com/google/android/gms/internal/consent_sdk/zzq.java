/*
 * Builds a qe_2 on demand from the Application held by a zzti and the zzaq that a zztg supplies.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

import com.google.android.gms.internal.ads.qe_2;

public final class zzq implements zzth {
    public final zzti a;
    public final zztg b;

    public zzq(zzti applicationHolder, zztg settingsProvider) {
        this.a = applicationHolder;
        this.b = settingsProvider;
    }

    /** 用 Application 与 zzaq 构造 qe_2 */
    @Override
    public final qe_2 zzb() {
        // Each call reads both sources again and builds a fresh qe_2. a.a must hold an Application
        // and b.zzb() must return a zzaq, or the casts throw ClassCastException.
        Application application = (Application) this.a.a;
        zzaq consentSettings = (zzaq) b.zzb();
        return new qe_2(25, application, consentSettings);
    }
}
