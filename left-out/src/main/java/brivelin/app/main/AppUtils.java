// Moved unchanged from src/main/java/brivelin/app/main/AppUtils.java: inlined Play services ModuleInstallClient and ML Kit GmsBarcodeScanner internals (now ModuleInstall.getClient().installModules, GmsBarcodeScanning.getClient and startScan); not compiled.
// ---- lines 87,94 of the first commit
        ScannerModule module = new ScannerModule(context, new ModuleOptions(0, false));
        ArrayList apis = new ModuleInstallRequest.Builder().a;
        apis.add(module);
        ModuleInstallRequest moduleInstallRequest = new ModuleInstallRequest(apis);
        Task installTask = new zay(context, zay.j, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS).installModules(moduleInstallRequest);
        ComponentAdapter successListener = new ComponentAdapter(22, onSuccessCallback);
        PendingTask pendingTask = (PendingTask) installTask;
        pendingTask.addOnSuccessListener(TaskExecutors.a, successListener);
// ---- lines 145,179 of the first commit
        ModuleOptions moduleOptions = new ModuleOptions(formats[0] | 0x100, true);
        ScannerModule module = null;
        try {
            module = new ScannerModule(di, moduleOptions);
        } catch (Exception unused) {
        }
        if (module != null) {
            Context context = module.context;
            PendingTask resultTask;
            // Play Services versions below 221500000 fail immediately with error 207 instead of
            // starting the scanner.
            if (GoogleApiAvailabilityLight.a(context) < 221500000) {
                module.reportError(207, SystemClock.elapsedRealtime(), System.currentTimeMillis());
                resultTask = (PendingTask) Tasks.forException(new MlKitException("Code scanner module is not supported on current Google Play Services version, please upgrade.", 207));
            } else {
                zay client = new zay(context, zay.j, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);

                OptionalModuleApi[] optionalModuleApiArr = new OptionalModuleApi[1];
                optionalModuleApiArr[0] = ScannerApi.API;
                Preconditions.checkNotNull(optionalModuleApiArr[0], "Requested API must not be null.");
                ApiFeatureRequest featureRequest = ApiFeatureRequest.q(Arrays.asList(optionalModuleApiArr), false);
                PendingTask availabilityTask;
                // With no APIs left to check, availability resolves at once as available.
                if (featureRequest.a.isEmpty()) {
                    availabilityTask = (PendingTask) Tasks.forResult(new ModuleAvailabilityResponse(0, true));
                } else {
                    TaskApiCall.Builder builder = TaskApiCall.builder();
                    builder.c = new Feature[]{zav.a};
                    builder.d = 27301;
                    builder.b = false;
                    builder.a = new zal(client, featureRequest);
                    availabilityTask = (PendingTask) client.c(0, builder.build());
                }
                resultTask = availabilityTask.continueWithTask(new ModuleContinuation(13, module));
            }
