/*
 * Adapts one shared `target` object to several callback interfaces, with each method casting
 * `target` to the type it expects, so an instance only serves the callbacks that match what it was
 * built with. The int constructor builds either a synchronized map of string keys to lifecycle
 * callbacks, used by the bundle save and restore pair, or an atomic counter. The object
 * constructor wraps an existing receiver instead. Task callbacks pass outcomes on: a settings
 * result sends stored reports, and a finished task resumes or cancels a suspended call.
 */
package callbacks;

import analytics.AnalyticsConnectorImpl;

import analyticsrules.EventRules;

import android.os.Bundle;
import android.util.Log;

import collection.CompactMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.api.internal.zaca;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import consent.ConsentDelayTask;

import continuations.ResumableCall;

import interstitial.InterstitialHost;

import quality.QualityOption;

import reporting.ReportController;

import requests.HttpRequest;

import settings.AppSettings;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import toggles.ViewToggler;

import updates.UpdateCallback;

public final class CallbackHandler implements CreateCallback, zaj, SuccessContinuation, OnCompleteListener, UpdateCallback {
    /**
     * The runtime type varies by use, and a method called on an instance holding a different type
     * fails with ClassCastException.
     */
    public Object target;

    /**
     * Only 4 yields the synchronized map; every other value, including 0, yields a counter
     * starting at 0.
     */
    public CallbackHandler(int i) {
        switch (i) {
            case 4:
                this.target = Collections.synchronizedMap(new CompactMap(0));
                return;
            default:
                this.target = new AtomicInteger(0);
                return;
        }
    }

    @Override
    public void onUpdate(HttpRequest httpRequest) {
        ((ViewToggler) this.target).handle(httpRequest);
    }

    /**
     * Returns false when `d` is null, otherwise whatever `b()` returns.
     */
    public boolean isRunning() {
        zaca client = ((zabe) this.target).d;
        return client != null && client.b();
    }

    /**
     * Each callback receives the sub-bundle saved under its own key by saveStates. A null bundle
     * still calls every callback, passing null.
     */
    public void restoreStates(Bundle bundle) {
        Map map = (Map) this.target;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            ((LifecycleCallback) entry.getValue()).d(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
        }
    }

    /**
     * With a null bundle nothing is written. Otherwise each callback fills a fresh bundle, which
     * is nested under its key so restoreStates can find it again.
     */
    public void saveStates(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Map map = (Map) this.target;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Bundle bundle2 = new Bundle();
            ((LifecycleCallback) entry.getValue()).g(bundle2);
            bundle.putBundle((String) entry.getKey(), bundle2);
        }
    }

    @Override
    public Task then(Object obj) {
        AppSettings appSettings = (AppSettings) obj;
        InterstitialHost interstitialHost = (InterstitialHost) this.target;
        // Without settings nothing is sent, but the returned task still completes, so later
        // continuations run.
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Tasks.e(null);
        }
        ReportController reportController = (ReportController) interstitialHost.controller;
        // Preparation runs before the send, and `reportsSent` is completed only after the send
        // call returns.
        ReportController.prepare(reportController);
        reportController.reportManager.sendReports(null, reportController.config.value);
        reportController.reportsSent.setResult(null);
        return Tasks.e(null);
    }

    @Override
    public void onComplete(Task task) {
        ResumableCall call = (ResumableCall) this.target;
        Exception exception = task.i();
        // Three outcomes: an exception resumes the call with that exception wrapped, no exception
        // with `k()` true cancels it, and otherwise it resumes with `j()`.
        if (exception == null) {
            if (task.k()) {
                call.cancel(null);
                return;
            } else {
                call.resumeWith(task.j());
                return;
            }
        }
        call.resumeWith(new ConsentDelayTask(exception));
    }

    @Override
    public void onCreate(Bundle bundle) {
        QualityOption qualityOption;
        AnalyticsConnectorImpl connector = (AnalyticsConnectorImpl) this.target;
        // When either "clx" is a listed origin or "_ae" a listed event name, nothing is logged.
        if (!EventRules.origins.contains("clx") && !EventRules.eventNames.contains("_ae")) {
            qualityOption = EventRules.paramNames;
            int i = qualityOption.size;
            // logs only when none of the listed keys is present
            for (int i2 = 0; i2 < i; i2++) {
                if (bundle.containsKey((String) qualityOption.get(i2))) {
                    return;
                }
            }
            // The flag is written into the caller's bundle itself before it is logged.
            bundle.putLong("_r", 1L);
            connector.measurement.logEvent("clx", "_ae", bundle);
            return;
        }
    }

    public CallbackHandler(Object obj) {
        this.target = obj;
    }

    /**
     * `target` stays null until assigned directly, and every callback above dereferences it.
     */
    public CallbackHandler() {
    }
}
