/*
 * Wraps a zzr so a billing override request can pass it to the override service.
 */
package billing.tasks;

import com.google.android.gms.internal.play_billing.zzaw;
import com.google.android.gms.internal.play_billing.zzr;

public final class ResultWrapper extends zzaw {
    public final zzr result;

    public ResultWrapper(zzr zzr) {
        this.result = zzr;
    }
}
