/*
 * Cancel listener that does nothing when a dialog is cancelled.
 */
package app.files.ui;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // no-op
    }

}
