/*
 * Runs one of many small UI tasks, chosen by opcode, with payload cast to the type that opcode
 * expects. Most cases are one-liners: updating playback progress, loading an icon, stopping the
 * remote server, finishing activities, hiding views, scrolling lists or saving the folder cache.
 * Case 26 fills a conversion settings sheet once a thumbnail has loaded: it computes default
 * resize dimensions, builds the aspect ratio list and wires synced width and height inputs. Case
 * 28 reposts itself every second to run a countdown. Any opcode not listed registers an FFmpegKit
 * log callback that wraps this runnable.
 */
package brivelin.app.main

import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.google.android.gms.internal.ads.FrameArea
import com.google.android.gms.internal.ads.hd
import com.google.android.gms.internal.ads.t00

import app.convert.CountdownView
import app.convert.CropOverlayHelper
import app.convert.FieldSyncWatcher
import app.convert.RatioOption
import app.convert.ThumbnailLoader
import app.convert.ToggleSyncListener
import app.files.ui.FastScroller
import app.files.ui.PasteTask
import adapters.AdapterHelper
import cb.HttpRequest
import app.util.ProxyHolder
import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw
import brivelin.app.lee.dlqwert.FolderDialogController

import java.lang.ref.WeakReference

/**
 * Each opcode needs a payload of one specific type. A mismatched payload throws ClassCastException
 * at the cast, not later.
 */
