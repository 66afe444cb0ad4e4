// Stand-in for Play Billing (com.android.billingclient.api.BillingClient), which no registry serves. It answers
// unpaid: it knows no products and holds no purchases, and every purchase flow ends as cancelled
// (USER_CANCELED). Only a test's own calls (the static add*/setTest*/clearTestData methods below) may
// register product details or put a purchase into it. All answers arrive on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    // Test data: product id -> {type, formatted price}; purchases as JSON records with their type.
    private static final Map<String, String[]> testProducts = new LinkedHashMap<>();
    private static final List<String[]> testPurchases = new ArrayList<>();
    private static int testSetupResponseCode = BillingResponseCode.OK;

    /** For tests only: makes product details of this id and type known, with the given formatted price. */
    public static synchronized void addTestProduct(String productId, String productType, String formattedPrice) {
        testProducts.put(productId, new String[]{productType, formattedPrice});
    }

    /** For tests only: puts an owned, not yet acknowledged purchase of this product into the stand-in. */
    public static synchronized void addTestPurchase(String productId, String productType) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", productId);
            json.put("purchaseToken", "test-token-" + productId);
            json.put("purchaseState", 0);
            json.put("acknowledged", false);
            testPurchases.add(new String[]{productType, json.toString()});
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests only: the response code the next connections report (OK unless a test changes it). */
    public static synchronized void setTestSetupResponseCode(int responseCode) {
        testSetupResponseCode = responseCode;
    }

    /** For tests only: forgets the products and purchases added by tests and restores the OK setup. */
    public static synchronized void clearTestData() {
        testProducts.clear();
        testPurchases.clear();
        testSetupResponseCode = BillingResponseCode.OK;
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        final int code;
        synchronized (BillingClient.class) {
            code = testSetupResponseCode;
        }
        ready = code == BillingResponseCode.OK;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(code, code == BillingResponseCode.OK ? "" : "Billing service unavailable on device."));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final ArrayList<ProductDetails> found = new ArrayList<>();
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        if (ready) {
            synchronized (BillingClient.class) {
                for (QueryProductDetailsParams.Product product : params.products) {
                    String[] known = testProducts.get(product.productId);
                    if (known != null && known[0].equals(product.productType)) {
                        found.add(new ProductDetails(product.productId, known[0], known[1]));
                    }
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result(code, ""), found);
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final ArrayList<Purchase> found = new ArrayList<>();
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        if (ready) {
            synchronized (BillingClient.class) {
                for (String[] record : testPurchases) {
                    if (!record[0].equals(params.productType)) continue;
                    try {
                        found.add(new Purchase(record[1], ""));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(code, ""), found);
            }
        });
    }

    /** The flow is never shown: it reports USER_CANCELED with no purchases to the client's listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null);
                }
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.SERVICE_DISCONNECTED;
        if (ready) {
            code = BillingResponseCode.ITEM_NOT_OWNED;
            synchronized (BillingClient.class) {
                for (String[] record : testPurchases) {
                    try {
                        JSONObject json = new JSONObject(record[1]);
                        if (params.purchaseToken.equals(json.optString("purchaseToken"))) {
                            json.put("acknowledged", true);
                            record[1] = json.toString();
                            code = BillingResponseCode.OK;
                        }
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        final int answer = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAcknowledgePurchaseResponse(result(answer, ""));
            }
        });
    }

    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, final InAppMessageResponseListener listener) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInAppMessageResponse(new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED, null));
                }
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }
}
