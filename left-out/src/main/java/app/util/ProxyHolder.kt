// Moved unchanged from src/main/java/app/util/ProxyHolder.kt: its library cases (Firebase, consent, HandlerCompat, ML Kit, Crashlytics, Glide, GMS client, AppBarLayout/bottom-sheet insets, Media3, a copy of the JDK HttpServer's ServerImpl as kind 26, ads); not compiled.
package app.util

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import android.view.View

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.nonagon.signalgeneration.zzap
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.internal.ads.m4_2
import com.google.android.gms.internal.ads.zzhap
import com.google.android.gms.internal.ads.zzhbi
import com.google.android.gms.measurement.internal.zzfy
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzjk
import com.google.android.gms.measurement.internal.zzoc
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.codescanner.internal.GmsBarcodeScanningDelegateActivity

import brivelin.app.main.MainActivity
import brivelin.app.main.R
import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw
import brivelin.app.main.ActionRunnable
import brivelin.app.lee.phed.HvidFFmpegService
import brivelin.app.lee.browser.WvqwertActivityQw

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.net.InetSocketAddress
import java.nio.channels.Selector
import java.nio.channels.ServerSocketChannel
import java.security.AccessController
import java.util.Collections
import java.util.EnumMap
import java.util.LinkedList
import java.util.Objects
import java.util.Timer
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Lock
import java.util.logging.Logger
import java.util.regex.Pattern

import kotlin.math.floor

import org.json.JSONException
import org.json.JSONObject

import r0.t1_2

import z0.d1_2
import z0.e1_2

