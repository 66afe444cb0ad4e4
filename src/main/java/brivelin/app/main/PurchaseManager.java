/*
 * Keeps billing state in a static instance built from a JSON config and drives Google Play Billing
 * from it. connectBilling reuses a ready BillingClient and goes straight to queryPurchases;
 * otherwise it builds a new client and hands its flags to a BillingSetupListener. queryPurchases
 * either fetches products, looks up one product's details, or queries both subscription and
 * one-time purchases. launchPurchaseFlow shows the purchase fragment or connects first, while
 * acknowledgePurchase and removeAds act on the results. queryPurchases and connectBilling return
 * at once while instance is null.
 */
package brivelin.app.main;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import app.holder.MultiTargetAdapter;
import listeners.ResultListener;
import support.FragmentHost;
import versions.ComponentAdapter;

public final class PurchaseManager {
    public boolean adsRemoved;
    public final boolean allowPurchase;
    public BillingClient billingClient;
    public final int enforcePro;
    public AlertDialog progressDialog;
    /**
     * These lists stay null when the config has no product_ids or product_types array.
     */
    public ArrayList productIds;
    public ArrayList productTypes;
    /**
     * queryPurchases uses versionName as the product id and packageName as the product type when
     * checkConsumes is set.
     */
    public String packageName, versionName;
    public static PurchaseManager instance;
    /**
     * The listener is created once, but every connectBilling call re-points its delegate at a new
     * MultiTargetAdapter for the calling activity.
     */
    public ComponentAdapter listener;
    public PurchaseManager(JSONObject json){
        JSONArray types = json.optJSONArray("product_types");
        JSONArray ids = json.optJSONArray("product_ids");
        // Missing keys fall back to defaults: allow_purchase to false and enforce_pro to 0.
        boolean allow = json.optBoolean("allow_purchase", false);
        enforcePro = json.optInt("enforce_pro", 0);
        allowPurchase = allow;
        if (ids != null){
            productIds = new ArrayList();
            for (int i = 0, len2 = ids.length(); i < len2; i++) {
                productIds.add(ids.optString(i));
            }
        }
        if (types != null) {
            productTypes = new ArrayList();
            for (int i = 0, len2 = types.length(); i < len2; i++) {
                productTypes.add(types.optString(i));
            }
        }
    }
    /**
     * The flags are checked in priority order. fetchProducts wins and posts a CallbackTask to the
     * UI thread. Next, checkConsumes looks up one product's details. Otherwise both subscription
     * and one-time purchases are queried.
     */
    public static void queryPurchases(final AppCompatActivity activity, final boolean showRestore, final boolean checkConsumes, final boolean fetchProducts) {
        PurchaseManager inst = instance;
        if (AppHelper.isActivityGone(activity) || inst == null) return;
        if (fetchProducts){
            activity.runOnUiThread(new CallbackTask(inst, activity, 1, false));
            return;
        }
        // In-app messages are requested only on a plain check, when neither restore nor consume
        // checking is asked for.
        if (!showRestore && !checkConsumes){
            // Ask the billing service to show pending in-app messages (category 2) over the content view
            BillingClient client = inst.billingClient;
            FragmentHost messageListener = new FragmentHost(18, activity);
            client.showInAppMessages(activity, InAppMessageParams.newBuilder().addInAppMessageCategoryToShow(2).build(), messageListener);
        }
        if (checkConsumes){
            // The product details result goes to PlaybackHelper, and the method returns without
            // querying purchases.
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(inst.versionName)
                    .setProductType(inst.packageName).build();
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build();
            inst.billingClient.queryProductDetailsAsync(params, new PlaybackHelper(inst, activity, 2, false));
            return;
        }
        // Counts the pending purchase queries (subs and inapp)
        com.google.android.gms.internal.ads.u0_2 counter = new com.google.android.gms.internal.ads.u0_2();
        // Field a is 1 when the subs query is sent and 2 before the inapp query is sent, so it
        // matches the number of queries issued so far; both queries share this counter and the
        // showRestore flag.
        counter.b = 0;
        counter.a = 1;
        QueryPurchasesParams subsQuery = QueryPurchasesParams.newBuilder().setProductType("subs").build();
        inst.billingClient.queryPurchasesAsync(subsQuery, new com.bumptech.glide.manager.o_2(activity, counter, showRestore));
        counter.a++;
        QueryPurchasesParams inappQuery = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
        inst.billingClient.queryPurchasesAsync(inappQuery, new com.bumptech.glide.manager.o_2(activity, counter, showRestore));
    }

