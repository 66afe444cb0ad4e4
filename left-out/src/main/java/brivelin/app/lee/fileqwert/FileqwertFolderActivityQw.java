// Inlined androidx.core 1.16 insets-dispatch code (ViewGroupCompat.installCompatInsetsDispatch), moved unchanged out of
// INSTALL_INSET_DISPATCH(View) in src/main/java/brivelin/app/lee/fileqwert/FileqwertFolderActivityQw.java: androidx.core 1.6.0
// on the classpath has no such API. Never compiled. The method keeps its SDK check.
        WindowInsets insets = InsetsDispatchState.consumedInsets;
    // (after the SDK check:)
        InsetsDispatchListener listener = new InsetsDispatchListener();
        view.setTag(R.id.tag_compat_insets_dispatch, listener);
        view.setOnApplyWindowInsetsListener(listener);
        InsetsDispatchState.dispatchInstalled = true;
