/*
 * Provides static helpers for a download and file manager: opening content URIs with retries,
 * fetching byte ranges over HTTP into a part file or an open RandomAccessFile, following
 * redirects, picking unused file names, checking free space and starting copy or move jobs.
 * fetchFollowingRedirects calls fetchRange, which reads shared settings from WebRequest and writes
 * size and progress into the DownloadTask's info and DownloadItemFactory. startCopyOrMove either
 * shows an options dialog or starts a PasteTask on a new thread, depending on
 * FileqwertFolderActivityQw.copyMoveMode. The class's own members are abstract, and every helper
 * sits in the companion object, exposed as static through @JvmStatic.
 */
package app.download

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.TextView
import app.files.ui.ConfirmDialogListener
import app.files.ui.PasteTask
import app.files.ui.PathUtils
import app.files.ui.StorageAdapter
import com.google.android.gms.internal.ads.RangeRequest
import com.google.android.gms.internal.ads.RangeResponse
import androidx.appcompat.app.AlertDialog
import brivelin.app.main.CheckedChangeListener
import brivelin.app.main.DialogCloser
import brivelin.app.main.R
import brivelin.app.lee.dlqwert.DownloadTask
import brivelin.app.lee.dlqwert.OnClickHandler
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern
import tracking.TransferState
import store.DownloadStore
import transfer.TransferCallback
import util.DownloadItemFactory
import web.WebRequest

/**
 * Declares abstract hooks with no bodies here for subclasses to supply; none of the companion's
 * helpers call them.
 */
abstract class DownloadUtils {
    abstract fun wrapTransformationMethod(
        listener: TransformationMethod,
    ): TransformationMethod

    abstract fun writeBytes(
        name: String,
        byte: ByteArray,
        seek: Int,
        len: Int,
    ): Int
    abstract fun applyInputFilters(
        ft: Array<InputFilter>,
    ): Array<InputFilter>

    abstract fun setFlagY(b: Boolean)
    abstract fun setFlagX(b: Boolean)
    abstract val isEnabled: Boolean