    /**
     * When showError is set, the loader dialog is shown first; the instance creates one dialog and
     * reuses it on later calls.
     */
    public static void connectBilling(final AppCompatActivity activity, boolean showError, boolean showRestore, boolean fetchProducts){
        PurchaseManager inst = instance;
        if (AppHelper.isActivityGone(activity) || inst == null) return;
        if (showError){
            if (inst.progressDialog == null){
                inst.progressDialog = AppHelper.createLoaderDialog(activity);
            }inst.progressDialog.show();
        }
        if (inst.listener == null){
            inst.listener = new ComponentAdapter(19);
        }inst.listener.delegate = new MultiTargetAdapter(21, activity);

        // A missing or not-ready client is replaced by a new one, with pending purchases enabled
        // for one-time products.
        if (inst.billingClient == null || ! inst.billingClient.isReady()){
            BillingClient.Builder builder = BillingClient.newBuilder(activity);
            builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
            builder.setListener(inst.listener);
            inst.billingClient = builder.build();
        }else {
            // The flags shift position when passed on: showError becomes queryPurchases'
            // showRestore, and showRestore becomes its checkConsumes.
            queryPurchases(activity, showError, showRestore, fetchProducts);
            return;
        }
        // The setup listener carries the same three flags and the instance into the connection
        // callback.
        BillingSetupListener listener = new BillingSetupListener();
        listener.activity = activity;
        listener.retryEnabled = showError;
        listener.notifyUser = showRestore;
        listener.finishOnSuccess = fetchProducts;
        listener.extra = inst;
        inst.billingClient.startConnection(listener);
    }

    /**
     * Shows a dialog when no instance exists. With a ready client it adds the purchase fragment to
     * R.id.fragment on the back stack; otherwise it calls connectBilling with showError and
     * fetchProducts set, which shows the loader and reconnects.
     */
    public static void launchPurchaseFlow(AppCompatActivity activity){
        PurchaseManager inst = instance;
        if (inst == null){
            AppHelper.showCustomDialog(activity, "Message", "Can't initiate purchase at this time!");
            return;
        }
        if (inst.billingClient != null && inst.billingClient.isReady()) {
            PurchaseFragment purchaseFragment = new PurchaseFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment, purchaseFragment, null);
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the fragment be added even after the activity has saved
            // its state, but that change is lost if the state is later restored.
            transaction.commitAllowingStateLoss();
        }else {
            connectBilling(activity, true, false, true);
        }
    }
    public static void acknowledgePurchase(Purchase purchase, BillingClient bclient){
        // An already acknowledged purchase is skipped, and a null token is logged and skipped as
        // well.
        if (purchase.isAcknowledged()) return;
        String token = purchase.getPurchaseToken();
        if (token == null) {
            Log.e("BillingClient", "Purchase token must be set");
            return;
        }

        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
        bclient.acknowledgePurchase(params, new ResultListener(8));
    }

    /**
     * Marks ads as removed on the live instance, if there is one, and writes two values through
     * AppHelper.prefString even when there is none. A null message skips the restart dialog.
     */
    public static void removeAds(String message, Activity activity){
        if (PurchaseManager.instance != null) PurchaseManager.instance.adsRemoved = true;
        AppHelper.prefString(activity, "sp_ads_remove", "ph_ads_removed_ok");
        AppHelper.prefString(activity, "ADMOB_OPEN_ADS_ADS_ID", "_remove");
        if (message != null){
            AppHelper.showCustomDialog(activity, message, "Please restart the app to enjoy a seamless ads-free experience with pro upgraded features :)");
        }
    }

}
