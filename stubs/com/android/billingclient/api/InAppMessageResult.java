// Stand-in for Play Billing (com.android.billingclient.api.InAppMessageResult).
package com.android.billingclient.api;

public final class InAppMessageResult {
    private final int responseCode;
    private final String purchaseToken;

    public InAppMessageResult(int responseCode, String purchaseToken) {
        this.responseCode = responseCode;
        this.purchaseToken = purchaseToken;
    }

    public static final class InAppMessageResponseCode {
        public static final int NO_ACTION_NEEDED = 0;
    }
}
