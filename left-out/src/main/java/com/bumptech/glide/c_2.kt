// Library cases moved unchanged out of src/main/java/com/bumptech/glide/c_2.kt (they do not compile against the published libraries; never compiled).
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.widget.EdgeEffect
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.google.android.gms.internal.play_billing.b2_2
import com.google.android.gms.internal.play_billing.k2_2
import com.google.android.gms.internal.play_billing.zzq
import dispatch.DefaultDispatcher
import dispatch.DispatchMode
import dispatch.Dispatcher
import dispatch.Dispatchers
import dispatch.LocalDispatcher
import dispatch.SharedDispatcher
import edgeeffect.EdgeEffectApi31
import edgeeffect.EdgeEffectLegacy
import errors.Unreachable
import ffmpeg.FFmpegCommand
import futures.FutureListener
import futures.FutureState
import futures.FutureWaiter
import locks.LockStrategy
import platform.AppInstance
import sessions.SessionComponent
import sessions.SessionComponentImpl
import sessions.SessionRepository
import tooltip.TooltipApi26
import tooltip.TooltipHandler
    abstract fun A(waiter: k2_2, executor: Thread)
    open fun t(value: Boolean) {}
    abstract fun v()
    abstract fun y(items: ArrayList<*>)
    abstract fun s(waiter: FutureWaiter, thread: Thread)
    abstract fun u(cancelled: Boolean)
    abstract fun m(status: Int)
    abstract fun D(expect: zzq, update: k2_2, expected: k2_2): Boolean
    abstract fun B(expect: zzq, update: b2_2, expected: b2_2): Boolean
    abstract fun C(expect: zzq, update: Any?, expected: Any?): Boolean
    abstract fun r(waiter: FutureWaiter, next: FutureWaiter)
    abstract fun z(expect: k2_2, update: k2_2)
    abstract fun d(expect: FutureState, update: FutureListener, expected: FutureListener): Boolean
    abstract fun e(expect: FutureState, update: Any?, expected: Any?): Boolean
    abstract fun f(expect: FutureState, update: FutureWaiter, expected: FutureWaiter): Boolean
        @JvmField
        var a: SessionRepository? = null

        /**
         * Refreshes the shared session repository when it is active; any failure is ignored.
         */
        fun p() {
            try {
                // The repository is looked up only until one is stored; a failed lookup leaves a
                // null, so the next call tries again.
                if (a == null) {
                    val app = AppInstance.getInstance()
                    app.ensureActive()
                    a =
                        (app.components.get(SessionComponent::class.java) as SessionComponentImpl).repositoryProvider.get()
                }
                // A null here is thrown and then swallowed by the catch below, like any other
                // failure.
                val repository = a ?: throw NullPointerException()
                if (repository.isActive) repository.refresh()
            } catch (e: Exception) {
                // ignore
            }
        }

        fun g(a: Comparable<Any?>?, b: Comparable<Any?>?): Int = when {
            // Identical references, including two nulls, compare equal; otherwise null sorts
            // before any value.
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> a.compareTo(b)
        }

        fun h(tag: String, msg: String, arg: Any?) {
            if (Log.isLoggable(l(tag), Log.DEBUG)) {
                String.format(msg, arg)
            }
        }

        fun i(tag: String, msg: String, e: Exception?) {
            // The same shortened tag is used for the level check and the log call.
            val logTag = l(tag)
            if (Log.isLoggable(logTag, Log.ERROR)) {
                Log.e(logTag, msg, e)
            }
        }

        fun w(view: View, sequence: CharSequence?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TooltipApi26.setTooltipText(view, sequence)
                return
            }

            // Any pending tooltip for this view is dropped first, whether the new text is empty or
            // not.
            val pending = TooltipHandler.pending
            if (pending != null && pending.anchor === view) {
                TooltipHandler.setPending(null)
            }

            if (TextUtils.isEmpty(sequence)) {
                val active = TooltipHandler.active
                if (active != null && active.anchor === view) {
                    active.hide()
                }
                // With empty text the view loses its long-click and hover listeners, so no tooltip
                // can be triggered.
                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
                return
            }
            TooltipHandler(view, sequence)
        }

        fun x(s: String?): Boolean = s.isNullOrEmpty()
        /**
         * Creates the dispatcher that matches [mode].
         */
        fun n(mode: DispatchMode, lockStrategy: LockStrategy): Dispatcher? {
            val dispatcherIo = Dispatchers.IO
            // Branches on the ordinal, so reordering the constants of DispatchMode changes which
            // dispatcher each mode gets.
            return when (mode.ordinal) {
                0 -> DefaultDispatcher(lockStrategy)
                1 -> SharedDispatcher().also {
                    it.lockStrategy = lockStrategy
                    it.io = dispatcherIo
                }

                2 -> LocalDispatcher().also {
                    it.lockStrategy = lockStrategy
                    it.io = dispatcherIo
                }

                else -> {
                    // Null is returned only if Unreachable.fail() returns normally.
                    Unreachable.fail()
                    null
                }
            }
        }

        fun o(values: IntArray, initial: Int): Int {
            // With an empty array the result is initial; values [3, 9, 2] with initial 5 give 9.
            var max = initial
            for (value in values) {
                max = Math.max(max, value)
            }
            return max
        }

        /**
         * Returns the pulled distance of the edge effect on API 31+, otherwise 0.
         */
        fun j(edgeEffect: EdgeEffect): Float =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectApi31.getDistance(edgeEffect)
            } else {
                0.0f
            }

        /**
         * Pulls the edge effect; returns the consumed distance on API 31+, otherwise [deltaDistance].
         */
        fun q(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement)
            } else {
                EdgeEffectLegacy.onPull(edgeEffect, deltaDistance, displacement)
                // Before API 31 the whole delta is reported as consumed.
                deltaDistance
            }

        fun l(str: String): String {
            // Before API 26 log tags may not be longer than 23 characters.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // "TRuntime." takes 9 of the 23 characters, leaving 14 for str; a 20-character str
                // gives a 29-character tag, cut to 23.
                val fullTag = "TRuntime.$str"
                return if (fullTag.length > 23) fullTag.substring(
                    0,
                    23
                ) else fullTag
            }
            // From API 26 on, the tag is never shortened.
            return "TRuntime.$str"
        }

        fun c(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // A nonzero int marks that a value follows; on zero nothing more is read and null is
            // returned.
            val hasValue = parcel.readInt()
            return if (hasValue != 0) creator.createFromParcel(parcel) else null
        }
