// Left out of the build: from src/main/java/brivelin/app/main/ConsentFormShower.java, the consent-SDK internals
// (zzj readiness lock and stored consent_status reads) inlined into showConsentForm, and their imports, moved here
// unchanged; the method now reads ConsentInformation.getConsentStatus()/canRequestAds() (stubs/com/google/android/ump).
import com.google.android.gms.internal.consent_sdk.zzj;
    // ...
import consent.ConsentFormError;
    // ...
        zzj consentInformation = (zzj) consentInfo.consentInformation;
        boolean ready;
        synchronized (consentInformation.c) {
            ready = consentInformation.f;
    // ...
        if (ready) {
    // ...
            consentInformation.a.b.getInt("consent_status", 0);
    // ...
        boolean readyForStatus;
        synchronized (consentInformation.c) {
            readyForStatus = consentInformation.f;
