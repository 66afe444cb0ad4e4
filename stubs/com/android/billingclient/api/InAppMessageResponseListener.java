// Stand-in for Play Billing (com.android.billingclient.api.InAppMessageResponseListener).
package com.android.billingclient.api;

public interface InAppMessageResponseListener {
    void onInAppMessageResponse(InAppMessageResult result);
}
