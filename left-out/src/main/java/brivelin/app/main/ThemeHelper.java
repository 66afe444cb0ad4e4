// Moved from src/main/java/brivelin/app/main/ThemeHelper.java (setNightMode, below API 31): an inlined copy of
// AppCompatDelegate.setDefaultNightMode (h.p_2 = AppCompatDelegate, s.f = ArraySet); the class now calls the public method.
            // Skips the update when the stored mode already matches, so live delegates are not
            // re-applied for nothing.
            if ((appMode == -1 || appMode == 0 || appMode == 1 || appMode == 2) && h.p_2.b != appMode) {
                h.p_2.b = appMode;
                Object lock = h.p_2.h_3;
                // The delegate set is shared and guarded by this lock; iterating it without
                // holding the lock could race with delegates being added or removed.
                synchronized (lock) {
                    // re-apply the night mode to every delegate that is still alive
                    s.f delegates = h.p_2.g_3;
                    s.a_2 iterator = new s.a_2(delegates);
                    while (iterator.hasNext()) {
                        h.p_2 delegate = (h.p_2) ((WeakReference) iterator.next()).get();
                        // Delegates are held weakly, so entries whose owner was collected come
                        // back null and are skipped.
                        if (delegate != null) {
                            ((h.a0_2) delegate).o(true, true);
                        }
                    }
                }
            }
