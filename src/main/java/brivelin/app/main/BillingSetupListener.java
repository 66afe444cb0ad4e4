/*
 * Reacts to Play Billing connection callbacks for the activity held in the activity field, which
 * must be an AppCompatActivity for the casts to hold. A successful setup passes the three flags on
 * to PurchaseManager.queryPurchases. A failed setup, or a disconnect while retryEnabled is set,
 * posts a BillingErrorRunnable to the UI thread. Nothing happens once the activity is gone.
 */
package brivelin.app.main;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/** Handles connection lifecycle callbacks from the Play Billing client. */
public final class BillingSetupListener implements BillingClientStateListener {

    public Object activity;
    public boolean finishOnSuccess;
    public boolean notifyUser;
    public boolean retryEnabled;
    public Object extra;

    @Override
    public void onBillingServiceDisconnected() {
        Activity activity = (AppCompatActivity) this.activity;
        if (!AppHelper.isActivityGone(activity) && retryEnabled) {
            activity.runOnUiThread(new BillingErrorRunnable(this, 1));
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        AppCompatActivity activity = (AppCompatActivity) this.activity;
        if (!AppHelper.isActivityGone(activity)) {
            // Code 0 is the billing library's OK response; any other code goes to the error
            // runnable with mode 0.
            if (billingResult.getResponseCode() == 0) {
                PurchaseManager.queryPurchases(activity, retryEnabled, notifyUser, finishOnSuccess);
                return;
            }
            billingResult.toString();
            activity.runOnUiThread(new BillingErrorRunnable(this, 0));
        }
    }
}
