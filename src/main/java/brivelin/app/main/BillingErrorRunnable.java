package brivelin.app.main;

import ui.AppDialog;
import ui.PurchaseListener;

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
                AppHelper.showCustomDialog((PurchaseListener) this.owner.activity, "BillingClient Error", "Please retry after a few seconds.");
                return;
            }
            case 0: {
                // Close the progress dialog, then report the error if retrying is enabled
                PurchaseCallback callback = (PurchaseCallback) this.owner.callback;
                PurchaseListener activity = (PurchaseListener) this.owner.activity;
                if (AppHelper.isActivityGone(activity)) return;
                AppDialog dialog = callback.progressDialog;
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
