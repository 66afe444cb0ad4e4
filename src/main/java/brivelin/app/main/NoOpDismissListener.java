/*
 * A dismiss listener that does nothing, for dialogs that need one set but no action on close.
 */
package brivelin.app.main;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
