// Left out of the build: from src/main/java/brivelin/app/main/ConsentResultCallback.java, the imports of the consent-SDK
// internal types it implemented and read, moved here unchanged; the class now uses com.google.android.ump.
import com.google.android.gms.internal.consent_sdk.zzj;
    // ...
import consentform.ConsentFormError;
import consent.ConsentFormListener;
