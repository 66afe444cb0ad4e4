/*
 * Re-enables the host on each dialog dismissal, then runs the optional callback only when the
 * anchor view has no tag; exceptions from the callback are printed, not rethrown.
 */
package app.convert;

import android.content.DialogInterface;
import android.view.View;

import java.util.concurrent.Callable;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final ConvertDialog host;
    public final View anchor;
    public final Callable callback;

    public DialogDismissListener2(ConvertDialog host, View anchor, Callable callback) {
        this.host = host;
        this.anchor = anchor;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Set before the tag check, so the host is re-enabled even when the callback is skipped.
        host.enabled = true;
        // Any non-null tag suppresses the callback.
        if (this.anchor.getTag() == null) {
            Callable callable = this.callback;
            if (callable != null) {
                try {
                    callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
