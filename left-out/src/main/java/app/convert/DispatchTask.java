// Library cases of src/main/java/app/convert/DispatchTask.java (GMS measurement, WorkManager, AutoScrollHelper, Play tasks, ViewDragHelper, GMS base, TextInputLayout, sun.net.httpserver dispatcher), moved here unchanged; only case 1 stays in the build.
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.work.ListenableWorker;
import androidx.work.Worker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.m00;
import com.google.android.gms.internal.ads.n2_2;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzhk;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zznn;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzph;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.measurement.internal.zzw;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import autoscroll.ListAutoScroller;
import autoscroll.RampScroller;

import callbacks.CanceledCallback;

import drag.DragHelper;

import dropdown.DropDownList;

import jobs.PendingJob;

import measurement.AppPreferences;
import measurement.BackgroundTransition;
import measurement.MeasurementDatabase;
import measurement.PendingRequest;
import measurement.ServiceCallTask;
import measurement.ServiceTask;
import measurement.SessionTimeout;
import measurement.TriggerTask;
import measurement.UploadQueueStore;
import measurement.UploadStateStore;
import measurement.UploadTrigger;

import server.Completion;
import server.Connection;
import server.ConnectionException;
import server.ConnectionTask;
import server.Exchange;
import server.ExchangeStream;
import server.NioServer;

