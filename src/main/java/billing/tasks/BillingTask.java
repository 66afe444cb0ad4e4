/*
 * Wraps a type code and payload as a Callable whose call dispatches on the code.
 */
package billing.tasks;

import brivelin.app.main.AppUtils;
import brivelin.app.main.RemoteDiaClickListener;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class BillingTask implements Callable {
    public final int type;
    public final Object payload;

    public BillingTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final Object call() throws IOException {
        // Only type 1 does anything: it casts payload to RemoteDiaClickListener and passes its
        // dialog to AppUtils.startQrScanner, and every path returns null.
        switch (type) {
            case 1: {
                AppUtils.startQrScanner(((RemoteDiaClickListener) payload).dialog);
                return null;
            }
        }
        return null;
    }
}