/** Shared callback holder; [kind] selects the role that [target] plays. */
class ProxyHolder : r0.p_2, l.i,
    zzhap, s8.x0_2, u5.r_2, u5.a_2, SuccessContinuation<Any?, Any?>,
    OnSuccessListener<Any?>, x5.j_2, xa.b_2, ya.a_2, zabz, bc.b_2 {

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> this.target = EnumMap<zzjk, s8.e_2>(zzjk::class.java)
            11 -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = g0.a_2.b(mainLooper)
                } else {
                    // Before API 28 the async Handler constructor is hidden, so it is reached by reflection.
                    handler = try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        ).newInstance(mainLooper, null, true)
                    } catch (e: InvocationTargetException) {
                        // The constructor's own exceptions arrive wrapped. Unchecked causes are
                        // rethrown unchanged, other causes go to jf.b_2.f, and the following throw
                        // ends the branch so no path leaves handler unassigned.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        jf.b_2.f(cause)
                        throw NullPointerException()
                    } catch (e: ReflectiveOperationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    }
                }
                this.target = handler
            }
            20 -> this.target = te.v0_2(e1_2.b)
            else -> this.target = bb.h_2(7)
        }
    }

    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    constructor(source: v8.b_2?, holder: p.a_2) {
        this.kind = 14
        this.target = holder
        // source is only null-checked, never stored.
        Objects.requireNonNull(source)
    }

    /**
     * The copy means later setConsent calls leave the caller's map unchanged.
     */
    constructor(map: EnumMap<zzjk, s8.e_2>) {
        this.kind = 7
        val copy = EnumMap<zzjk, s8.e_2>(zzjk::class.java)
        this.target = copy
        copy.putAll(map)
    }

    /**
     * From API 30 the view is wrapped in r0.x_2 with its b set, otherwise in a_2.
     */
    constructor(view: View) {
        this.kind = 4
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = r0.x_2(view)
            controller.b = view
            this.target = controller
        } else {
            this.target = a_2(view)
        }
    }

    constructor(crashHandler: za.j_2, tag: String?) {
        this.kind = 23
        this.target = crashHandler
    }


    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun createHttpServer(address: InetSocketAddress): ProxyHolder {
            // The lock keeps concurrent creations from both running od.a_2 while od.b_2.b is still
            // null.
            synchronized(od.b_2.a) {
                if (od.b_2.b == null) {
                    AccessController.doPrivileged(od.a_2())
                }
            }
            // The holder starts with a null target and gets the server only at the end, so a
            // failed open or bind returns no holder.
            val holder = ProxyHolder(26, false)
            val server = zf.r_2()
            server.m = Any()
            server.n = false
            server.o = false
            server.p = false
            server.q = false
            server.w = 0
            server.a = "http"
            val logger = Logger.getLogger("com.sun.net.httpserver")
            server.u = logger
            server.b = false
            val contexts = p.a_2(28, false)
            contexts.b = LinkedList<Any?>()
            server.d = contexts
            val channel = ServerSocketChannel.open()
            server.e = channel
            // With a backlog of 0, ServerSocket uses its implementation default queue length.
            channel.socket().bind(address, 0)
            // p becomes true only after the bind succeeds, and start() refuses to run without it.
            server.p = true
            val selector = Selector.open()
            server.f = selector
            // The channel must be non-blocking before register(), which otherwise throws
            // IllegalBlockingModeException. 16 is SelectionKey.OP_ACCEPT.
            channel.configureBlocking(false)
            server.g = channel.register(selector, 16)
            server.v_3 = qd.j0_2(18, server)
            server.h = Collections.synchronizedSet(HashSet<Any?>())
            server.i = Collections.synchronizedSet(HashSet<Any?>())
            server.j = Collections.synchronizedSet(HashSet<Any?>())
            server.k = Collections.synchronizedSet(HashSet<Any?>())
            server.r = System.currentTimeMillis()
            // Daemon timers do not keep the process alive. The first run comes after one full
            // period, then one run every period.
            val timer = Timer("server-timer", true)
            server.s = timer
            val period = zf.r_2.x
            timer.schedule(zf.q_2(server, 1), period, period)
            // The second timer exists only when zf.r_2.D is set, and stop() checks the same flag
            // before cancelling it.
            if (zf.r_2.D) {
                val extraTimer = Timer("server-timer1", true)
                server.t = extraTimer
                val extraPeriod = zf.r_2.A
                extraTimer.schedule(zf.q_2(server, 0), extraPeriod, extraPeriod)
            }
            server.l = LinkedList<Any?>()
            logger.config("HttpServer created http $address")
            holder.target = server
            return holder
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, name: String?): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                // JSONObject.put with a null value removes the key, so null bundle entries are
                // left out.
                parameters.put(key, bundle.get(key))
            }
            // A null name likewise leaves "name" out.
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }
    }

    fun checkForegroundSession() {
        val sessionManager = (this.target as zzoc)
        sessionManager.m()
        val scion = (sessionManager.a_4 as zzic)
        val prefs = scion.e
        zzic.k(prefs)
        if (prefs.w(System.currentTimeMillis())) {
            zzic.k(scion.e)
            prefs.l.b(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND, so a session starts here only
            // for a foreground process.
            if (info.importance == 100) {
                val logger = scion.f_2
                zzic.m(logger)
                logger.n.a("Detected application was in foreground")
                // The elapsed realtime is passed only when the zzfy.e1 flag is on, otherwise 0.
                startSession(System.currentTimeMillis(), if (scion.d.y(
                        null,
                        zzfy.e1
                    )
                ) SystemClock.elapsedRealtime() else 0L
                )
            }
        }
    }

    fun onSessionResumed(timeMillis: Long, elapsed: Long) {
        val sessionManager = (this.target as zzoc)
        sessionManager.m()
        sessionManager.r()
        val scion = (sessionManager.a_4 as zzic)
        val prefs = scion.e
        zzic.k(prefs)
        if (prefs.w(timeMillis)) {
            zzic.k(scion.e)
            prefs.l.b(true)
            scion.r().s()
        }
        zzic.k(scion.e)
        // The time goes into p before the check, and a flag l still set from an earlier call also
        // starts a session.
        prefs.p.b(timeMillis)
        if (prefs.l.a()) {
            startSession(timeMillis, elapsed)
        }
    }

    /**
     * -20 and 0 both map to API. Any code not listed, such as 10, maps to UNSET.
     */
    fun setConsentFromCode(consent: zzjk, code: Int) {
        when (code) {
            -30 -> setConsent(consent, s8.e_2.TCF)
            -20, 0 -> setConsent(consent, s8.e_2.API)
            -10 -> setConsent(consent, s8.e_2.MANIFEST)
            30 -> setConsent(consent, s8.e_2.INITIALIZATION)
            else -> setConsent(consent, s8.e_2.UNSET)
        }
    }

    fun startSession(timeMillis: Long, elapsed: Long) {
        val sessionManager = (this.target as zzoc)
        sessionManager.m()
        val scion = (sessionManager.a_4 as zzic)
        // Nothing is recorded when scion.a() is false.
        if (scion.a()) {
            val prefs = scion.e
            zzic.k(prefs)
            prefs.p.b(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = scion.f_2
            zzic.m(logger)
            logger.n.b(elapsedRealtime, "Session started, time")
            // The session id is the start time in whole seconds, so 12345 ms gives 12.
            val sessionId = timeMillis / 1000
            val eventLogger = scion.m
            zzic.l(eventLogger)
            eventLogger.y(timeMillis, sessionId, "auto", "_sid")
            zzic.k(prefs)
            prefs.q.b(sessionId)
            // Clearing l stops onSessionResumed from starting another session until w() sets it
            // again.
            prefs.l.b(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            zzic.l(eventLogger)
            eventLogger.v(timeMillis, elapsed, bundle, "auto", "_s")
            val referrer = prefs.v.a()
            // The _ssr event is logged only for a non-empty referrer.
            if (!TextUtils.isEmpty(referrer)) {
                val bundle2 = Bundle()
                bundle2.putString("_ffr", referrer)
                zzic.l(eventLogger)
                eventLogger.v(timeMillis, elapsed, bundle2, "auto", "_ssr")
            }
        }
    }

    fun setConsent(consent: zzjk, source: s8.e_2) {
        (this.target as EnumMap<zzjk, s8.e_2>)[consent] = source
    }

    /** Reads two bytes as a big-endian unsigned 16-bit value. */
    override fun a(): Int {
        // Kotlin evaluates the left call first, so the first byte read becomes the high byte: 0x12
        // then 0x34 gives 0x1234 = 4660. Either read throws EndOfFileException at end of stream.
        return this.e().toInt() shl 8 or this.e().toInt()
    }

    override fun b(name: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        (this.target as zzic).i(status, error, body)
    }

    /**
     * When disabled, the limiter is left untouched.
     */
    fun setReportLimit(limit: Int, enabled: Boolean) {
        val limiter = this.target as bb.h_2
        if (enabled) {
            limiter.c(limit)
        }
    }

    override fun d(listener: za.n_2?) {
        this.target = listener
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    /**
     * read() yields 0..255 or -1, so the result is never negative. End of stream throws instead of
     * returning -1.
     */
    override fun e(): Short {
        val read = (this.target as InputStream).read()
        if (read != -1) {
            return read.toShort()
        }
        throw EndOfFileException()
    }

    /**
     * Reads until length bytes arrive or the stream ends. With length 10 and 4 bytes left, it
     * returns 4. An end before any byte throws, and length 0 returns 0 without reading.
     */
    override fun f(length: Int, buffer: ByteArray?): Int {
        var total = 0
        while (total < length) {
            val read: Int = (this.target as InputStream).read(buffer, total, length - total)
            if (read == -1) {
                if (total != 0) {
                    break
                }
                throw EndOfFileException()
            }
            total += read
        }
        return total
    }

    @Suppress("UNCHECKED_CAST")
    override fun g(model: Any?): Task<Any?> {
        when (this.kind) {
            13 -> {
                val scanner = this.target as uc.b_2
                val moduleAvailabilityResponse = (model as ModuleAvailabilityResponse)
                var needsDownload = true
                // The scan UI counts as present only when the module response reports it and an
                // activity for the scan action resolves inside the Google Play services package.
                if (moduleAvailabilityResponse.a) {
                    if (Intent().setPackage("com.google.android.gms").setAction(
                            "com.google.android.gms.mlkit.ACTION_SCAN_BARCODE"
                        ).resolveActivity(scanner.a.applicationContext.packageManager) != null
                    ) {
                        needsDownload = false
                    }
                }
                // The check, the pending swap and the launch happen under uc.b_2.f, so concurrent
                // calls cannot interleave them.
                synchronized(uc.b_2.f) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val currentTimeMillis = System.currentTimeMillis()
                    if (needsDownload) {
                        // qc.h_2.a runs at most once per process, guarded by the static flag g.
                        if (!uc.b_2.g) {
                            qc.h_2.a(scanner.a)
                            uc.b_2.g = true
                        }
                        scanner.b(200, elapsedRealtime, currentTimeMillis)
                        // Fails with code 200, so the caller has to retry once the module is
                        // downloaded.
                        return Tasks.d(MlKitException("Waiting for the Barcode UI module to be downloaded.", 200)) as Task<Any?>
                    }
                    val pending = uc.b_2.e as AtomicReference<Any?>
                    // Only the newest scan stays pending in uc.b_2.e, because the earlier pair is
                    // taken out and handled before the new one is stored.
                    val andSet = pending.getAndSet(null) as Pair<*, *>?
                    andSet?.let { it ->
                        (it.second as CancellationTokenSource).a.a.r(null)
                    }
                    val cancellationTokenSource = CancellationTokenSource()
                    val taskCompletionSource = TaskCompletionSource<Any?>(cancellationTokenSource.a)
                    pending.set(Pair(taskCompletionSource, cancellationTokenSource))
                    val intent = Intent(scanner.a, GmsBarcodeScanningDelegateActivity::class.java)
                    intent.putExtra("extra_supported_formats", scanner.b.a)
                    intent.putExtra("extra_allow_manual_input", false)
                    intent.putExtra("extra_enable_auto_zoom", scanner.b.b)
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when scanner.a is not an
                    // activity.
                    intent.flags = 268435456
                    scanner.a.startActivity(intent)
                    val task = taskCompletionSource.a
                    task.o(m4_2(scanner, elapsedRealtime, currentTimeMillis))
                    return task as Task<Any?>
                }
            }
            else -> {
                val settings = (model as hb.a_2?)
                val controller = (this.target as za.j_2).e
                // Null settings complete with a null result and send no reports.
                if (settings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
                    return Tasks.e(null) as Task<Any?>
                }
                val reportsTask = za.l_2.a(controller)
                val sessionsTask = controller.m
                val executor = controller.e.a
                return Tasks.f(listOf(reportsTask, sessionsTask.E(null, executor))) as Task<Any?>
            }
        }
    }

    override fun get(): Any? {
        when (this.kind) {
            24 -> {
                return zb.l_2((this.target as xb.c_2).b as rb.b_2)
            }
            else -> {
                return zb.s0_2(((this.target as bc.c_2).get()) as zb.x0_2)
            }
        }
    }

    /**
     * The k flag alternates under the lock. A call with k clear sets it and forwards the cause.
     * The next call clears it and goes to a_2.h instead.
     */
    override fun h(cause: Int) {
        val client = this.target as com.google.android.gms.common.api.internal.a_2
        val lock: Lock = client.l
        lock.lock()
        try {
            if (client.k) {
                client.k = false
                com.google.android.gms.common.api.internal.a_2.h(client, cause)
            } else {
                client.k = true
                client.c.onConnectionSuspended(cause)
            }
        } finally {
            lock.unlock()
        }
    }

    override fun i(bundle: Bundle?) {
        val client = this.target as com.google.android.gms.common.api.internal.a_2
        val lock: Lock = client.l
        lock.lock()
        try {
            // A successful connect overwrites any earlier result with ConnectionResult.f.
            client.j = ConnectionResult.f
            com.google.android.gms.common.api.internal.a_2.i(client)
        } finally {
            lock.unlock()
        }
    }

    override fun j(menu: l.k_2?) {
    }

    override fun k(bundle: Bundle?, name: String?) {
        val listener = this.target as za.n_2?
        if (listener != null) {
            try {
                // The breadcrumb is "$A$:" followed by the event JSON, and its time is
                // milliseconds since owner.d.
                val breadcrumb = "\$A\$:".plus(bundleToJson(bundle!!, name))
                val owner = listener.a
                val elapsed = System.currentTimeMillis() - owner.d
                owner.o.a.a(za.o_2(owner, elapsed, breadcrumb, 0))
            } catch (unused: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun m(view: View, insets: t1_2): t1_2 {
        when (this.kind) {
            17 -> {
                val sheet = (this.target as x9.f)
                sheet.m = insets.a()
                sheet.n = insets.b()
                sheet.o = insets.c()
                sheet.f()
            }
            else -> {
                val appBar = (this.target as AppBarLayout)
                // Insets are kept only when fitsSystemWindows is set. Unchanged insets skip the
                // relayout.
                val newInsets = if (appBar.fitsSystemWindows) insets else null
                if (!Objects.equals(appBar.g, newInsets)) {
                    appBar.g = newInsets
                    appBar.setWillNotDraw(!(appBar.w != null && appBar.getTopInset() > 0))
                    appBar.requestLayout()
                }
            }
        }
        return insets
    }

    override fun n(manager: AssetManager?, path: String?): com.bumptech.glide.load.data.d_2? {
        return com.bumptech.glide.load.data.j_2(manager, path, 0)
    }

    override fun o(result: ConnectionResult) {
        val client = this.target as com.google.android.gms.common.api.internal.a_2
        val lock: Lock = client.l
        lock.lock()
        try {
            client.j = result
            com.google.android.gms.common.api.internal.a_2.i(client)
        } finally {
            lock.unlock()
        }
    }

    override fun onSuccess(result: Any?) {
        ((this.target as p.a_2).b as TaskCompletionSource<*>).a.t()
    }

    override fun p(factory: u5.w_2?): u5.q_2? {
        return u5.b_2(0, this.target as AssetManager, this)
    }

    fun withOffset(cornerSize: v9.d_2?): v9.d_2 {
        // j_2 passes through unchanged, and everything else is offset by minus the target's j().
        return if (cornerSize is v9.j_2) cornerSize else v9.b_2(-(this.target as v9.i).j(), cornerSize)
    }


    /**
     * A negative count skips nothing. Since skip() may return 0 before the end, one byte is read
     * to tell a stall from end of stream. The result is the bytes actually passed, so 100
     * requested with 30 left gives 30.
     */
    override fun skip(count: Long): Long {
        val inputStream = this.target as InputStream
        if (count < 0) {
            return 0
        }
        var remaining: Long = count
        while (remaining > 0) {
            val skip = inputStream.skip(remaining)
            if (skip <= 0) {
                if (inputStream.read() == -1) {
                    break
                } else {
                    remaining--
                }
            } else {
                remaining -= skip
            }
        }
        return count - remaining
    }

    fun addContext(path: String, handler: nd.b_2) {
        val server = this.target as zf.r_2
        // Locks are taken in the order server, then the context list.
        synchronized(server) {
            val createAndMapContext = zf.i(
                server.a, path, handler, server
            )
            val contexts = server.d
            synchronized(contexts) {
                (contexts.b as LinkedList<Any?>).add(createAndMapContext)
            }
            server.u.config("context created: $path")
        }
    }

    override fun toString(): String {
        when (this.kind) {
            7 -> {
                val builder = StringBuilder()
                // "1" is followed by one character per zzjk value in declaration order, with a
                // missing entry written as UNSET, so the length is 1 plus the number of values.
                builder.append("1")

                for (consentType in zzjk.values()) {
                    builder.append(
                        ((this.target as EnumMap<zzjk, s8.e_2>)[consentType] ?: s8.e_2.UNSET).a
                    )
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    fun getState(): d1_2? {
        val state = this.target as te.v0_2
        val sentinel = ue.b_2.b
        // A stored sentinel ue.b_2.b means no state and is returned as null.
        val obj = te.v0_2.f_2[state]
        return (if (obj === sentinel) null else obj) as d1_2?
    }

    public fun onAudioSinkError(error: Exception) {
        r1.b_2.h("MediaCodecAudioRenderer", "Audio sink error", error)
        val eventDispatcher = (this.target as z1.v_2).J0
        val handler = eventDispatcher.a
        // Without a handler the error is only logged.
        if (handler != null) {
            handler.post(z1.i(eventDispatcher, error, 8))
        }
    }

    public fun start() {
        val server = this.target as zf.r_2
        // Starts only when bound (p), not yet started (q) and not stopped (n). The executor is
        // created on first start, and q is set before the thread runs.
        if (server.p && !server.q && !server.n) {
            if (server.c == null) {
                server.c = h.o_2(5)
            }
            val thread = Thread(server.v_3)
            server.q = true
            thread.start()
        } else {
            uf.f.g("server in wrong state")
        }
    }

    public fun stop() {
        val server = this.target as zf.r_2
        // The channel is closed and the selector woken so the dispatcher leaves select(). A close
        // failure is ignored.
        server.o = true
        try {
            server.e.close()
        } catch (unused: IOException) {
        }
        server.f.wakeup()
        val deadline = System.currentTimeMillis() + 0
        while (System.currentTimeMillis() < deadline) {
            Thread.yield()
            try {
                Thread.sleep(200)
            } catch (unused: InterruptedException) {
            }
            if (server.n) {
                break
            }
        }
        // Setting n makes later start() calls report the wrong state instead of starting a new
        // dispatcher.
        server.n = true
        server.f.wakeup()
        // Iterating a Collections.synchronizedSet requires holding its monitor, or concurrent adds
        // can break the loop.
        synchronized(server.i) {
            for (connection in server.i) {
                (connection as zf.h_2).a()
            }
        }
        server.i.clear()
        server.h.clear()
        server.s.cancel()
        if (zf.r_2.D) {
            server.t.cancel()
        }
    }

    /** Merges [other] into the current state, retrying until the compare-and-set succeeds. */
    fun mergeState(other: d1_2) {
        val state = this.target as te.v0_2
        var expected: Any?
        var update: Any?
        do {
            // The sentinel ue.b_2.b is turned into null for the merge, then put back as the
            // expected value so h() compares against the object actually stored.
            update = ue.b_2.b
            expected = te.v0_2.f_2[state]
            if (expected === update) {
                expected = null
            }
            var merged = expected as d1_2?
            if (if (merged is z0.w0_2) false else merged != e1_2.b) {
                if (merged !is z0.c_2) {
                    if (merged !is z0.m0) {
                        y1.e_2.h()
                        return
                    }
                } else if (other.a > merged.a) {
                    merged = other
                }
            } else {
                merged = other
            }
            if (expected == null) {
                expected = update
            }
            if (merged != null) {
                update = merged
            }
        } while (!state.h(expected, update))
    }

    override fun zza_5(): ListenableFuture<*>? {
        val signals = this.target as zzap
        try {
            // The NullPointerException is returned through zzhbi.b rather than thrown.
            return signals.B2(signals.b, null, AdFormat.BANNER.name, null, null, Bundle()).zza()
        } catch (e: NullPointerException) {
            return zzhbi.b(e)
        }
    }
}