class ActionRunnable(val opcode: Int, val payload: Any?) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> (payload as PlaybackHelper).updateProgress(true)
            1 -> AppHelper.loadIconImage((payload as ImageLoadListener).holder)
            // The context is cast to a nullable RemoteDia, so a null context passes through, while
            // a context of another type fails the cast.
            2 -> RemoteServiceState.stopServer((payload as DialogClickListener).context as RemoteDia?)
            3 -> {
                // The pair holds the activity and the view to click, and the activity's pending
                // action is cleared before the click is performed.
                val action = payload as DispatchRunnable
                (action.first as MainActivity).pendingAction = null
                (action.second as android.view.View).performClick()
            }
            4 -> (payload as RemoteDia).finish()
            18 -> {
                val viewer = payload as FileqwertFolderActivityImageViewerQw1
                viewer.headerView.visibility = android.view.View.GONE
                SystemUiHelper.hideSystemUi(viewer)
            }
            19 -> {
                val task = payload as PasteTask
                (task.callback.dialog as android.app.Dialog).dismiss()
                val adapter = task.model
                val cb = adapter.callback
                if (cb != null) cb.finish()
                AdapterHelper.refresh(adapter)
            }
            // 66 is View.FOCUS_RIGHT, so the storage bar scrolls to its right end.
            20 -> (payload as FileqwertFolderActivityQw).storageScroll.fullScroll(66)
            21 -> {
                val scroller = payload as FastScroller
                // The shown flag is cleared first, so animateWidth runs with the scroller already
                // marked hidden.
                scroller.shown = false
                scroller.animateWidth()
            }
            22 -> {
                val activity = (payload as com.google.android.gms.internal.measurement.l3).c as FileqwertFolderActivitySearchQw
                activity.searchBar.visibility = android.view.View.GONE
                activity.searchCancelled = true
            }
            23 -> {
                // The context is held weakly; if it has been collected, nothing is saved.
                val ctx = (payload as WeakReference<*>).get() as android.content.Context?
                if (ctx != null) HttpRequest.save(ctx, "dur_file.txt", null, FileqwertFolderActivityQw.folderCache)
            }
            24 -> {
                val controller = ((payload as androidx.emoji2.text.i).c as t00).b as FolderDialogController
                (controller.folderList as androidx.recyclerview.widget.RecyclerView).scrollToPosition(payload.b)
            }
            26 -> {
                val loader = payload as ThumbnailLoader
                val isResize = loader.isResize
                val isVideo = loader.isVideo
                val isGif = loader.isGif
                val sheet = loader.dialog
                // The sheet is filled only while enabled is false; otherwise this case does
                // nothing at all.
                if (!sheet.enabled) {
                    sheet.thumbnailView.setImageBitmap(loader.thumbnail)
                    sheet.nameInput.setText(loader.fileName)
                    sheet.nameInput.visibility = android.view.View.VISIBLE
                    // The loader's resolution text is replaced by the output size only when both
                    // sides are positive; otherwise its own value, possibly null, is kept.
                    if (sheet.outputWidth > 0 && sheet.outputHeight > 0) {
                        loader.resolutionText = "${sheet.outputWidth} x ${sheet.outputHeight}"
                    }
                    // Resolution stays hidden in mp3 and audio modes even when it is known.
                    if (loader.resolutionText != null && !sheet.mode.equals("mp3") && !sheet.mode.equals("audio")) {
                        sheet.resolutionView.visibility = android.view.View.VISIBLE
                        sheet.resolutionView.setText("Resolution : ${loader.resolutionText}")
                    }
                    if (loader.durationText != null) {
                        sheet.durationView.setText("Duration : ${loader.durationText}")
                        sheet.durationView.visibility = android.view.View.VISIBLE
                    }
                    if (isGif) {
                        sheet.gifFpsInput.setText(10.toString())
                        sheet.gifFpsContainer.visibility = android.view.View.VISIBLE
                    }
                    // Resize defaults and input wiring apply only when a resolution is known and
                    // the source is a GIF or a video.
                    if (loader.resolutionText != null && (isGif || isVideo)) {
                        val isMp4 = "mp4".equals(sheet.mode)
                        if (isGif || isResize || isMp4) {
                            val w = sheet.outputWidth
                            val h = sheet.outputHeight
                            // GIF takes priority over resize. A GIF source is capped at 380, a
                            // resize at 720 and anything else at 1080, applied to the longer side.
                            val maxDim = if (isGif) 380 else (if (isResize) 720 else 1080)
                            var outW = Math.min(maxDim, Math.max(w, h))
                            var outH: Int
                            // Fit the longer side into the limit while keeping the aspect ratio
                            if (w == h) {
                                outH = outW
                            } else {
                                // Example with landscape 1920x1080 and a 1080 cap: outW is 1080
                                // and outH is floor(1080/1920*1080) = 607. For portrait 1080x1920,
                                // outH first comes out as 1920, which exceeds 1080, so the sides
                                // swap to 607x1080. A 640x480 source under a 720 cap stays
                                // 640x480.
                                outH = Math.floor((outW / (w * 1.0f) * h).toDouble()).toInt()
                                if (outH > outW) {
                                    val scaledW = Math.floor((outW / (h * 1.0f) * w).toDouble()).toInt()
                                    outH = outW
                                    outW = scaledW
                                }
                            }
                            sheet.resizeWidthInput.setText(outW.toString())
                            sheet.resizeHeightInput.setText(outH.toString())
                        }
                        if (isVideo) {
                            // For a video that is neither a resize nor mp4, the inputs show the
                            // source size, replacing any values written above.
                            if (!isResize && !isMp4) {
                                sheet.resizeWidthInput.setText(sheet.outputWidth.toString())
                                sheet.resizeHeightInput.setText(sheet.outputHeight.toString())
                            }
                            sheet.proportionCheck.visibility = android.view.View.VISIBLE
                            sheet.aspectRatioContainer.visibility = android.view.View.VISIBLE
                            // The shared option list is cleared first, so repeated runs don't
                            // append duplicates. Entry 0, Same as Source, is the label shown
                            // initially.
                            RatioOption.options.clear()
                            RatioOption.add("Same as Source", null)
                            RatioOption.add("1:1 Square(for Fb,Insta,etc)", intArrayOf(1, 1))
                            RatioOption.add("16:9 Landscape(for Youtube)", intArrayOf(16, 9))
                            RatioOption.add("9:16 Portrait(for Stories, Statuses, TikTok)", intArrayOf(9, 16))
                            RatioOption.add("4:3 Landscape", intArrayOf(4, 3))
                            val wm = sheet.context.getSystemService("window") as android.view.WindowManager
                            val disp = wm.defaultDisplay
                            val pt = android.graphics.Point()
                            disp.getRealSize(pt)
                            val dw = pt.x; val dh = pt.y
                            // Example: a 1080x2400 display gives gcd 120, which reduces to 9:20,
                            // adding "9:20 Portrait" and "20:9 Landscape". getRealSize reports the
                            // full display size, including system bars.
                            val g = CropOverlayHelper.gcd(Math.max(dw, dh), Math.min(dw, dh))
                            val gw = dw / g; val gh = dh / g
                            val gmax = Math.max(gw, gh); val gmin = Math.min(gw, gh)
                            RatioOption.add("$gmin:$gmax Portrait(This phone)", intArrayOf(gmin, gmax))
                            RatioOption.add("$gmax:$gmin Landscape(This phone)", intArrayOf(gmax, gmin))
                            RatioOption.add("Custom Ratio", null)
                            val firstOpt = RatioOption.options[0] as RatioOption
                            sheet.aspectRatioValue.setText(firstOpt.label)
                            sheet.aspectRatioClick.setOnClickListener(com.google.android.material.datepicker.l_2(21, sheet))
                        }
                        sheet.resizeTitle.visibility = android.view.View.VISIBLE
                        sheet.resizeContainer.visibility = android.view.View.VISIBLE
                        // The same settings object and the same FrameArea holding the output size
                        // are shared by both watchers and the lock toggle.
                        val settings = hd(5); settings.b = false
                        val w2 = sheet.outputWidth; val h2 = sheet.outputHeight
                        val ratio = FrameArea(w2, h2)
                        val wEdit = sheet.resizeWidthInput; val hEdit = sheet.resizeHeightInput
                        val lock = sheet.proportionCheck
                        // Each watcher gets its own field first and the other field second, with
                        // kind 0 for width and kind 1 for height.
                        wEdit.addTextChangedListener(FieldSyncWatcher(settings, sheet, wEdit, hEdit, ratio, 0))
                        hEdit.addTextChangedListener(FieldSyncWatcher(settings, sheet, hEdit, wEdit, ratio, 1))
                        lock.setOnCheckedChangeListener(ToggleSyncListener(settings, sheet, hEdit, ratio, wEdit))
                    }
                    // The progress view gives way to the settings even when no resolution was
                    // found and no resize inputs were wired.
                    sheet.progressView.visibility = android.view.View.GONE
                    sheet.scrollerView.visibility = android.view.View.VISIBLE
                    sheet.settingsView.visibility = android.view.View.VISIBLE
                }
            }
            // Clears the b flag on the settings object shared with the watchers and the lock
            // toggle.
            27 -> (payload as ToggleSyncListener).settingsHolder.b = false
            28 -> {
                val cv = payload as CountdownView
                val remaining = cv.countdownSeconds
                // Example: starting at 3, each run shows 3, 2, 1 and then 0, one second apart. The
                // next run sees -1 and swaps the timer for the action button, with no further
                // repost.
                if (remaining < 0) {
                    cv.timerContainer.visibility = android.view.View.GONE
                    cv.actionButton.visibility = android.view.View.VISIBLE
                } else {
                    cv.timerText.setText(remaining.toString())
                    cv.countdownSeconds = remaining - 1
                    // Removing pending callbacks before reposting keeps at most one tick queued,
                    // even if run is called early.
                    cv.root.removeCallbacks(this)
                    cv.root.postDelayed(this, 1000L)
                }
            }
            else -> {
                // Every opcode not matched above ends here, including 5 to 17 and 25.
                FFmpegKitConfig.enableLogCallback(ProxyHolder(3, this))
            }
        }
    }
}
