// Left out of the build: from src/main/java/brivelin/app/main/AnalyticsLogger.java, the Firebase measurement internals
// inlined into logHdSite/logHdStream (FirebaseAnalytics.logEvent), moved here unchanged; the methods now call
// FirebaseAnalytics.logEvent (stubs/com/google/firebase/analytics).
import com.google.android.gms.internal.measurement.zzez;
    // ...
		zzez measurement = ((FirebaseAnalytics) instance.firebaseAnalytics).a;
		measurement.getClass();
		measurement.a(new com.google.android.gms.internal.measurement.r1_2(measurement, null,  "hd_site", bundle,false));
    // ...
		zzez measurement = ((FirebaseAnalytics) instance.firebaseAnalytics).a;
		measurement.getClass();
		measurement.a(new com.google.android.gms.internal.measurement.r1_2(measurement, null,  "hd_stream", bundle,false));
