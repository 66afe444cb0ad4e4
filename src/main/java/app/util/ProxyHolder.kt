/*
 * Turns three kinds of callback into app actions, and casts target to a different type on each
 * path. l() handles the browser's bottom navigation. onApplyWindowInsets() pads the image viewer
 * header. FFmpegKit log lines reach reportProgress() through apply(), which turns them into a
 * progress notification and a broadcast for the first job in HvidFFmpegService.activeJobs. The
 * target passed in must match whichever role the instance is registered for.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.arthenica.ffmpegkit.Level
import com.arthenica.ffmpegkit.Log
import com.arthenica.ffmpegkit.LogCallback

import app.convert.MediaUtils
import app.convert.ProcessEntry

import brivelin.app.main.MainActivity
import brivelin.app.main.R
import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw
import brivelin.app.main.ActionRunnable
import brivelin.app.lee.phed.HvidFFmpegService
import brivelin.app.lee.browser.WvqwertActivityQw

import java.util.regex.Pattern

import kotlin.math.floor

/** Shared callback holder; [kind] selects the role that [target] plays. */
class ProxyHolder : OnApplyWindowInsetsListener, LogCallback {
    /**
     * Set once in the constructor. Only onApplyWindowInsets reads it, and only the value 1 changes
     * its behavior.
     */
    @JvmField
    val kind: Int

    /**
     * Cast without checks on each path, so a target of the wrong type throws ClassCastException
     * when that callback fires.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /** Bottom-navigation item of the browser; [target] is the WvqwertActivityQw and [menu] is unused. */
    fun l(menu: Any?, item: MenuItem): Boolean {
        val wvqwertActivity: WvqwertActivityQw = (this.target as WvqwertActivityQw)
        when (item.itemId) {
            R.id.cxwbv_bnav_back -> {
                // When the WebView has no history left, Back falls through to the activity's own
                // back handling.
                if (wvqwertActivity.webView.canGoBack()) {
                    wvqwertActivity.webView.goBack()
                } else {
                    wvqwertActivity.onBackPressed()
                }
            }
            R.id.cxwbv_bnav_forward -> {
                wvqwertActivity.webView.goForward()
            }
            R.id.cxwbv_bnav_folder -> {
                val open_folder = Intent(wvqwertActivity, FileqwertFolderActivityQw::class.java)
                open_folder.putExtra("dir_path", MainActivity.getSaveDirectory(wvqwertActivity))
                open_folder.putExtra("intent_label_info", true)
                wvqwertActivity.startActivity(open_folder)
            }
            R.id.cxwbv_bnav_up -> {
                wvqwertActivity.webView.scrollTo(0, 0)
            }
            R.id.games_tab -> {
                // ORing in 0xFF000000 makes the color fully opaque, so for example 0x00336699
                // becomes 0xFF336699.
                val color = wvqwertActivity.getColor(R.color.colorAccent) or 0xFF000000.toInt()
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(color)
                val bundle = Bundle()
                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color)
                builder.setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(color).build())
                val customTabsIntent = builder.build()
                val intent = customTabsIntent.intent
                intent.addFlags(268435456)
                // Chrome is tried first. If it is missing, the launch throws
                // ActivityNotFoundException, and the retry clears the package so the system picks
                // a handler.
                intent.setPackage("com.android.chrome")
                try {
                    customTabsIntent.launchUrl(wvqwertActivity, Uri.parse(WvqwertActivityQw.pendingStartUrl))
                } catch (unused: ActivityNotFoundException) {
                    intent.setPackage(null)
                    customTabsIntent.launchUrl(wvqwertActivity, Uri.parse(WvqwertActivityQw.pendingStartUrl))
                }
            }
        }
        // Returns true for every item id, including ids with no branch, so each selection counts
        // as handled.
        return true
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (this.kind) {
            1 -> {
                // Top, left and right padding come from the insets and the bottom is 0. CONSUMED is
                // returned instead of the incoming insets.
                val bars = insets.getInsets(647)
                (this.target as FileqwertFolderActivityImageViewerQw1).headerView.setPadding(bars.left, bars.top, bars.right, 0)
                return WindowInsetsCompat.CONSUMED
            }
        }
        // Any kind other than 1 passes the insets on unchanged.
        return insets
    }

    fun reportProgress(progress: Log) {
        val output = progress.message
        val sessions = (HvidFFmpegService.activeJobs)
        // Nothing is reported without a session or when the line is an error. Only the first session is
        // used.
        if (sessions != null && sessions.size != 0 && progress.level != Level.AV_LOG_ERROR) {
            val session = HvidFFmpegService.activeJobs[0] as ProcessEntry
            val filePath = session.sourcePath
            val notificationTitle = session.mimeType
            val notificationText = session.outputName
            // Divisor for the elapsed time. If it is zero and time > 0, the float division gives
            // Infinity and the result clamps to 100. A time of 0 gives NaN, which becomes 0.
            val duration = session.sizeBytes
            // Progress lines for the same source path share this id, so each notify replaces the
            // previous progress notification instead of adding a new one.
            val notificationId = filePath.hashCode()
            // Here target must be an ActionRunnable whose payload is the running
            // HvidFFmpegService.
            val context: Context = (this.target as ActionRunnable).payload as HvidFFmpegService
            // Case-insensitive, and the line needs "time=", then a digit, then whitespace after
            // the value. For example, "frame=10 time=00:00:05.00 bitrate=1k" captures
            // "00:00:05.00".
            val matcher = Pattern.compile("(?i).*time=(\\d.*?)\\s.*").matcher(output)
            if (matcher.find()) {
                val time = matcher.group(1)
                if (time != null) {
                    // For example, 5000 ms elapsed with a divisor of 20000 gives 5000 / 20000 ×
                    // 100 = 25.
                    var percent = floor((MediaUtils.parseTimeToMillis(time) / (duration * 1.0f) * 100.0f).toDouble()).toInt()
                    if (percent > 100) {
                        percent = 100
                    } else if (percent < 0) {
                        percent = 0
                    }
                    val notification = HvidFFmpegService.buildNotification(context, notificationId, percent, notificationTitle, filePath, null, notificationText)
                    val notificationManager = NotificationManagerCompat.from(context)
                    // The notification is posted only when POST_NOTIFICATIONS is granted (0 is
                    // PERMISSION_GRANTED). The broadcast below is sent either way.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
                        notificationManager.notify(notificationId, notification.build())
                    }
                    // Carries the source path and the clamped percent to receivers that filter on
                    // this action.
                    val intent = Intent("intent_filer_action_brivelin.app.lee")
                    intent.putExtra("intent_which", "intent_progress")
                    intent.putExtra("intent_success_file", filePath)
                    intent.putExtra("intent_progress", percent)
                    context.sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * FFmpegKit calls this once per log line, and each line is handed to reportProgress.
     */
    override fun apply(log: Log) = reportProgress(log)
}
