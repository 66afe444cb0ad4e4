package brivelin.app.main;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public final class BillingErrorRunnable implements Runnable {
    public final int mode;

    public final BillingSetupListener owner;

    public BillingErrorRunnable(BillingSetupListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                AppHelper.showCustomDialog((AppCompatActivity) this.owner.activity, "BillingClient Error", "Please retry after a few seconds.");
                return;
            }
            case 0: {
                // Close the progress dialog, then report the error if retrying is enabled
                PurchaseManager callback = (PurchaseManager) this.owner.extra;
                AppCompatActivity activity = (AppCompatActivity) this.owner.activity;
                if (AppHelper.isActivityGone(activity)) return;
                AlertDialog dialog = callback.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    callback.progressDialog = null;
                }
                if (!this.owner.retryEnabled) return;
                AppHelper.showCustomDialog(activity, "BillingClient Error", "Please retry after a few seconds.");
                return;
            }
        }

    }
}
