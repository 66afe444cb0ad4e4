/*
 * A single Runnable that carries a kind tag and two untyped arguments. On run it casts them
 * according to kind and performs one small piece of deferred work: finishing a job, playback
 * listener and analytics updates, surface swaps, an upload trigger, network-type detection,
 * wake-lock release, provider hand-off, thread setup or future completion. The caller picks the
 * kind at construction, and the casts in run must match it or a ClassCastException results. Some
 * branches chain further work: kind 22 starts a thread running kind 23 with the same flag, and
 * kind 3 runs another DispatchRunnable while holding a lock.
 */
package app.scheduling;

import analytics.AnalyticsCollector;
import analytics.CountersEvent;
import analytics.EventAction;
import analytics.EventTime;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.StrictMode;
import android.view.Surface;
import android.view.View;

import androidx.activity.e0_2;
import androidx.fragment.app.s0_2;
import androidx.media3.ui.PlayerView;

import app.download.DeleteDialogState;
import app.shared.MultiHolder;
import app.util.DownloadItem;
import app.util.VideoSize;

import audio.AudioManagers;

import billing.BillingOwner;
import billing.SourceHandler;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.ads.lk;
import com.google.common.util.concurrent.ListenableFuture;

import components.LazySet;
import components.OptionalProvider;

import core.AudioCallback;
import core.DisplayInfoHelper;
import core.HandlerWrapper;
import core.ItemPosition;
import core.NetworkTypeObserver;
import core.PendingUpdate;
import core.ValueSink;

import dispatch.EventDispatcher;

import errors.Errors;

import events.AppEvent;

import executors.SettableFuture;
import executors.ThreadConfig;

import font.FontCallback;

import fragments.ViewStates;

import futures.ResolvableFuture;

import host.InterstitialHost;

import inject.DeferredHandler;
import inject.Provider;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import playback.GuardedTask;
import playback.PlaybackController;
import playback.SharedState;
import playback.Worker;

import player.ComponentListener;
import player.CueGroup;
import player.DecoderCounters;
import player.DeleteConfirmListener;
import player.PlayerImpl;
import player.VideoSizeEvent;

import receivers.MultiReceiver;

import renderer.VideoListenerAdapter;
import renderer.VideoRenderer;

import runtime.TransportContext;
import runtime.TransportHandle;
import runtime.TransportRuntime;

import source.MediaSource2;

import state.StateHolder;

import surface.SurfaceOutput;

import tasks.SerialExecutor;

import tracks.TrackEvent;

import transport.Priority;

import upload.UploadTrigger;

import wakelock.WakeLockController;

public final class DispatchRunnable implements Runnable {
    /**
     * Kinds 0 to 28 have their own branches; any other value reaches the default, which passes the
     * two arguments to a static method of PlayerView.
     */
    public final int kind;
    /**
     * The types of first and second depend entirely on kind; for example, kind 8 expects a
     * SerialExecutor and a Runnable, and kind 15 a SurfaceOutput and a SurfaceTexture.
     */
    public final Object first;
    public final Object second;

