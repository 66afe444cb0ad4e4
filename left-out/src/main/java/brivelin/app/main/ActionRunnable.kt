// Moved from src/main/java/brivelin/app/main/ActionRunnable.kt: the library cases of this merged Runnable
// (5-8, 10, 11, 16, 17 GMS Ads internals; 9 ZoomLayout fling; 12 OkHttp DiskLruCache cleanup; 13 a library
// view's overlay reset; 14 AppCompat SearchAutoComplete IME; 15 AppCompat Toolbar; 25 reference-queue
// cleaner loop), unchanged, with the imports only they used. They were branches of `when (opcode)` in run().
import app.layout.ExpandablePanel
import app.layout.LayoutOffset
import app.transform.TransformBuilder
import app.transform.TransformSnapshot
import app.shared.StateDrawableView
import q5.CleanupRef
import lf.CacheJournal
import uf.BlackHoleSink
import uf.BufferedSinkWrapper
import kd.FlingHolder

            5 -> {
                val adRef = (payload as k7.AdWrapper).holder.adListener
                if (adRef != null) {
                    // A RemoteException is logged, not rethrown; with no listener, nothing is
                    // notified.
                    try { adRef.zzc(1) } catch (e: android.os.RemoteException) { com.google.android.gms.ads.internal.util.client.zzo.zzj("Could not notify onAdFailedToLoad event.", e) }
                }
            }
            6 -> {
                val aRef = (payload as com.google.android.gms.ads.internal.client.zzfh).a
                if (aRef != null) {
                    try { aRef.zzc(1) } catch (e: android.os.RemoteException) { com.google.android.gms.ads.internal.util.client.zzo.zzj("Could not notify onAdFailedToLoad event.", e) }
                }
            }
            7 -> {
                val aRef = (payload as com.google.android.gms.ads.internal.client.zzfj).a
                if (aRef != null) {
                    try { aRef.x1(java.util.Collections.emptyList()) } catch (e: android.os.RemoteException) { com.google.android.gms.ads.internal.util.client.zzo.zzj("Could not notify onComplete event.", e) }
                }
            }
            8 -> {
                val ref = payload as com.google.android.gms.internal.ads.zzccd?
                if (ref != null) {
                    try { ref.zzf(1) } catch (e: android.os.RemoteException) { com.google.android.gms.ads.internal.util.client.zzo.zzl("#007 Could not call remote method.", e) }
                }
            }
            9 -> {
                val holder = payload as FlingHolder
                val ctrl = holder.controller
                val scroller = holder.scroller
                if (scroller.isFinished) {
                    holder.listener.setState(0)
                    holder.view.setIsLongpressEnabled(true)
                } else if (scroller.computeScrollOffset()) {
                    val tl = LayoutOffset(scroller.currX, scroller.currY)
                    val b = TransformBuilder()
                    // offsetRelative false makes the offset absolute, taken straight from the
                    // scroller's current position.
                    b.scale = Float.NaN; b.notifyListeners = true; b.offset = tl; b.scaledOffset = null; b.offsetRelative = false; b.overPan = true
                    ctrl.dispatch(TransformSnapshot(b.scale, b.scaleRelative, b.scaledOffset, b.offset, b.offsetRelative, b.overPan, b.pivotX, b.pivotY, b.notifyListeners))
                    val container = (ctrl.host.panel as ExpandablePanel).container
                    // Reposts itself on every animation frame until the scroller finishes. Then it
                    // resets the listener state to 0 and turns long press back on.
                    container.postOnAnimation(this)
                }
            }
            10 -> if ((payload as com.google.android.gms.ads.internal.overlay.zzac).g) payload.b.finish()
            11 -> (payload as com.google.android.gms.ads.internal.overlay.zzm).x2()
            12 -> {
                val journal = payload as CacheJournal
                // The initialized/closed check sits inside the lock, so a concurrent close can't
                // slip in before the rebuild. The return leaves run() entirely.
                synchronized(journal) {
                    val j = payload as CacheJournal
                    if (!j.initialized || j.closed) return
                    // A failed rebuild only sets hasWriteError; compaction is still attempted.
                    try { j.rebuildJournal() } catch (e: java.io.IOException) { (payload as CacheJournal).hasWriteError = true }
                    try {
                        if ((payload as CacheJournal).needsCompaction()) {
                            (payload as CacheJournal).compact()
                            (payload as CacheJournal).redundantOps = 0
                        }
                    } catch (e: java.io.IOException) {
                        val dj = payload as CacheJournal
                        dj.hasCloseError = true
                        // After a failed compaction, later writes go to BlackHoleSink instead of
                        // the journal file.
                        val sink = BlackHoleSink()
                        dj.writer = BufferedSinkWrapper(sink)
                    }
                }
            }
            13 -> {
                val view = payload as StateDrawableView
                view.overlayDrawable = null
                view.drawableStateChanged()
            }
            14 -> {
                val auto = payload as androidx.appcompat.widget.SearchView.SearchAutoComplete
                if (auto.f) {
                    // "input_method" is Context.INPUT_METHOD_SERVICE.
                    val imm = (auto.getContext().getSystemService("input_method") as android.view.inputmethod.InputMethodManager)
                    imm.showSoftInput(auto, 0)
                    // f is cleared after showing, so a later run does not request the keyboard
                    // again.
                    auto.f = false
                }
            }
            15 -> (payload as androidx.appcompat.widget.Toolbar).u()
            16 -> {
                val zb = payload as com.google.android.gms.ads.internal.util.zzb
                Thread.currentThread()
                zb.zza()
            }
            17 -> (payload as com.google.android.gms.ads.internal.util.zzj).zzV()
            25 -> {
                val holder = payload as HttpCallbackData
                // remove() blocks until a reference is enqueued, and the loop never ends, so this
                // branch must run on a thread of its own.
                while (true) {
                    try {
                        val ref = (holder.refQueue as java.lang.ref.ReferenceQueue<*>).remove() as CleanupRef
                        holder.handleRef(ref)
                    } catch (e: InterruptedException) {
                        java.lang.Thread.currentThread().interrupt()
                    }
                }
            }