    companion object {

@JvmField
var flag = false

@JvmField
var methodAvailable = true

@JvmStatic
@Throws(FileNotFoundException::class)
fun Context.openFileDescriptorWithRetry(uri: Uri, mode: String): ParcelFileDescriptor? {
    // retryCount starts at -1 and grows after each attempt, so the loop ends at the first non-null
    // descriptor or after seven calls in total, in which case null is returned.
    var retryCount = -1
    var pfd: ParcelFileDescriptor? = null
    while (pfd == null) {
        // A FileNotFoundException from openFileDescriptor is not caught, so it ends the retries
        // and reaches the caller, as the @Throws declares.
        pfd = contentResolver.openFileDescriptor(uri, mode)
        retryCount++
        if (retryCount > 5) {
            break
        }
    }
    return pfd
}

@JvmStatic
fun fetchRange(runUrlX: RangeRequest, runnable: DownloadTask, raf: RandomAccessFile?): RangeResponse {
    var rangeStart = runUrlX.firstByte
    val rangeEnd = runUrlX.lastByte
    val response = RangeResponse()
    response.finalUrl = runUrlX.url as String?
    val download = runnable.info
    val context = runnable.context
    var tmpFos: FileOutputStream? = null
    var urlConnectionX: HttpURLConnection? = null
    var inputStream: InputStream? = null
    try {
        var setSize: String? = null
        var isUpdateSize = false
        var checkVal = -1L
        // A range is sent only when both ends are known; otherwise no Range header or query is
        // added, and a 200 reply is saved whole to the part file.
        if (rangeEnd != -1L && rangeStart != -1L) {
            if (raf != null && WebRequest.partialCompareSize > 0) {
                // checkVal is the file offset where the overlap begins: with a 1000-byte file and
                // partialCompareSize 16 it is 984, and a rangeStart of 1000 moves back to 984 so
                // the server resends those bytes for the check below. A file no longer than the
                // compare size gives 0, which skips both the shift and the check.
                checkVal = raf.length() - WebRequest.partialCompareSize.toLong()
                checkVal = Math.max(0L, checkVal)

                if (checkVal > 0) {
                    rangeStart -= WebRequest.partialCompareSize
                }
            }
            val rangeReq = WebRequest.dlByGet
            // When rangeReq is set, the range is sent as query parameters. rangeReq is split on
            // the literal "<||>": the first name gets rangeStart and the second gets rangeEnd.
            // isUpdateSize marks this form, so a plain 200 counts as a ranged reply.
            if (rangeReq != null && runUrlX.url as String? != null && raf != null) {
                // The range is passed as query parameters instead of a Range header
                isUpdateSize = true
                val splitSize = Pattern.compile(Pattern.quote("<||>")).split(rangeReq)
                // For a rangeReq of the form "from<||>to" with range 984 to 1999,
                // "&from=984&to=1999" is appended as is, with no '?' added.
                runUrlX.url = (runUrlX.url as String?) + "&" + splitSize[0] + "=" + rangeStart + "&" + splitSize[1] + "=" + rangeEnd
            } else {
                // HTTP byte ranges include their end, so "bytes=984-1999" asks for 1016 bytes.
                setSize = "bytes=" + rangeStart + "-" + rangeEnd
            }
        }
        val url2 = URL(runUrlX.url as String?)
        urlConnectionX = url2.openConnection() as HttpURLConnection
        // Redirects are not followed here. A Location header is passed back in RangeResponse.location, and
        // fetchFollowingRedirects re-requests it so the hops can be counted and the loop
        // cancelled.
        urlConnectionX.setInstanceFollowRedirects(false)
        // Both timeouts are ten seconds; a timeout surfaces as an IOException, caught below as
        // "Error - IOException".
        urlConnectionX.setReadTimeout(10000)
        urlConnectionX.setConnectTimeout(10000)
        val setUserAgent = WebRequest.headers
        if (setUserAgent != null) {
            for (entry in setUserAgent.entries) {
                // Values marked "get_from_app" are filled per request: a host header takes the
                // URL's host, and a user-agent takes WebRequest.userAgent when set, else the
                // second piece of the value split on "<||>".
                val key = entry.key as String
                var value = entry.value as String?
                if (key.equals("host", ignoreCase = true) && value!!.equals("get_from_app", ignoreCase = true)) {
                    value = url2.host
                }
                if (key.equals("user-agent", ignoreCase = true) && value!!.startsWith("get_from_app")) {
                    val userAgent = WebRequest.userAgent
                    if (userAgent != null) {
                        value = userAgent
                    } else {
                        value = Pattern.compile(Pattern.quote("<||>")).split(value)[1]
                    }
                }
                urlConnectionX.setRequestProperty(key, value)
            }
        }
        if (setSize != null) {
            urlConnectionX.setRequestProperty("Range", setSize)
        }
        inputStream = urlConnectionX.getInputStream()
        // With redirects off, a Location header means this reply is not the file: only
        // response.location is set, nothing is written, and fetchFollowingRedirects makes the next
        // request.
        val urlx = urlConnectionX.getHeaderField("location")
        if (urlx != null) {
            response.location = urlx
        } else {
            response.finalUrl = urlConnectionX.getURL().toString()
            val responseCode = urlConnectionX.getResponseCode()
            // A reply counts as ranged when it is 206, or when it is 200 and the range went in the
            // query; any other 200 is taken as the full file, and every other code becomes "Error
            // - code".
            if (responseCode != HttpURLConnection.HTTP_PARTIAL && (!isUpdateSize || responseCode != HttpURLConnection.HTTP_OK)) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    var length: Long
                    // The total size is taken from Content-Length only while still unknown (-1); a
                    // zero, negative or non-numeric value leaves it unknown, and a valid one is
                    // also stored under the download's progress key.
                    if (download!!.totalSize == -1L) {
                        val contentSize = urlConnectionX.getHeaderField("content-length")
                        if (contentSize != null) {
                            try {
                                if (contentSize.toLong().also { length = it } > 0) {
                                    download.totalSize = (length)
                                    DownloadItemFactory.putLong(context, DownloadStore.progressKey(download.downloadId), length)
                                }
                            } catch (e2: NumberFormatException) {
                                e2.printStackTrace()
                            }

                        }
                    }
                    // The whole body goes to the stage's part file, truncated first; reading stops
                    // at end of stream or as soon as runnable.cancelled is seen, so a cancelled
                    // file stays partial with no error set.
                    runnable.startProgressTimer()
                    val filePath = DownloadTask.getPartFilePath(download, runnable.stage)
                    response.partFile = (filePath)
                    val fos = FileOutputStream(filePath, false)
                    tmpFos = fos
                    val bytes = ByteArray(WebRequest.bufferSize)
                    while (true) {
                        val rc = inputStream.read(bytes)
                        if (rc == -1 || runnable.cancelled) {
                            break
                        }
                        fos.write(bytes, 0, rc)
                    }
                } else {
                    response.error = "Error - $responseCode"
                }
            } else {
                response.ranged = true
                if (raf != null) {
                    if (checkVal > 0) {
                        // Compare the last bytes already on disk with the first bytes received
                        val byteArray1 = ByteArray(WebRequest.partialCompareSize)
                        val byteArray2 = ByteArray(WebRequest.partialCompareSize)
                        // Reading partialCompareSize bytes from checkVal ends at the file's end,
                        // so later writes append right after the data already held. Each loop
                        // reads one byte at a time and stops early at end of data, leaving the
                        // rest of its array zero.
                        raf.seek(checkVal)
                        var ln = 0
                        while (raf.read(byteArray1, ln, 1) > 0) {
                            ln++
                            if (ln >= WebRequest.partialCompareSize) {
                                break
                            }
                        }
                        ln = 0
                        while (inputStream.read(byteArray2, ln, 1) > 0) {
                            ln++
                            if (ln >= WebRequest.partialCompareSize) {
                                break
                            }
                        }
                        var x = 0
                        while (x < WebRequest.partialCompareSize) {
                            // Any differing byte returns MISMATCHED_ERROR before anything is
                            // written; the finally block still closes the stream and connection.
                            if (byteArray1[x].toInt() != byteArray2[x].toInt()) {
                                response.error = ("MISMATCHED_ERROR")
                                return response
                            }
                            x++
                        }
                    }
                    // The remaining bytes go to raf at its current position; as with the part
                    // file, cancellation ends the loop without an error.
                    val bytes = ByteArray(WebRequest.bufferSize)
                    while (true) {
                        val rc = inputStream.read(bytes)
                        if (rc == -1 || runnable.cancelled) {
                            break
                        }
                        raf.write(bytes, 0, rc)
                    }
                } else {
                    if (download!!.totalSize == -1L) {
                        // With no file to write to, the ranged reply only yields the size: for
                        // "bytes 0-0/52000" the text after the last '/' gives 52000, while a "*"
                        // total fails to parse and is only printed.
                        val contentRange = urlConnectionX.getHeaderField("content-range")
                        if (contentRange != null) {
                            val i = contentRange.lastIndexOf("/")
                            if (i != -1) {
                                var length: Long
                                val size = contentRange.substring(i + 1)
                                try {
                                    if (size.toLong().also { length = it } > 0) {
                                        download.totalSize = (length)
                                        DownloadItemFactory.putLong(context, DownloadStore.progressKey(download.downloadId), length)
                                    }
                                } catch (e2: NumberFormatException) {
                                    e2.printStackTrace()
                                }

                            }
                        }
                    }
                    // completed is set once the size is known, whether it came from this reply or
                    // from an earlier one.
                    if (download.totalSize != -1L) {
                        download.completed = (true)
                    }
                }
            }
        }
    } catch (e: MalformedURLException) {
        // These failures become fixed strings in response.error instead of exceptions; runtime
        // exceptions are not caught here and reach the caller.
        response.error = "Error - MalformedURLException"
    } catch (e: IOException) {
        response.error = "Error - IOException"
    } finally {
        // Close failures are ignored so that one failed close does not skip the other close or the
        // disconnect.
        inputStream?.let {
            try {
                it.close()
            } catch (e: IOException) {
            }
        }
        tmpFos?.let {
            try {
                it.close()
            } catch (e: IOException) {
            }
        }
        urlConnectionX?.disconnect()
    }
    return response
}

