/*
 * Declares an empty final class with no fields or methods.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzi {
}
