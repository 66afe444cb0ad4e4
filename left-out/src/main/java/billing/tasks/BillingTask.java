// Left out of the build: the library cases of src/main/java/billing/tasks/BillingTask.java (Play Billing, OkHttp
// DiskLruCache, GMA and measurement internals copied into that merged Callable), moved here unchanged. Case 5
// (a ConvertFragment update reached only through GMA-internal holder types, built nowhere) moved with them.
// The app case 1 (QR scanner start) stays in the class.

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import cache.DiskCache;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.TaggingLibraryJsInterface;
import com.google.android.gms.internal.ads.m00;
import com.google.android.gms.internal.ads.t00;
import com.google.android.gms.internal.ads.zzfzw;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzhg;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzki;
import com.google.android.gms.internal.play_billing.zzlq;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzpg;

import connection.ConnectionObserver;

import billing.tasks.e_2;

import brivelin.app.main.AppUtils;
import brivelin.app.main.RemoteDiaClickListener;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.Callable;

import app.convert.ConvertFragment;

import tasks.DownloadTask;

    // ...
    /**
     * Always selects the default branch; the zzbh and string arguments are not kept.
     */
    public BillingTask(zzjd payload, zzbh zzbh, final String s) {
        this.type = 8;
        this.payload = payload;
    }

    // ...
            case 0: {
                FfmpegArgs ffmpegArgs = (FfmpegArgs) payload;
                int previousState;
                // State 3 is checked under the lock so a closed client returns without probing the
                // service.
                synchronized (ffmpegArgs.client.lock) {
                    if (ffmpegArgs.client.state == 3) {
                        return null;
                    }
                    previousState = ffmpegArgs.client.state;
                }
                Bundle bundle = null;
                // The string tested is null, so this branch never runs and bundle stays null;
                // every probe below uses the Y call.
                if (!TextUtils.isEmpty(null)) {
                    bundle = new Bundle();
                    bundle.putString("accountName", null);
                    ItemAdapter billingConnector = ffmpegArgs.client;
                    zze.b(bundle, billingConnector.versionName, billingConnector.extraParams);
                }
                zzan service;
                int responseCode = 3;
                int errorCode;
                boolean logDirectly;
                String errorDetails = null;
                try {
                    synchronized (ffmpegArgs.client.lock) {
                        service = ffmpegArgs.client.service;
                    }
                    ItemAdapter billingConnector2 = ffmpegArgs.client;
                    if (service == null) {
                        billingConnector2.setState(0);
                        e_2 missingService = SetupResults.SERVICE_MISSING;
                        ffmpegArgs.client.logError(119, 6, missingService);
                        ffmpegArgs.deliverResult(missingService);
                        return null;
                    }
                    final String packageName = billingConnector2.context.getPackageName();
                    // Probe API versions from the newest down, first for subscriptions, then for in-app items
                    int subsLevel = 0;
                    // Probes from 23 down to 3 and stops at the first level answering 0; if none
                    // does, subsLevel stays 0 and subscriptions count as unsupported.
                    for (int level = 23; level >= 3; level--) {
                        responseCode = bundle == null ? service.Y(level, packageName, "subs") : service.Q1(level, packageName, "subs", bundle);
                        if (responseCode == 0) {
                            zze.e("BillingClient", "highestLevelSupportedForSubs: " + level);
                            subsLevel = level;
                            break;
                        }
                    }
                    // Any level from 3 up counts as subscription support; errorCode 9 is only
                    // logged if setup later fails.
                    ffmpegArgs.client.subscriptionsSupported = subsLevel >= 3;
                    if (subsLevel < 3) {
                        zze.e("BillingClient", "In-app billing API does not support subscription on this device.");
                        errorCode = 9;
                    } else {
                        errorCode = 1;
                    }
                    // responseCode after this loop decides success: it is 0 only if some in-app
                    // level answered 0, so subscription results alone never make setup succeed.
                    for (int level = 23; level >= 3; level--) {
                        responseCode = bundle == null ? service.Y(level, packageName, "inapp") : service.Q1(level, packageName, "inapp", bundle);
                        if (responseCode == 0) {
                            ffmpegArgs.client.inAppLevel = level;
                            zze.e("BillingClient", "mHighestLevelSupportedForInApp: ".concat(String.valueOf(level)));
                            break;
                        }
                    }
                    ItemAdapter billingConnector3 = ffmpegArgs.client;
                    int inAppLevel = billingConnector3.inAppLevel;
                    // Each flag is derived from one level; for example inAppLevel 18 sets 17 and
                    // below true and 19 and above false.
                    billingConnector3.supportsLevel21 = inAppLevel >= 21;
                    billingConnector3.supportsLevel20 = inAppLevel >= 20;
                    billingConnector3.supportsLevel19 = inAppLevel >= 19;
                    billingConnector3.supportsLevel17 = inAppLevel >= 17;
                    billingConnector3.supportsLevel16 = inAppLevel >= 16;
                    billingConnector3.supportsLevel15 = inAppLevel >= 15;
                    billingConnector3.supportsLevel14 = inAppLevel >= 14;
                    billingConnector3.supportsLevel12 = inAppLevel >= 12;
                    billingConnector3.supportsLevel9 = inAppLevel >= 9;
                    billingConnector3.supportsLevel6 = inAppLevel >= 6;
                    // inAppLevel is whatever the client held before if no level answered, so this
                    // check reads that earlier value.
                    if (inAppLevel < 3) {
                        zze.f("BillingClient", "In-app billing API version 3 is not supported on this device.");
                        errorCode = 36;
                    }
                    // When the client was not in state 1 beforehand, events are built and sent to
                    // the logger here instead of going through the client helpers.
                    logDirectly = previousState != 1;
                    if (responseCode != 0) {
                        ffmpegArgs.client.setState(0);
                    } else {
                        ConnectionObserver observer;
                        synchronized (ffmpegArgs.client.lock) {
                            // The state is rechecked because the client may have been closed while
                            // the service calls ran unlocked.
                            if (ffmpegArgs.client.state == 3) {
                                return null;
                            }
                            ffmpegArgs.client.setState(2);
                            observer = ffmpegArgs.client.connectionObserver;
                        }
                        if (observer != null) {
                            // The observer is called outside the lock so its callback cannot block
                            // other users of the lock.
                            observer.onConnected(ffmpegArgs.client.supportsLevel21);
                        }
                    }
                } catch (Exception e) {
                    logDirectly = previousState != 1;
                    zze.g("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
                    // Maps the exception to a code: dead binder 101, other remote errors 100,
                    // security 102, anything else 42; only 42 also records a description.
                    errorCode = e instanceof DeadObjectException ? 101 : e instanceof RemoteException ? 100 : e instanceof SecurityException ? 102 : 42;
                    errorDetails = errorCode == 42 ? FileEntry.describe(e) : null;
                    ffmpegArgs.client.setState(0);
                    // Forcing 6 routes every exception into the failure branch below.
                    responseCode = 6;
                }
                if (responseCode == 0) {
                    ItemAdapter billingConnector4 = ffmpegArgs.client;
                    try {
                        if (logDirectly) {
                            com.google.android.gms.internal.play_billing.a_2 logger = billingConnector4.logger;
                            zzhg event = zzlq.q();
                            zzke details = zzki.t();
                            details.h(0);
                            event.g();
                            zzlq.p((zzlq) event.b, (zzki) details.e());
                            logger.G((zzlq) event.e());
                        } else {
                            billingConnector4.logEvent(FileEntry.createEvent(6));
                        }
                    } catch (Throwable e2) {
                        zze.g("BillingClient", "Unable to log.", e2);
                    }
                    ffmpegArgs.deliverResult(SetupResults.OK);
                } else {
                    e_2 failure = SetupResults.FAILED;
                    try {
                        if (logDirectly) {
                            zzke details = zzki.t();
                            details.h(failure.a);
                            details.g();
                            zzki.q((zzki) details.b, failure.b);
                            details.j(errorCode);
                            if (errorDetails != null) {
                                details.g();
                                zzki.p((zzki) details.b, errorDetails);
                            }
                            com.google.android.gms.internal.play_billing.a_2 logger = ffmpegArgs.client.logger;
                            zzhg event = zzlq.q();
                            event.g();
                            zzlq.p((zzlq) event.b, (zzki) details.e());
                            logger.G((zzlq) event.e());
                        } else {
                            ffmpegArgs.client.logFailure(errorCode, 6, failure, errorDetails);
                        }
                    } catch (Throwable e3) {
                        zze.g("BillingClient", "Unable to log.", e3);
                    }
                    ffmpegArgs.deliverResult(SetupResults.FAILED);
                }
                return null;
            }
    // ...
            case 2: {
                // Locking the cache object keeps trimming and rebuilding from interleaving with
                // other users that lock the same cache.
                synchronized ((DiskCache) this.payload) {
                    // A null writer means the cache is not open, so nothing is done.
                    if (((DiskCache) this.payload).writer != null) {
                        final DiskCache cache = (DiskCache) this.payload;
                        cache.trim();
                        if (((DiskCache) this.payload).needsRebuild()) {
                            ((DiskCache) this.payload).rebuild();
                            ((DiskCache) this.payload).pendingOps = 0;
                        }
                    }
                   return null;
                }
            }
            case 3: {
                zzfzw ignored = zzs.zza;
                zzt.zzc();
                return zzs.zzT((Uri) payload);
            }
            case 4: {
                final URL url = (URL) payload;
                final Bitmap decodeStream = BitmapFactory.decodeStream(url.openStream());
                // Density 160 makes the bitmap count as baseline density, so the drawable is
                // scaled against system resources from that base.
                decodeStream.setDensity(160);
                // Network and decode errors surface as IOException from call; if decodeStream
                // returns null, setDensity throws NullPointerException.
                return new BitmapDrawable(Resources.getSystem(), decodeStream);
            }
            case 5: {
                ((ConvertFragment) ((t00) ((m00) payload).c).c).binding.content.update();
                return null;
            }
            case 6: {
                return ((TaggingLibraryJsInterface) payload).getViewSignals();
            }
            case 7: {
                return new com.google.android.gms.internal.measurement.zzt(((zzht) payload).l);
            }
            default: {
                // Type 8 and any unknown type end here; after the worker-thread check this branch
                // always throws.
                zzjd jd = (zzjd) payload;
                jd.a.W();
                DownloadTask worker = jd.a.h;
                zzpg.U(worker);
                worker.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
    // ...

