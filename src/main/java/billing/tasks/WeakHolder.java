/*
 * Holds a weak reference and a BillingCallback as fields of a zzao subclass.
 */
package billing.tasks;

import callback.BillingCallback;

import com.google.android.gms.internal.play_billing.zzao;

import java.lang.ref.WeakReference;

public final class WeakHolder extends zzao {

    /**
     * Readers must handle get() returning null once the referent has been garbage-collected.
     */
    public final WeakReference contextRef;
    public final BillingCallback callback;

    public WeakHolder(WeakReference contextRef, BillingCallback callback) {
        this.contextRef = contextRef;
        this.callback = callback;
    }
}
