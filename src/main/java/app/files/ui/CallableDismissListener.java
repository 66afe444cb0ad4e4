/*
 * Runs a stored Callable when a dialog is dismissed. The mode only decides what happens if the
 * call throws: mode 0 drops the exception silently, and any other mode prints its stack trace.
 * When the callable is null, nothing runs in either mode.
 */
package app.files.ui;

import android.content.DialogInterface;

import java.util.concurrent.Callable;

public final class CallableDismissListener implements DialogInterface.OnDismissListener {

    public final Callable callable;
    public final int mode;

    public CallableDismissListener(Callable callable, int mode) {
        this.mode = mode;
        this.callable = callable;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                if (this.callable != null) {
                    try {
                        this.callable.call();
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                if (this.callable != null) {
                    try {
                        this.callable.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }
}