@JvmStatic
fun fetchFollowingRedirects(runx: RangeRequest, runner: DownloadTask, raf: RandomAccessFile?): RangeResponse {
    // c starts at -1 and counts each Location followed: six redirects are followed, and a seventh
    // ends the loop with an error set on the last response, whose location is still filled.
    var c = -1
    var setUserAgentX = fetchRange(runx, runner, raf)
    while (true) {
        val followCounts = setUserAgentX.location as String?
        if (followCounts == null || runner.cancelled) {
            break
        }
        c++
        if (c > 5) {
            setUserAgentX.error = "Too many URL redirections detected"
            break
        }
        // runx.url is overwritten in place, so the caller's request ends holding the last URL
        // tried; in query mode fetchRange also appends the range parameters to it on each hop.
        runx.url = followCounts
        setUserAgentX = fetchRange(runx, runner, raf)
    }
    return setUserAgentX
}

@JvmStatic
fun File.uniqueFileName(name: String?): File {
    // Characters at or below space are trimmed from both ends; a null or blank name becomes
    // "file".
    var name = name?.trim { it <= ' ' }
    if (name == null || name == "") name =
        "file"
    var ext = ""
    // The extension starts at the last dot, so "a.tar.gz" splits into "a.tar" and ".gz", and
    // ".nomedia" leaves an empty base, giving "(1).nomedia".
    val dotPos = name.lastIndexOf(".")
    if (dotPos != -1) {
        ext = name.substring(dotPos)
        name = name.substring(0, dotPos)
    }
    // A trailing "(n)" or "()" is dropped so numbering restarts from the base: "report(2).pdf"
    // tries "report(1).pdf", then "report(2).pdf", and so on. The unnumbered name is never
    // returned, even when free.
    name = name.replace("\\(\\d*\\)$".toRegex(), "")
    var file = File(this, name + "(1)" + ext)
    var c = 1
    while (file.exists()) {
        ++c
        file = File(this, "$name($c)$ext")
    }
    return file
}

