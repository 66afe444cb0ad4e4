/*
 * Serves as both a Play Billing purchase listener and a lifecycle Observer, casting target to
 * whatever type the caller's use needs. A purchase update treats target as an Activity: it closes
 * the manager's progress dialog, then either acknowledges every purchase and removes ads or shows
 * an error dialog. An observed change is dispatched by kind: 22 runs an HttpRequestTask, 23
 * schedules a video list reload, and any other kind finishes a NewExoAct.
 */
package app.holder;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import brivelin.app.main.NewExoAct;
import brivelin.app.main.PurchaseManager;
import brivelin.app.lee.dlqwert.DownloadItem;
import brivelin.app.main.HttpRequestTask;
import brivelin.app.main.AppHelper;
import brivelin.app.main.VideoListFragment;

import java.util.Iterator;
import java.util.List;

/**
 * Callback object shared by several unrelated components.
 * <p>
 * {@link #kind} selects the behaviour where one callback serves more than one use,
 * and {@link #target} holds the object the callbacks act on.
 * </p>
 */
public final class MultiTargetAdapter implements PurchasesUpdatedListener, Observer {
    public final Object target;
    public final int kind;

    public MultiTargetAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The target must be an Activity whenever this object is registered for purchase updates,
        // or this cast throws ClassCastException.
        Activity activity = (Activity) this.target;
        PurchaseManager manager = PurchaseManager.instance;
        // With no PurchaseManager instance the update is dropped entirely, so no dialog is closed
        // and no error is shown.
        if (manager != null) {
            if (AppHelper.isActivityGone(activity)) {
                return;
            }

            // The dialog is closed before the result is checked so it goes away on both success
            // and failure.
            androidx.appcompat.app.AlertDialog dialog = manager.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
                manager.progressDialog = null;
            }

            int responseCode = billingResult.getResponseCode();
            // Code 0 is the billing OK response; an OK result with a null purchase list still
            // reaches the error dialog.
            if (responseCode == 0 && purchases != null) {
                Iterator iterator = purchases.iterator();

                while (iterator.hasNext()) {
                    Purchase purchase = (Purchase) iterator.next();
                    PurchaseManager.acknowledgePurchase(purchase, manager.billingClient);
                }

                PurchaseManager.removeAds("Purchase Successful", activity);
                return;
            }

            AppHelper.showCustomDialog(activity, "Purchase Error", "Error Code: " + responseCode);
        }
    }

    @Override
    public void onChanged(Object payload) {
        switch (this.kind) {
            case 22:
                Double progress = (Double) payload;
                ((HttpRequestTask) this.target).run();
                return;
            case 23:
                DownloadItem downloadItem = (DownloadItem) payload;
                VideoListFragment fragment = (VideoListFragment) this.target;
                View videoList = fragment.videoList;
                androidx.fragment.app.k_2 reloadAction = fragment.reloadAction;
                // Cancelling the pending reload before posting a new one collapses bursts, e.g.
                // changes at 0 ms and 100 ms give a single reload at 350 ms.
                videoList.removeCallbacks(reloadAction);
                fragment.videoList.postDelayed(reloadAction, 250L);
                return;
            default:
                // Every kind other than 22 and 23 lands here, so target must then be a NewExoAct.
                Double value = (Double) payload;
                ((NewExoAct) this.target).finish();
                return;
        }

    }
}
