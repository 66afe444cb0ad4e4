// Stand-in for InMobi (com.inmobi.sdk.SdkInitializationListener), which no registry serves.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    /** A null error means the SDK is ready. */
    void onInitializationComplete(Error error);
}
