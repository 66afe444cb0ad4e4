/*
 * A checked exception that carries an integer code with its message. a() logs the message under
 * the UserMessagingPlatform tag, with the cause when there is one, and returns a ConsentFormError
 * holding the same code and message.
 */
package com.google.android.gms.internal.consent_sdk;

import android.util.Log;

import consent.ConsentFormError;

import java.io.IOException;

public final class zzg extends Exception {
    public final int a;

    public zzg(int code, String message) {
        super(message);
        this.a = code;
    }

    public final ConsentFormError a() {
        if (getCause() == null) {
            Log.w("UserMessagingPlatform", super.getMessage());
        } else {
            Log.w("UserMessagingPlatform", super.getMessage(), getCause());
        }
        return new ConsentFormError(this.a, super.getMessage());
    }

    public zzg(int code, IOException cause, String message) {
        super(message, cause);
        this.a = code;
    }
}