import util.Errors;
            case 0:
                PendingJob job = (PendingJob) this.target;
                job.execute();
                return;
            case 2:
                final MeasurementDatabase eventsDatabase = (MeasurementDatabase) this.target;
                try {
                    SQLiteDatabase database = eventsDatabase.getDatabase();
                    ContentValues values = new ContentValues();
                    // A null where clause resets elapsed_time to 0 on every row of raw_events. A
                    // SQLiteException is logged, not rethrown.
                    values.put("elapsed_time", (Long) 0L);
                    database.update("raw_events", values, null, null);
                    return;
                } catch (SQLiteException e) {
                    zzgu log = ((zzic) eventsDatabase.a_4).f_2;
                    zzic.m(log);
                    log.f.b(e, "Failed to remove elapsed times from raw events table");
                    return;
                }
            case 3:
                UploadTrigger uploadTrigger = (UploadTrigger) this.target;
                uploadTrigger.controller.N();
                return;
            case 4:
                zznl serviceClient = ((zznf) this.target).c;
                ComponentName componentName = new ComponentName(((zzic) serviceClient.a_4).a, "com.google.android.gms.measurement.AppMeasurementService");
                serviceClient.y(componentName);
                return;
            case 5:
                zznl connectedClient = ((zznf) ((m00) this.target).c).c;
                zzhz scheduler = ((zzic) connectedClient.a_4).g;
                zzic.m(scheduler);
                scheduler.w(new ServiceTask(connectedClient, 0));
                return;
            case 6:
                BackgroundTransition transition = (BackgroundTransition) this.target;
                zzoc tracker = (zzoc) transition.source.tracker;
                tracker.m();
                zzic app = (zzic) tracker.a_4;
                zzgu appLog = app.f_2;
                Context context = app.a;
                zzic.m(appLog);
                appLog.m.a("Application going to the background");
                AppPreferences preferences = app.e;
                zzic.k(preferences);
                preferences.inBackground.b(true);
                tracker.m();
                tracker.d = true;
                zzal config = app.d;
                // The session timer is stopped and its timeout cancelled only when C() returns
                // false.
                if (!config.C()) {
                    long elapsedMillis = transition.elapsedMillis;
                    n2_2 sessionTimer = tracker.f;
                    sessionTimer.b(elapsedMillis, false, false);
                    ((SessionTimeout) sessionTimer.c).cancel();
                }
                long timestampMillis = transition.timestampMillis;
                zzic.m(appLog);
                appLog.l.b(timestampMillis, "Application backgrounded at: timestamp_millis");
                zzlj lifecycleHelper = app.m;
                zzic.l(lifecycleHelper);
                lifecycleHelper.m();
                zzic serviceApp = (zzic) lifecycleHelper.a_4;
                lifecycleHelper.n();
                zznl serviceConnection = serviceApp.p();
                serviceConnection.m();
                serviceConnection.n();
                // Skipped when the connected service is older than version 242600.
                sendBackgroundEvent:
                {
                    if (serviceConnection.u()) {
                        zzpp serviceUtils = ((zzic) serviceConnection.a_4).i;
                        zzic.k(serviceUtils);
                        if (serviceUtils.Y() < 242600) {
                            break sendBackgroundEvent;
                        }
                    }
                    zznl backgroundConnection = serviceApp.p();
                    backgroundConnection.m();
                    backgroundConnection.n();
                    zzr appInfo = backgroundConnection.D(true);
                    backgroundConnection.B(new ServiceCallTask(backgroundConnection, appInfo, 0));
                }
                // The default latency is 1000 ms. The configured E value replaces it only when S
                // returns false for this package.
                if (config.y(null, zzfy.N0)) {
                    long latencyMillis = 1000L;
                    zzpp appUtils = app.i;
                    zzic.k(appUtils);
                    if (!appUtils.S(context.getPackageName(), config.c)) {
                        latencyMillis = config.v(context.getPackageName(), zzfy.E);
                    }
                    zzic.m(appLog);
                    appLog.n.b(latencyMillis, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    zzic.j(app.u);
                    app.u.r(latencyMillis);
                }
                return;
            case 7:
                zzpg uploadController = (zzpg) this.target;
                uploadController.e().m();
                uploadController.k = new zzhk(uploadController);
                MeasurementDatabase newDatabase = new MeasurementDatabase(uploadController);
                newDatabase.o();
                uploadController.c = newDatabase;
                zzal controllerConfig = uploadController.f0();
                zzht controllerHost = uploadController.a;
                Preconditions.i(controllerHost);
                controllerConfig.d = controllerHost;
                zznn uploadState = new zznn(uploadController);
                uploadState.o();
                uploadController.i = uploadState;
                UploadStateStore stateStore = new UploadStateStore(uploadController);
                stateStore.o();
                uploadController.f_2 = stateStore;
                UploadQueueStore queueStore = new UploadQueueStore(uploadController);
                queueStore.o();
                uploadController.h = queueStore;
                zzok uploadComponent = new zzok(uploadController);
                uploadComponent.o();
                uploadController.e = uploadComponent;
                uploadController.d = new UploadTrigger(uploadController);
                // A mismatch between these two counters is logged but does not stop
                // initialization.
                int initializedCount = uploadController.r;
                int expectedCount = uploadController.s;
                if (initializedCount != expectedCount) {
                    uploadController.c().f.c(initializedCount, expectedCount, "Not all upload components initialized");
                }
                // Set only after every store above has been created and assigned, so readers of
                // this flag never see a missing component.
                uploadController.m_3.set(true);
                uploadController.c().n.a("UploadController is now fully initialized");
                uploadController.e().m();
                MeasurementDatabase initializedDatabase = uploadController.c;
                zzpg.U(initializedDatabase);
                initializedDatabase.onInitialized();
                MeasurementDatabase triggerDatabase = uploadController.c;
                zzpg.U(triggerDatabase);
                triggerDatabase.m();
                triggerDatabase.n();
                // Stale trigger URIs are pruned only when the database is ready and u0 is
                // non-zero.
                if (triggerDatabase.isReady() && ((Long) zzfy.u0.a(null)).longValue() != 0) {
                    SQLiteDatabase triggerSqlDatabase = triggerDatabase.getDatabase();
                    zzic triggerApp = (zzic) triggerDatabase.a_4;
                    triggerApp.k.getClass();
                    Long nowMillis = Long.valueOf(System.currentTimeMillis());
                    String maxAgeMillis = String.valueOf(zzfy.u0.a(null));
                    // Deletes rows whose timestamp is more than u0 milliseconds from now in either
                    // direction. For example, with now 10000 and u0 3000, rows stamped before 7000
                    // or after 13000 go. The cast is needed because the bound value is text, and
                    // SQLite ranks a number below any text, so the comparison would never match.
                    int deletedRows = triggerSqlDatabase.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(nowMillis), maxAgeMillis});
                    if (deletedRows > 0) {
                        zzgu triggerLog = triggerApp.f_2;
                        zzic.m(triggerLog);
                        triggerLog.n.b(Integer.valueOf(deletedRows), "Deleted stale trigger uris. rowsDeleted");
                    }
                }
                // A stored value of 0 is treated as unset and is replaced with the current
                // wall-clock time.
                if (uploadController.i.h.a() == 0) {
                    zzhe storedTime = uploadController.i.h;
                    ((DefaultClock) uploadController.d()).getClass();
                    storedTime.b(System.currentTimeMillis());
                }
                uploadController.N();
                return;
            case 8:
                zzic scheduledApp = ((zzw) this.target).a;
                zzic.j(scheduledApp.u);
                scheduledApp.u.r(((Long) zzfy.D.a(null)).longValue());
                return;
            case 9:
                zzic triggerHost = (zzic) this.target;
                zzpp hostUtils = triggerHost.i;
                zzlj triggerHelper = triggerHost.m;
                zzic.k(hostUtils);
                hostUtils.m();
                // Any earlier pending request is cancelled before a new TriggerTask starts on its
                // own thread. Otherwise the call is only logged.
                if (hostUtils.K() == 1) {
                    zzic.l(triggerHelper);
                    triggerHelper.m();
                    PendingRequest pendingRequest = triggerHelper.l;
                    if (pendingRequest != null) {
                        pendingRequest.cancel();
                    }
                    zzic.l(triggerHelper);
                    Thread thread = new Thread(new TriggerTask(triggerHelper, 3));
                    thread.start();
                    return;
                }
                zzgu hostLog = triggerHost.f_2;
                zzic.m(hostLog);
                hostLog.i.a("registerTrigger called but app not eligible");
                return;
            case 10:
                Worker worker = (Worker) this.target;
                try {
                    // Any Throwable, including an Error, is passed to the future, so the future
                    // always completes.
                    ListenableWorker.Result result = worker.doWork();
                    worker.mFuture.set(result);
                    return;
                } catch (Throwable throwable) {
                    worker.mFuture.setException(throwable);
                    return;
                }
            case 11:
                ListAutoScroller autoScroller = (ListAutoScroller) this.target;
                DropDownList targetList = autoScroller.target;
                RampScroller scroller = autoScroller.scroller;
                if (autoScroller.animating) {
                    // Restarts the ramp. A stopTime of -1 means no stop has been requested yet.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = startTime;
                        scroller.stopTime = -1L;
                        scroller.deltaTime = startTime;
                        scroller.stopValue = 0.5f;
                    }
                    // Scrolling goes on until a stop is requested and rampDownDuration ms have
                    // passed after stopTime.
                    if (scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + ((long) scroller.rampDownDuration)) {
                        if (autoScroller.shouldAnimate()) {
                            if (autoScroller.needsCancel) {
                                autoScroller.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                // Action 3 is ACTION_CANCEL. It is sent once so the list drops any
                                // touch gesture in progress before it is scrolled.
                                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                targetList.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                            long lastDeltaTime = scroller.deltaTime;
                            // A deltaTime of 0 means the ramp was never started, so no time delta
                            // can be computed.
                            if (lastDeltaTime != 0) {
                                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                                float value = scroller.valueAt(currentTime);
                                long elapsed = currentTime - lastDeltaTime;
                                scroller.deltaTime = currentTime;
                                // The value v is shaped as 4v(1 - v), which is 0 at v = 0 and v =
                                // 1 and peaks at 1 when v = 0.5. For example, 16 ms elapsed, v =
                                // 0.5 and velocity 2 scroll by 32 pixels.
                                autoScroller.listView.scrollListBy((int) (elapsed * ((value * 4.0f) + (-4.0f * value * value)) * scroller.targetVelocityY));
                                // The task reposts itself every animation frame until one of the
                                // stop conditions above clears animating.
                                targetList.postOnAnimation(this);
                                return;
                            }
                            Errors.illegalState("Cannot compute scroll delta before calling start()");
                            return;
                        }
                        autoScroller.animating = false;
                        return;
                    }
                    autoScroller.animating = false;
                    return;
                }
                return;
            case 12:
                CanceledCallback canceledCallback = (CanceledCallback) this.target;
                // The listener is read and called under the same lock, so a concurrent change to
                // the listener cannot interleave with the call. A null listener does nothing.
                synchronized (canceledCallback.lock) {
                    OnCanceledListener listener = (OnCanceledListener) canceledCallback.listener;
                    if (listener != null) {
                        listener.onCanceled();
                    }
                }
                return;
            case 13:
                DragHelper dragHelper = (DragHelper) this.target;
                dragHelper.setState(0);
                return;
            case 14:
                zaaw availabilityTask = (zaaw) this.target;
                GoogleApiAvailabilityLight availability = availabilityTask.d;
                Context availabilityContext = availabilityTask.c;
                availability.getClass();
                // The availability error notification is cancelled only once per process.
                if (!GooglePlayServicesUtilLight.a.getAndSet(true)) {
                    try {
                        // A SecurityException from the lookup or the cancel is ignored.
                        NotificationManager notificationManager = (NotificationManager) availabilityContext.getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.cancel(10436);
                        }
                    } catch (SecurityException ignored) {
                    }
                }
                return;
            case 15:
                zabq apiClient = (zabq) this.target;
                apiClient.f();
                return;
            case 16:
                zact signInTask = (zact) this.target;
                // Status code 4 is ConnectionResult.SIGN_IN_REQUIRED.
                signInTask.g.b(new ConnectionResult(4, null, null));
                return;
            case 17:
                View iconView = ((TextInputLayout) this.target).c.g;
                iconView.performClick();
                // Skips the pressed-state drawable animation that the programmatic click would
                // otherwise leave running.
                iconView.jumpDrawablesToCurrentState();
                return;
            default:
                // Only the stopped flag ends this loop; every exception below is logged at FINER
                // and the loop goes round again.
                while (!((NioServer) this.target).stopped) {
                    try {
                        ((NioServer) this.target).selector.select(1000L);
                        while (((NioServer) this.target).pendingCompletionCount() > 0) {
                            NioServer pendingServer = (NioServer) this.target;
                            synchronized (pendingServer.completionLock) {
                                // Completions are drained before new keys are handled.
                                // processTask, and any handleChannel it calls, runs while
                                // completionLock is held.
                                processTask((Completion) ((NioServer) this.target).pendingCompletions.remove(0));
                            }
                        }
                        Set<SelectionKey> selectedKeys = ((NioServer) this.target).selector.selectedKeys();
                        Iterator<SelectionKey> it = selectedKeys.iterator();
                        while (it.hasNext()) {
                            SelectionKey key = it.next();
                            // The selector never clears its selected-key set by itself, so each
                            // key is removed here or it would be handled again on the next pass.
                            it.remove();
                            if (!key.equals(((NioServer) this.target).serverKey)) {
                                try {
                                    if (key.isReadable()) {
                                        SocketChannel channel = (SocketChannel) key.channel();
                                        Connection connection = (Connection) key.attachment();
                                        // Read interest is switched off while the connection is
                                        // handled; processTask registers OP_READ again once the
                                        // exchange completes and the connection goes idle.
                                        key.interestOps(0);
                                        ((NioServer) this.target).idleConnections.remove(connection);
                                        NioServer readServer = (NioServer) this.target;
                                        if (NioServer.IDLE_CHECK_INTERVAL > 0) {
                                            connection.lastActivity = readServer.currentTime;
                                        }
                                        handleChannel(channel, connection);
                                    }
                                } catch (IOException readError) {
                                    // An IOException on one connection closes only that
                                    // connection; the other keys in this pass are still handled.
                                    Connection failedConnection = (Connection) key.attachment();
                                    ((NioServer) this.target).logger.log(Level.FINER, "Dispatcher (2)", readError);
                                    failedConnection.close();
                                }
                            } else if (!((NioServer) this.target).stopping) {
                                // New connections are refused while stopping. A non-blocking
                                // accept may return null when no client is waiting.
                                SocketChannel acceptedChannel = ((NioServer) this.target).serverChannel.accept();
                                if (acceptedChannel != null) {
                                    acceptedChannel.configureBlocking(false);
                                    // Interest set 1 is OP_READ.
                                    SelectionKey acceptedKey = acceptedChannel.register(((NioServer) this.target).selector, 1);
                                    Connection newConnection = new Connection();
                                    newConnection.closing = false;
                                    newConnection.key = acceptedKey;
                                    newConnection.channel = acceptedChannel;
                                    acceptedKey.attach(newConnection);
                                    ((NioServer) this.target).connections.add(newConnection);
                                    NioServer acceptServer = (NioServer) this.target;
                                    if (NioServer.IDLE_CHECK_INTERVAL > 0) {
                                        newConnection.lastActivity = acceptServer.currentTime;
                                    }
                                }
                            }
                        }
                    } catch (CancelledKeyException cancelled) {
                        ((NioServer) this.target).logger.log(Level.FINER, "Dispatcher (3)", cancelled);
                    } catch (IOException ioError) {
                        ((NioServer) this.target).logger.log(Level.FINER, "Dispatcher (4)", ioError);
                    } catch (Exception error) {
                        ((NioServer) this.target).logger.log(Level.FINER, "Dispatcher (7)", error);
                    }
                }
                return;

    /**
     * The source argument is not used; this only selects kind 7.
     */
    public DispatchTask(zzpg controller, zzph source) {
        this.kind = 7;
        this.target = controller;
    }

    /**
     * The flag is not used; this only selects kind 3.
     */
    public DispatchTask(UploadTrigger trigger, boolean flag) {
        this.kind = 3;
        this.target = trigger;
    }

    /**
     * The connection task runs on the calling thread, which is the dispatch loop itself. The
     * getClass call only throws if executor is null. Exceptions other than ConnectionException and
     * IOException are not caught here.
     */
    public void handleChannel(SocketChannel socketChannel, Connection connection) throws IOException {
        NioServer server = (NioServer) this.target;
        Logger logger = server.logger;
        try {
            ConnectionTask task = new ConnectionTask(server, socketChannel, server.handler, connection);
            server.executor.getClass();
            task.run();
        } catch (ConnectionException e) {
            logger.log(Level.FINER, "Dispatcher (5)", e);
            connection.close();
        } catch (IOException e) {
            logger.log(Level.FINER, "Dispatcher (6)", e);
            connection.close();
        }
    }

    /**
     * Called once per finished exchange to decide whether its connection is closed, parked as
     * idle, or handled again straight away.
     */
    public void processTask(Completion completion) {
        int remaining;
        Exchange exchange = completion.exchange;
        Connection connection = exchange.connection;
        try {
            NioServer server = (NioServer) this.target;
            synchronized (server) {
                // The decrement is done under the server's monitor. When a stop is pending and
                // this was the last active exchange, stopped ends the dispatch loop.
                remaining = server.activeExchanges - 1;
                server.activeExchanges = remaining;
            }
            NioServer stoppingServer = (NioServer) this.target;
            if (stoppingServer.stopping && remaining == 0) {
                stoppingServer.stopped = true;
            }
            NioServer timeoutServer = (NioServer) this.target;
            if (NioServer.REQUEST_TIMEOUT > 0 && connection.requestStart != 0) {
                timeoutServer.timedConnections.remove(connection);
            }
            SelectableChannel channel = connection.channel;
            ExchangeStream stream = exchange.stream;
            if (!stream.reusable) {
                exchange.closeConnection = true;
            }
            // The connection is closed when the exchange asks for it, when its stream cannot be
            // reused, or when the idle pool already holds MAX_IDLE_CONNECTIONS.
            if (exchange.closeConnection || ((NioServer) this.target).idleConnections.size() >= NioServer.MAX_IDLE_CONNECTIONS) {
                connection.close();
                ((NioServer) this.target).connections.remove(connection);
                return;
            }
            // With no data left in the stream, the connection goes back to the selector with an
            // idle deadline of currentTime plus IDLE_TIMEOUT. Otherwise the next request is
            // handled now rather than waiting for the selector.
            if (!stream.hasAvailable()) {
                channel.configureBlocking(false);
                SelectionKey key = channel.register(((NioServer) this.target).selector, 1);
                key.interestOps(1);
                key.attach(connection);
                connection.key = key;
                connection.idleDeadline = ((NioServer) this.target).currentTime + NioServer.IDLE_TIMEOUT;
                ((NioServer) this.target).idleConnections.add(connection);
                return;
            }
            NioServer activeServer = (NioServer) this.target;
            if (NioServer.IDLE_CHECK_INTERVAL > 0) {
                connection.lastActivity = activeServer.currentTime;
            }
            handleChannel(connection.channel, connection);
        } catch (IOException e) {
            ((NioServer) this.target).logger.log(Level.FINER, "Dispatcher (1)", e);
            connection.close();
        }
    }
