// Moved from src/main/java/brivelin/app/main/BackgroundTask.java (kind 0): the inlined FirebaseAnalytics.logEvent
// internals; the case now calls analytics.logEvent("hd_general", params).
                    zzez measure = analytics.a;
                    // Every event goes out under the one name "hd_general", with the real event
                    // name carried as a parameter.
                    com.google.android.gms.internal.measurement.r1_2 task = new com.google.android.gms.internal.measurement.r1_2(measure, null, "hd_general", params, false);
                    measure.a(task);
