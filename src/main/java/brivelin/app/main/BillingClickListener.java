/*
 * Handles taps on the purchase screen, with clickMode choosing the action. Modes 0 and 1 copy
 * entry 0 or entry 1 of PurchaseManager's productIds and productTypes into versionName and
 * packageName, then start billing. If allowPurchase is false they show a "not available" dialog
 * instead. Mode 2 starts billing with its second flag false and selects no product. Mode 3 goes
 * back and opens the Play Store subscriptions page, and any other mode only goes back. The billing
 * modes do nothing when the fragment has no activity or PurchaseManager.instance is null.
 */
package brivelin.app.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class BillingClickListener implements View.OnClickListener {
  public final PurchaseFragment fragment;
  public final int clickMode;

  public BillingClickListener(PurchaseFragment fragment, int mode) {
    this.clickMode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    switch (clickMode) {
      case 0:
        AppCompatActivity currentActivity = (AppCompatActivity) fragment.getActivity();
        PurchaseManager purchaseManager = PurchaseManager.instance;
        if (purchaseManager != null && currentActivity != null) {
          if (purchaseManager.allowPurchase) {
            // Both lists need an entry at index 0. The chosen product's id and type are written
            // into the manager before connectBilling runs.
            purchaseManager.versionName =
                (String) purchaseManager.productIds.get(0);
            purchaseManager.packageName =
                (String) purchaseManager.productTypes.get(0);
            PurchaseManager.connectBilling(currentActivity, true, true, false);
          } else AppHelper.showCustomDialog(currentActivity, "Remove Ads",
              "Sorry, purchase option not available at the moment");
        }
        break;
      case 1:
        PurchaseFragment purchaseFragment = this.fragment;
        currentActivity = (AppCompatActivity) purchaseFragment.getActivity();
        PurchaseManager manager = PurchaseManager.instance;
        if (manager != null && currentActivity != null) {
          if (manager.allowPurchase) {
            // Same as mode 0 but with index 1, so both lists must hold at least two entries.
            manager.versionName = (String) manager.productIds.get(1);
            manager.packageName = (String) manager.productTypes.get(1);
            PurchaseManager.connectBilling(currentActivity, true, true, false);
          } else AppHelper.showCustomDialog(currentActivity, "Remove Ads",
              "Sorry, purchase option not available at the moment");
        }
        break;
      case 2:
        PurchaseFragment fragment = this.fragment;
        currentActivity = (AppCompatActivity) fragment.getActivity();
        PurchaseManager manager3 = PurchaseManager.instance;
        if (manager3 != null && currentActivity != null) {
          // This call skips both the allowPurchase check and product selection, and passes false
          // as the second flag.
          PurchaseManager.connectBilling(currentActivity, true, false, false);
        }
        break;
      case 3:
        androidx.fragment.app.Fragment fragment3 = this.fragment;
        androidx.activity.ComponentActivity activity =
            fragment3.getActivity();
        if (activity == null) return;
        // The purchase screen is popped first, then the subscriptions page opens through an
        // ACTION_VIEW intent.
        activity.onBackPressed();
        Intent intent =
            new Intent(Intent.ACTION_VIEW);
        intent.setData(
            Uri.parse("http://play.google.com/store/account/subscriptions"));
        fragment3.getActivity().startActivity(intent);
        break;
      default:
        androidx.fragment.app.Fragment fragment2 = this.fragment;
        androidx.activity.ComponentActivity activity2 =
            fragment2.getActivity();
        if (activity2 == null) return;
        activity2.onBackPressed();
        break;
    }
  }
}