// Returns true when the storage holding path has less usable space than appDir's length.
@JvmStatic
fun lacksSpace(appDir: File, path: String): Boolean {
    var t: File? = null
    // The first root that prefixes path wins, so root order matters when one root is a prefix of
    // another; matching is by plain string prefix, not by path segment.
    for (p in PathUtils.storageRoots) {
        if (path.startsWith(p)) {
            t = File(p)
            break
        }
    }
    // The result is false when path lies under none of the PathUtils.storageRoots.
    return t != null && t.usableSpace < appDir.length()
}

@JvmStatic
fun startCopyOrMove(t: File, a: StorageAdapter, s: String, whatFrom: Int, treeUri2: Uri?) {
    val actCall = a.activity
    val copyMoveMode = FileqwertFolderActivityQw.copyMoveMode
    // The options dialog appears only when whatsappMode is off and either copyMoveMode is outside
    // 0 to 2 or whatFrom is 1; otherwise the paste starts at once with the stored mode.
    if (!actCall.whatsappMode && (copyMoveMode != 0 && copyMoveMode != 1 && copyMoveMode != 2 || whatFrom == 1)) {
        val title = if (s.endsWith("copy")) "Copy Options" else "Move Options"
        // The three checkboxes map to modes 0, 1 and 2 by index, the one matching the stored mode
        // is pre-checked, and each OnClickHandler receives the whole array.
        val cb = arrayOfNulls<CheckBox>(3)
        val cm_diag = LayoutInflater.from(actCall).inflate(R.layout.fileqwert_cm_dia_qw, null)
        val cmTitle = cm_diag.findViewById<TextView>(R.id.lxfm_fol_act_cm_title)!!
        cmTitle.text = title
        cb[0] = cm_diag.findViewById<CheckBox>(R.id.lxfm_fol_act_cm_replace)
        cb[1] = cm_diag.findViewById<CheckBox>(R.id.lxfm_fol_act_cm_keep)
        cb[2] = cm_diag.findViewById<CheckBox>(R.id.lxfm_fol_act_cm_none)
        val requestCheckBox = cm_diag.findViewById<CheckBox>(R.id.lxfm_fol_act_cm_ask)!!
        when (FileqwertFolderActivityQw.copyMoveMode) {
            0 -> cb[0]!!.isChecked = true
            1 -> cb[1]!!.isChecked = true
            2 -> cb[2]!!.isChecked = true
        }
        if (FileqwertFolderActivityQw.copyMoveAsk == 1) {
            requestCheckBox.isChecked = true
        }

        val builder = AlertDialog.Builder(actCall).setView(cm_diag)
        builder.setNegativeButton("Cancel", DialogCloser(19))
        // The positive button gets no listener here; ConfirmDialogListener is attached on show
        // with the dialog, checkboxes, target and tree URI.
        builder.setPositiveButton("Confirm", null)
        val dialog = builder.create()

        for (ix in cb.indices) {
            val c = cb[ix]!!
            c.setOnClickListener(OnClickHandler(cb, actCall, c))
        }
        requestCheckBox.setOnCheckedChangeListener(CheckedChangeListener(3, actCall))
        dialog.setOnShowListener(
            ConfirmDialogListener(dialog, cb, actCall, t, a, s, treeUri2)
        )
        dialog.show()
    } else {
        val treeUri = treeUri2
        // Copy and move both set fromCache, treeUri, targetDir and operationMode; copy also sets
        // renameOnConflict, while move sets isMove. fromCache is true only for exactly "cp_copy"
        // or "cp_move".
        val pasteCallback = TransferState(3, 0.toByte())
        val pasteCallback1 =
            TransferCallback(actCall, t, s, pasteCallback)
        val pasteTask = PasteTask(a, pasteCallback1, pasteCallback)
        val dest = t
        val cmm = FileqwertFolderActivityQw.copyMoveMode
        val isCP = s == "cp_copy" || s == "cp_move"
        if (s.endsWith("copy")) {
            pasteTask.fromCache = (isCP)
            pasteTask.treeUri = (treeUri)
            pasteTask.renameOnConflict = (true)
            pasteTask.targetDir = (dest)
            pasteTask.operationMode = (cmm)
        } else {
            pasteTask.fromCache = (isCP)
            pasteTask.treeUri = (treeUri)
            pasteTask.isMove = (true)
            pasteTask.targetDir = (dest)
            pasteTask.operationMode = (cmm)
        }
        // whatsappMode forces mode 2 after either branch, overriding the stored copyMoveMode.
        if (actCall.whatsappMode) {
            pasteTask.operationMode = (2)
        }
        // The paste runs on a plain new thread, so this method returns before it finishes.
        Thread(pasteTask).start()
    }
}

@JvmStatic
fun isNormalDouble(d: Double): Boolean {
    // Math.getExponent gives 1024 only for NaN and infinities and at most 1023 for every finite
    // value, zero and subnormals included, so this is true exactly for finite numbers.
    return Math.getExponent(d) <= 1023
}

    }
}
