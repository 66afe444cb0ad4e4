// Stand-in for InMobi (com.inmobi.sdk.InMobiSdk): offline initialisation. init reports on the main thread:
// ready (null error) when an account id is given, else an Error; the GDPR consent JSON is only kept.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    private static boolean initialized;
    private static JSONObject consent;

    private InMobiSdk() {}

    public static void init(Context context, final String accountId, JSONObject consentObject, final SdkInitializationListener listener) {
        consent = consentObject;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Error error = null;
                if (accountId == null || accountId.isEmpty()) {
                    error = new Error("Account id cannot be empty");
                } else {
                    initialized = true;
                }
                if (listener != null) listener.onInitializationComplete(error);
            }
        });
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
        consent = consentObject;
    }
}
