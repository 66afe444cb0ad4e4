// Left out of the build: from src/main/java/brivelin/app/main/PurchaseManager.java, the Play Billing internals that were
// inlined into queryPurchases/acknowledgePurchase (in-app message bundle and executor call, product-details and
// purchase-query builder fields, builder checks) and their imports, moved here unchanged; the methods now call the
// public BillingClient API (stubs/com/android/billingclient/api).
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
    // ...
import com.google.android.gms.internal.ads.ce_2;
import com.google.android.gms.internal.ads.ed_2;
import com.google.android.gms.internal.play_billing.zze;
    // ...
import java.util.HashSet;
    // ...
import billing.tasks.BillingClient;
import billing.tasks.BillingResult;
import billing.tasks.BillingResults;
import callbacks.ActivityCallback;
import checks.BillingLogger;
import collections.ImmutableFactory;
import handlers.HandlerListener;
    // ...
import queries.PurchaseQuery;
import settings.ConfigEntry;
    // ...
import ui.AppDialog;
import ui.PurchaseListener;
    // ...
            HashSet<Integer> categories = new HashSet<>();
            categories.add(2);
            // The set is copied into a new list because the bundle needs an ArrayList of Integer.
            ArrayList<Integer> categoryIds = new ArrayList<>(Collections.unmodifiableList(new ArrayList<>(categories)));
    // ...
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
    // ...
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
    // ...
            BillingLogger.error("Product list must be set to a non empty list.");
    // ...
        PurchaseQuery subsQuery = new PurchaseQuery();
        subsQuery.productType = "subs";
    // ...
        PurchaseQuery inappQuery = new PurchaseQuery();
        inappQuery.productType = "inapp";
    // ...
            BillingLogger.error("Purchase token must be set");
    // ...
        androidx.emoji2.text.r_2 params = new androidx.emoji2.text.r_2();
        params.b = token;
