// Moved from src/main/java/brivelin/app/main/CallbackTask.java (default case): the inlined ZoomSurfaceView
// content-size update (ZoomLayout internals); the case now calls ZoomEngine.setContentSize.
                zoomView.k = true;
                id.h_2 engine = zoomView.a;
                if ((engine.c() != v1) || (engine.b() != v12)) {
                    engine.f(v1, v12);
                    zoomView.a();
                }

// Also moved (case 10): the inlined UMP ConsentInformation.getConsentStatus() internals; the case now calls getConsentStatus().
                    zzj consentInfo = (zzj) ((versions.ComponentAdapter) target).delegate;
                    boolean initialized;
                    // The initialized flag is read under the consent object's lock so a concurrent
                    // update is seen consistently.
                    synchronized (consentInfo.c) {
                        initialized = consentInfo.f;
                    }
                    // Yields 1 only when consent info has finished initializing and the stored
                    // status is 3; before initialization it is always 0.
                    int auth = (!initialized ? 0 : consentInfo.a.b.getInt("consent_status", 0)) == 3 ? 1 : 0;