    /**
     * Used by kind 26. While the set's values list is still null, the provider is queued for
     * later. Once values exists, the provider is resolved at once and its result is added. Holding
     * the set's monitor makes the null check and the add one step for any other code that
     * synchronizes on the same set.
     */
    private final void enqueueOrDeliver() {
        LazySet lazySet = (LazySet) this.first;
        Provider provider = (Provider) this.second;
        synchronized (lazySet) {
            if (lazySet.values == null) {
                lazySet.providers.add(provider);
            } else {
                lazySet.values.add(provider.get());
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only kind 21 changes this. It stays 0 when detection exits early: no
        // ConnectivityManager, a SecurityException, or subtype 20 below SDK 29.
        int networkType = 0;
        switch (this.kind) {
            // Reports the job as finished with the reschedule flag false, so the job service is
            // not asked to run it again.
            case 0:
                int schedulerId = JobInfoSchedulerService.a;
                ((JobInfoSchedulerService) this.first).jobFinished((JobParameters) this.second, false);
                return;
            case 1:
                androidx.activity.o_2 activity = (androidx.activity.o_2) this.first;
                e0_2 dispatcher = (e0_2) this.second;
                int activityId = androidx.activity.o_2.t;
                activity.a_4.a(new androidx.activity.h_2(dispatcher, activity));
                return;
            // Acts only while the operation is still in the list. It removes the operation before
            // applying ViewStates to its view, so a second run with the same operation finds it
            // gone and does nothing.
            case 2:
                ArrayList arrayList = (ArrayList) this.first;
                s0_2 operation = (s0_2) this.second;
                if (arrayList.contains(operation)) {
                    arrayList.remove(operation);
                    View view = operation.c.H;
                    int state = operation.a;
                    ViewStates.apply(view, state);
                    return;
                }
                return;
            // The worker is flushed before the lock is taken. Clearing the shared state and
            // running the nested runnable happen under one hold of the state's lock, so code
            // synchronized on that lock never sees the cleared state before the nested work has
            // run.
            case 3:
                GuardedTask guardedTask = (GuardedTask) this.first;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.second;
                ((Worker) guardedTask.worker).flush();
                SharedState sharedState = (SharedState) guardedTask.state;
                synchronized (sharedState.lock) {
                    sharedState.clear();
                    dispatchRunnable.run();
                }
                return;
            case 4:
                PlaybackController controller = (PlaybackController) this.first;
                InterstitialHost interstitialHost = (InterstitialHost) this.second;
                controller.pendingResult.set(controller.createResult(interstitialHost, controller.options, 0));
                return;
            case 5:
                ((ValueSink) this.first).accept(this.second);
                return;
            case 6:
                ((SourceHandler) this.first).handle((TrackEvent) this.second);
                return;
            // Requests an upload for the trigger's transport context with priority raised to
            // HIGHEST and attempt 1. Any exception is swallowed, so the latch is counted down
            // either way and a thread waiting on it is released even when the upload fails.
            case 7:
                UploadTrigger uploadTrigger = (UploadTrigger) this.first;
                CountDownLatch countDownLatch = (CountDownLatch) this.second;
                try {
                    TransportHandle transportHandle = uploadTrigger.transport;
                    Priority priority = Priority.HIGHEST;
                    TransportContext transportContext = transportHandle.transportContext.withPriority(priority);
                    TransportRuntime.getInstance().uploader.upload(transportContext, 1);
                } catch (Exception unused) {
                }
                countDownLatch.countDown();
                return;
            // The finally block asks the executor to schedule its next task even when this task
            // throws, so one failure does not leave the rest of the serial queue unstarted.
            case 8:
                SerialExecutor serialExecutor = (SerialExecutor) this.first;
                Runnable runnable = (Runnable) this.second;
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.scheduleNext();
                }
            case 9:
                ((FontCallback) this.first).onFontLoaded((Typeface) this.second);
                return;
            // Casts field b of the first argument to VideoRenderer and forwards the new size to
            // that renderer's listener.
            case 10:
                ((VideoRenderer) ((com.google.android.gms.internal.play_billing.a_2) this.first).b).listener.onVideoSizeChanged((VideoSize) this.second);
                return;
            // Delivers the cue group to the text output of the player reached through the
            // adapter's component listener.
            case 11:
                VideoListenerAdapter listenerAdapter = (VideoListenerAdapter) this.first;
                CueGroup cueGroup = (CueGroup) this.second;
                ComponentListener componentListener = listenerAdapter.componentListener;
                String tag = ItemPosition.TAG;
                InterstitialHost.deliverCues(componentListener.player.textOutput, cueGroup);
                return;
            // The size is stored on the player before event 25 is queued, so a listener that reads
            // the player's size while handling the event sees the new value.
            case 12:
                VideoListenerAdapter sizeAdapter = (VideoListenerAdapter) this.first;
                VideoSize videoSize = (VideoSize) this.second;
                ComponentListener sizeListener = sizeAdapter.componentListener;
                String sizeTag = ItemPosition.TAG;
                PlayerImpl sizePlayer = sizeListener.player;
                sizePlayer.videoSize = videoSize;
                sizePlayer.listeners.queueEvent(25, new VideoSizeEvent(videoSize));
                return;
            // Stores the item as the player's current video format, then reports analytics event
            // 1017 at the collector's current event time.
            case 13:
                VideoListenerAdapter formatAdapter = (VideoListenerAdapter) this.first;
                DownloadItem downloadItem = (DownloadItem) this.second;
                ComponentListener formatListener = formatAdapter.componentListener;
                String formatTag = ItemPosition.TAG;
                PlayerImpl formatPlayer = formatListener.player;
                formatPlayer.videoFormat = downloadItem;
                AnalyticsCollector formatAnalytics = formatPlayer.analytics;
                formatAnalytics.reportEvent(formatAnalytics.currentEventTime(), 1017, new EventAction(22));
                return;
            // Reports event 1020 with the decoder counters, timed against the playing period of
            // the collector's period queue. It then clears the player's video format, so a format
            // stored by kind 13 lasts only until counters are reported here.
            case 14:
                VideoListenerAdapter countersAdapter = (VideoListenerAdapter) this.first;
                DecoderCounters decoderCounters = (DecoderCounters) this.second;
                synchronized (decoderCounters) {
                }
                ComponentListener countersListener = countersAdapter.componentListener;
                String countersTag = ItemPosition.TAG;
                PlayerImpl countersPlayer = countersListener.player;
                AnalyticsCollector countersAnalytics = countersPlayer.analytics;
                EventTime eventTime = countersAnalytics.eventTimeFor((BillingOwner) countersAnalytics.periodQueue.playingPeriod);
                countersAnalytics.reportEvent(eventTime, 1020, new CountersEvent(eventTime, decoderCounters, 1));
                countersPlayer.videoFormat = null;
                return;
            // Builds a new Surface from the given texture, points each listener's player at it,
            // and only then releases the previous texture and surface. The players in the list are
            // therefore never left outputting to a released surface. On the first call both old
            // values are null and nothing is released.
            case 15:
                SurfaceOutput surfaceOutput = (SurfaceOutput) this.first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                SurfaceTexture oldTexture = surfaceOutput.surfaceTexture;
                Surface oldSurface = surfaceOutput.surface;
                Surface newSurface = new Surface(surfaceTexture);
                surfaceOutput.surfaceTexture = surfaceTexture;
                surfaceOutput.surface = newSurface;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added during the
                // loop are not switched to the new surface.
                for (ComponentListener listener : (CopyOnWriteArrayList<ComponentListener>) surfaceOutput.listeners) {
                    PlayerImpl surfacePlayer = listener.player;
                    int instanceCount = PlayerImpl.instanceCount;
                    surfacePlayer.setVideoOutput(newSurface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
            case 16:
                ((DeleteDialogState) this.first).setFuture((ListenableFuture) this.second);
                return;
            case 17:
                ((DeleteDialogState) this.first).setSource((MediaSource2) this.second);
                return;
            // The AudioManager is cached in the static field before the callback is notified, so
            // the field is already set when the callback runs.
            case 18:
                Context context = (Context) this.first;
                AudioCallback audioCallback = (AudioCallback) this.second;
                AudioManagers.audioManager = (AudioManager) context.getSystemService("audio");
                audioCallback.notifyReady();
                return;
            // Applies the listener to the current state and stores the result back. It posts a
            // PendingUpdate with the new state only if the handler's looper thread is still alive.
            // With a dead thread the state still changes, but no update is posted.
            case 19:
                StateHolder stateHolder = (StateHolder) this.first;
                Object newState = stateHolder.state = ((DeleteConfirmListener) this.second).apply(stateHolder.state);
                PendingUpdate pendingUpdate = new PendingUpdate(stateHolder, newState, 1);
                HandlerWrapper handlerWrapper = (HandlerWrapper) stateHolder.handler;
                if (handlerWrapper.handler.getLooper().getThread().isAlive()) {
                    handlerWrapper.post(pendingUpdate);
                    return;
                }
                return;
            // Registers a MultiReceiver of kind 12, targeting the observer, for
            // connectivity-change broadcasts.
            case 20:
                NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) this.first;
                Context context2 = (Context) this.second;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context2.registerReceiver(new MultiReceiver(12, networkTypeObserver), intentFilter);
                return;
            // Classifies the active network into an int and hands it to the observer that the
            // receiver targets.
            case 21:
                MultiReceiver multiReceiver = (MultiReceiver) this.first;
                Context context3 = (Context) this.second;
                NetworkTypeObserver observer = (NetworkTypeObserver) multiReceiver.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) context3.getSystemService("connectivity");
                // Every early exit breaks out of this block straight to the reporting step, with
                // networkType as it stands at that point.
                detect: {
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo;
                        try {
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException unused2) {
                            break detect;
                        }
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            // Traced through the branches: type 1 gives 2, type 6 gives 5, type 9
                            // gives 7, and any other type except 0, 4 and 5 gives 8. Types 0, 4
                            // and 5 fall through to the subtype switch below.
                            int type = activeNetworkInfo.getType();
                            if (type != 0) {
                                if (type == 1) {
                                    networkType = 2;
                                    break detect;
                                }
                                if (type != 4 && type != 5) {
                                    if (type != 6) {
                                        if (type != 9) {
                                            networkType = 8;
                                            break detect;
                                        }
                                        networkType = 7;
                                        break detect;
                                    }
                                    networkType = 5;
                                    break detect;
                                }
                            }
                            // Mobile connections are classified by their subtype
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    networkType = 3;
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkType = 4;
                                    break;
                                case 13:
                                    networkType = 5;
                                    break;
                                case 18:
                                    networkType = 2;
                                    break;
                                case 20:
                                    // Subtype 20 gives 9 only on SDK 29 or later; on older SDKs
                                    // networkType stays 0.
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        networkType = 9;
                                    }
                                    break;
                                // Any subtype not listed, such as 16 or 19, gives 6.
                                default:
                                    networkType = 6;
                                    break;
                            }
                        } else {
                            // No active network, or one that is not connected, gives 1.
                            networkType = 1;
                        }
                    }
                }
                // On SDK 31 and up, a result of 5 is not reported directly;
                // DisplayInfoHelper.register receives the context and observer instead. Every
                // other result goes straight to updateNetworkType.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    DisplayInfoHelper.register(context3, observer);
                } else {
                    observer.updateNetworkType(networkType);
                }
                return;
            // Does nothing unless the flag is set. When it is set, a new named thread runs kind 23
            // with the same holder and flag, so the release happens off the calling thread.
            case 22:
                WakeLockController wakeLockController = (WakeLockController) this.first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                lk wakeLockHolder = (lk) wakeLockController.holder;
                wakeLockHolder.getClass();
                if (atomicBoolean.get()) {
                    new Thread(new DispatchRunnable(23, wakeLockHolder, atomicBoolean), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
            // The flag is read again while holding the holder's monitor, so a flag cleared between
            // scheduling and running cancels the release. The WakeLock in field b is released only
            // when it is non-null.
            case 23:
                lk lockHolder = (lk) this.first;
                AtomicBoolean releaseFlag = (AtomicBoolean) this.second;
                synchronized (lockHolder) {
                    if (releaseFlag.get()) {
                        PowerManager.WakeLock wakeLock = lockHolder.b;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            case 24:
                ((EventDispatcher) this.first).dispatch((AppEvent) this.second);
                return;
            // Allows a single hand-off. If the delegate is no longer the EMPTY sentinel,
            // Errors.illegalState is called and nothing else happens. Otherwise the pending
            // handler is taken and nulled, and the provider is installed, all under the lock. The
            // handler is then called outside the lock with the provider.
            case 25:
                OptionalProvider optionalProvider = (OptionalProvider) this.first;
                Provider provider = (Provider) this.second;
                Object currentDelegate = optionalProvider.delegate;
                Object emptyDelegate = OptionalProvider.EMPTY;
                if (currentDelegate != emptyDelegate) {
                    Errors.illegalState("provide() can be called only once.");
                    return;
                }
                DeferredHandler handler;
                synchronized (optionalProvider) {
                    handler = optionalProvider.handler;
                    optionalProvider.handler = null;
                    optionalProvider.delegate = provider;
                }
                handler.handle(provider);
                return;
            case 26:
                enqueueOrDeliver();
                return;
            // Applies the configured priority and, when present, the StrictMode policy to the
            // current thread before running the wrapped task, so both are in force for the whole
            // task. A null policy leaves the thread's existing policy unchanged.
            case 27:
                ThreadConfig threadConfig = (ThreadConfig) this.first;
                Runnable wrapped = (Runnable) this.second;
                android.os.Process.setThreadPriority(threadConfig.threadPriority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                wrapped.run();
                return;
            // Completes the future held as the holder's target. It is set with the callable's
            // result, or with any Exception the callable throws. Errors are not caught.
            case 28:
                Callable callable = (Callable) this.first;
                ResolvableFuture future = (SettableFuture) ((MultiHolder) this.second).target;
                try {
                    future.set(callable.call());
                    return;
                } catch (Exception e) {
                    future.setException(e);
                    return;
                }
            default:
                PlayerView.a((PlayerView) this.first, (Bitmap) this.second);
                return;
        }
    }

    /**
     * The extra argument is not stored; this behaves exactly like the three-argument constructor.
     */
    public DispatchRunnable(int kind, Object first, Object second, Object extra) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 16, so run passes the future to setFuture; index is not stored.
     */
    public DispatchRunnable(DeleteDialogState deleteDialogState, int index, ListenableFuture listenableFuture) {
        this.kind = 16;
        this.first = deleteDialogState;
        this.second = listenableFuture;
    }
}
