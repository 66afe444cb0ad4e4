package brivelin.app.main;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.ce_2;
import com.google.android.gms.internal.ads.ed_2;
import com.google.android.gms.internal.play_billing.zze;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import billing.tasks.BillingClient;
import billing.tasks.BillingResult;
import billing.tasks.BillingResults;
import callbacks.ActivityCallback;
import checks.BillingLogger;
import collections.ImmutableFactory;
import handlers.HandlerListener;
import listeners.ResultListener;
import queries.PurchaseQuery;
import settings.ConfigEntry;
import support.FragmentHost;
import ui.AppDialog;
import ui.PurchaseListener;
import versions.ComponentAdapter;

/**
 * Holds the billing client and the product config read from JSON; the static instance is what
 * every helper below reads, and each helper returns early when it is null.
 */
public final class PurchaseManager {
    public boolean adsRemoved;
    public final boolean allowPurchase;
    public BillingClient billingClient;
    public final int enforcePro;
    public AppDialog progressDialog;
    public ArrayList productIds;
    public ArrayList productTypes;
    public String packageName, versionName;
    public static PurchaseManager instance;
    public ComponentAdapter listener;
    /**
     * Missing "allow_purchase" defaults to false and missing "enforce_pro" to 0; when an id or
     * type array is absent, its list stays null instead of becoming empty.
     */
    public PurchaseManager(JSONObject json){
        JSONArray types = json.optJSONArray("product_types");
        JSONArray ids = json.optJSONArray("product_ids");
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
     * Only one branch runs: fetchProducts wins, then checkConsumes; with both showRestore and
     * checkConsumes false, it shows in-app messages and then still queries purchases.
     */
    public static void queryPurchases(final PurchaseListener activity, final boolean showRestore, final boolean checkConsumes, final boolean fetchProducts) {
        PurchaseManager inst = instance;
        if (AppHelper.isActivityGone(activity) || inst == null) return;
        if (fetchProducts){
            activity.runOnUiThread(new CallbackTask(inst, activity, 1, false));
            return;
        }
        if (!showRestore && !checkConsumes){
            // Ask the billing service to show pending in-app messages (category 2) over the content view
            BillingClient client = inst.billingClient;
            HashSet<Integer> categories = new HashSet<>();
            categories.add(2);
            // The set is copied into a new list because the bundle needs an ArrayList of Integer.
            ArrayList<Integer> categoryIds = new ArrayList<>(Collections.unmodifiableList(new ArrayList<>(categories)));
            FragmentHost messageListener = new FragmentHost(18, activity);
            boolean ready = client.isReady();
            Handler handler = client.uiHandler;
            if (!ready) {
                zze.f("BillingClient", "Service disconnected.");
                BillingResult result = BillingResults.DEFAULT;
            } else if (!client.supportsInAppMessages) {
                zze.f("BillingClient", "Current client doesn't support showing in-app messages.");
                BillingResult result = BillingResults.DEFAULT;
            } else {
                View content = activity.findViewById(android.R.id.content);
                IBinder windowToken = content.getWindowToken();
                Rect rect = new Rect();
                content.getGlobalVisibleRect(rect);
                Bundle bundle = new Bundle();
                bundle.putBinder("KEY_WINDOW_TOKEN", windowToken);
                bundle.putInt("KEY_DIMEN_LEFT", rect.left);
                bundle.putInt("KEY_DIMEN_TOP", rect.top);
                bundle.putInt("KEY_DIMEN_RIGHT", rect.right);
                bundle.putInt("KEY_DIMEN_BOTTOM", rect.bottom);
                bundle.putString("playBillingLibraryVersion", client.libraryVersion);
                bundle.putIntegerArrayList("KEY_CATEGORY_IDS", categoryIds);
                HandlerListener callback = new HandlerListener(handler, messageListener, 1);
                // The message request is submitted with a 5000 ms timeout on the client's
                // executor, and the result is delivered through the UI handler.
                BillingClient.submit(new ce_2(client, bundle, activity, callback, 8), 5000L, null, handler, client.executor());
                BillingResult result = BillingResults.DEFAULT;
            }
        }
        if (checkConsumes){
            FragmentHost paramsBuilder = new FragmentHost(15, false);
            ed_2 product = new ed_2();
            product.b = inst.versionName;
            product.c = inst.packageName;
            paramsBuilder.setItems(ImmutableFactory.of(product.a()));
            // The request is only sent when the product list was set; otherwise it logs an error
            // and stops without querying purchases.
            if (paramsBuilder.items != null) {
                ComponentAdapter params = new ComponentAdapter(paramsBuilder, (byte) 0);
                inst.billingClient.queryProductDetails(params, new ListenerTask(inst, activity, 2, false));
                return;
            }
            BillingLogger.error("Product list must be set to a non empty list.");
            return;
        }
        // Counts the pending purchase queries (subs and inapp)
        com.google.android.gms.internal.ads.u0_2 counter = new com.google.android.gms.internal.ads.u0_2();
        counter.b = 0;
        // The counter starts at 1 and is bumped to 2 before the second query goes out, so the
        // callbacks see how many queries were started.
        counter.a = 1;
        PurchaseQuery subsQuery = new PurchaseQuery();
        subsQuery.productType = "subs";
        inst.billingClient.queryPurchases(subsQuery.build(), new com.bumptech.glide.manager.o_2(activity, counter, showRestore));
        counter.a++;
        PurchaseQuery inappQuery = new PurchaseQuery();
        inappQuery.productType = "inapp";
        inst.billingClient.queryPurchases(inappQuery.build(), new com.bumptech.glide.manager.o_2(activity, counter, showRestore));
    }

    /**
     * Reuses a ready client and goes straight to queryPurchases; otherwise it builds a new client
     * and defers the query to the setup listener.
     */
    public static void connectBilling(final PurchaseListener activity, boolean showError, boolean showRestore, boolean fetchProducts){
        PurchaseManager inst = instance;
        if (AppHelper.isActivityGone(activity) || inst == null) return;
        if (showError){
            if (inst.progressDialog == null){
                inst.progressDialog = AppHelper.createLoaderDialog(activity);
            }inst.progressDialog.show();
        }
        if (inst.listener == null){
            inst.listener = new ComponentAdapter(19);
        }inst.listener.callback = new ActivityCallback(21, activity);

        if (inst.billingClient == null || ! inst.billingClient.isReady()){
            androidx.emoji2.text.f builder = new androidx.emoji2.text.f(activity);
            builder.a = new ConfigEntry(11);
            builder.c = inst.listener;
            inst.billingClient = builder.a();
        }else {
            // showError is passed on as showRestore, and showRestore as checkConsumes, since the
            // parameters do not line up by name.
            queryPurchases(activity, showError, showRestore, fetchProducts);
            return;
        }
        BillingSetupListener listener = new BillingSetupListener();
        listener.activity = activity;
        listener.showError = showError;
        listener.showRestore = showRestore;
        listener.fetchProducts = fetchProducts;
        listener.manager = inst;
        inst.billingClient.startConnection(listener);
    }

    public static void launchPurchaseFlow(PurchaseListener activity){
        PurchaseManager inst = instance;
        if (inst == null){
            AppHelper.showCustomDialog(activity, "Message", "Can't initiate purchase at this time!");
            return;
        }
        // If the client is not ready, it connects with fetchProducts set instead of showing the
        // purchase screen.
        if (inst.billingClient != null && inst.billingClient.isReady()) {
            PurchaseFragment purchaseFragment = new PurchaseFragment();
            androidx.fragment.app.h0_2 fragmentManager = activity.n();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.f(R.id.fragment, purchaseFragment, null, 1);
            transaction.c();
            transaction.e(true);
        }else {
            connectBilling(activity, true, false, true);
        }
    }
    public static void acknowledgePurchase(Purchase purchase, BillingClient bclient){
        // A missing "acknowledged" field counts as acknowledged, so such purchases are skipped.
        if (purchase.c.optBoolean("acknowledged", true)) return;
        // "token" is tried first, and "purchaseToken" is the fallback.
        String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
        if (token == null) {
            BillingLogger.error("Purchase token must be set");
            return;
        }

        androidx.emoji2.text.r_2 params = new androidx.emoji2.text.r_2();
        params.b = token;
        bclient.acknowledgePurchase(params, new ResultListener(8));
    }

    /**
     * Ad removal is stored in preferences so it lasts past this process; the in-memory flag only
     * changes when an instance exists.
     */
    public static void removeAds(String message, Activity activity){
        if (PurchaseManager.instance != null) PurchaseManager.instance.adsRemoved = true;
        AppHelper.prefString(activity, "sp_ads_remove", "ph_ads_removed_ok");
        AppHelper.prefString(activity, "ADMOB_OPEN_ADS_ADS_ID", "_remove");
        // A null message updates state without showing any dialog.
        if (message != null){
            AppHelper.showCustomDialog(activity, message, "Please restart the app to enjoy a seamless ads-free experience with pro upgraded features :)");
        }
    }

}
