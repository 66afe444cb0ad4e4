package app.download

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.opengl.Matrix
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import app.files.ui.ConfirmDialogListener
import app.files.ui.PasteTask
import app.files.ui.PathUtils
import app.files.ui.StorageAdapter
import async.DeferredValue
import callbacks.CompletionCallback
import checks.StateChecks
import com.google.android.gms.internal.ads.m4_2
import com.google.android.gms.internal.ads.sg
import dialog.DialogBuilder
import errors.ErrorHandler
import executors.DirectExecutor
import futures.Completer
import futures.ResolvableFuture
import futures.SafeFuture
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
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.suspendCancellableCoroutine
import media.MediaScanner
import resolvers.DeferredResolver
import result.ResultData
import settings.DialogUtils
import source.InputStreamSource
import source.SizeChecks
import source.Timeout
import state.TransferState
import storage.FileOps
import callbacks.CallbackHandler
import tasks.PendingTask
import text.TextMatcher
import transfer.TransferCallback
import typeinfo.TypeInfo
import typewrap.WrappedTypeInfo
import viewutil.MatrixChecks
import viewutil.ViewGroupHelper
import webview.WebViewLoader

abstract class DownloadUtils {
    abstract fun wrapTransformationMethod(
        listener: TransformationMethod,
    ): TransformationMethod

    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeBytes(
        data: ByteArray,
        offset: Int,
        length: Int,
    ): String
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
fun ViewGroup.setViewGroupFlag(enabled: Boolean) {
    // From Q the helper is called directly. Below Q a missing method raises NoSuchMethodError,
    // which is caught once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ViewGroupHelper.setFlag(this, enabled)
    } else {
        if (methodAvailable) {
            try {
                // Attempt the call; it's wrapped in a try-catch in case a
                // NoSuchMethodError is thrown at runtime.
                ViewGroupHelper.setFlag(this, enabled)
            } catch (e: NoSuchMethodError) {
                // If the method doesn't exist on this older OS version,
                // catch the error and permanently disable future attempts.
                methodAvailable = false
            }
        }
    }
}

@JvmStatic
fun FloatArray.translateMatrix(x: Float, y: Float) {
    // OpenGL matrices here are 4x4 float arrays, so exactly 16 values are required. Other sizes
    // are rejected, not translated.
    if (size == 16) {
        Matrix.translateM(this, 0, x, y, 0.0f)
    } else {
        MatrixChecks.fail("Need a 16 values matrix.")
    }
}

@JvmStatic
@Throws(FileNotFoundException::class)
fun Context.openFileDescriptorWithRetry(uri: Uri, mode: String): ParcelFileDescriptor? {
    // The counter starts at -1 so the first open counts as 0. The loop stops after at most seven
    // calls to openFileDescriptor. If every call gives null, null is returned.
    var retryCount = -1
    var pfd: ParcelFileDescriptor? = null
    while (pfd == null) {
        pfd = contentResolver.openFileDescriptor(uri, mode)
        retryCount++
        if (retryCount > 5) {
            break
        }
    }
    return pfd
}

@JvmStatic
fun fetchRange(runUrlX: m4_2, runnable: DownloadTask, raf: RandomAccessFile?): sg {
    var rangeEnd = runUrlX.b
    val rangeStart = runUrlX.a
    val setUserAgent2 = sg()
    setUserAgent2.d = runUrlX.c as String?
    val download = runnable.download
    val context = runnable.context
    var tmpFos: FileOutputStream? = null
    var urlConnectionX: HttpURLConnection? = null
    var inputStream: InputStream? = null
    try {
        var setSize: String? = null
        var isUpdateSize = false
        var checkVal = -1L
        if (rangeStart != -1L && rangeEnd != -1L) {
            if (raf != null && DialogUtils.checkBytesLen > 0) {
                // This gives the offset of the last checkBytesLen bytes already on disk. For
                // example, a file of 1000 bytes with checkBytesLen 4 gives 996. The request bound
                // b is then moved back by checkBytesLen, so the server resends those bytes and
                // they can be compared.
                checkVal = raf.length() - DialogUtils.checkBytesLen.toLong()
                // This clamps to 0 when the file is shorter than checkBytesLen. At 0 no overlap is
                // requested and no comparison is made.
                checkVal = Math.max(0L, checkVal)

                if (checkVal > 0) {
                    rangeEnd -= DialogUtils.checkBytesLen
                }
            }
            val rangeReq = DialogUtils.rangeReq
            // When rangeReq is set, the range is sent as query parameters. rangeReq is split on
            // the literal "<||>": the first name gets rangeEnd and the second gets rangeStart.
            // isUpdateSize marks this form, so a plain 200 counts as a ranged reply.
            if (rangeReq != null && runUrlX.c as String? != null && raf != null) {
                // The range is passed as query parameters instead of a Range header
                isUpdateSize = true
                val splitSize = Pattern.compile(Pattern.quote("<||>")).split(rangeReq)
                runUrlX.c = (runUrlX.c as String?) + "&" + splitSize[0] + "=" + rangeEnd + "&" + splitSize[1] + "=" + rangeStart
            } else {
                // The header value is built as "bytes=<b>-<a>", using the possibly shifted b.
                setSize = "bytes=" + rangeEnd + "-" + rangeStart
            }
        }
        val url2 = URL(runUrlX.c as String?)
        urlConnectionX = url2.openConnection() as HttpURLConnection
        // Redirects are not followed here. A Location header is passed back in sg.c, and
        // fetchFollowingRedirects re-requests it so the hops can be counted and the loop
        // cancelled.
        urlConnectionX.setInstanceFollowRedirects(false)
        urlConnectionX.setReadTimeout(10000)
        urlConnectionX.setConnectTimeout(10000)
        val setUserAgent = DialogUtils.setUserAgent
        if (setUserAgent != null) {
            for (entry in setUserAgent.entries) {
                val key = entry.key as String
                var value = entry.value as String?
                if (key.equals("host", ignoreCase = true) && value!!.equals("get_from_app", ignoreCase = true)) {
                    value = url2.host
                }
                if (key.equals("user-agent", ignoreCase = true) && value!!.startsWith("get_from_app")) {
                    val userAgent = DialogUtils.setUserAgent2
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
        val urlx = urlConnectionX.getHeaderField("location")
        if (urlx != null) {
            setUserAgent2.c = urlx
        } else {
            setUserAgent2.d = urlConnectionX.getURL().toString()
            val responseCode = urlConnectionX.getResponseCode()
            // 206 always takes the ranged branch. A 200 takes it only for the query-parameter
            // form. Any other 200 means the whole body was sent, so it is written to the part file
            // of the current stage.
            if (responseCode != HttpURLConnection.HTTP_PARTIAL && (!isUpdateSize || responseCode != HttpURLConnection.HTTP_OK)) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    var length: Long
                    // The total size is taken from Content-Length only while it is still unknown
                    // (-1). Non-numeric or non-positive values leave it at -1.
                    if (download!!.totalSize == -1L) {
                        val contentSize = urlConnectionX.getHeaderField("content-length")
                        if (contentSize != null) {
                            try {
                                if (contentSize.toLong().also { length = it } > 0) {
                                    download.totalSize = (length)
                                    FileOps.saveTotalSize(context, MediaScanner.keyOf(download.downloadId), length)
                                }
                            } catch (e2: NumberFormatException) {
                                e2.printStackTrace()
                            }

                        }
                    }
                    runnable.startProgressTimer()
                    val filePath = DownloadTask.getPartFilePath(download, runnable.stage)
                    setUserAgent2.e = (filePath)
                    // append is false, so a full-body response replaces any earlier contents of
                    // the part file.
                    val fos = FileOutputStream(filePath, false)
                    tmpFos = fos
                    // readTimeOut is used as the buffer size for each read.
                    val bytes = ByteArray(DialogUtils.readTimeOut)
                    while (true) {
                        val rc = inputStream.read(bytes)
                        // Cancellation is checked between reads. Bytes already written stay in the
                        // file.
                        if (rc == -1 || runnable.cancelled) {
                            break
                        }
                        fos.write(bytes, 0, rc)
                    }
                } else {
                    setUserAgent2.b = "Error - $responseCode"
                }
            } else {
                setUserAgent2.a = true
                // With a RandomAccessFile, received bytes are written at its current position.
                // After the overlap check, that position is the end of the bytes compared.
                if (raf != null) {
                    if (checkVal > 0) {
                        // Compare the last bytes already on disk with the first bytes received
                        val byteArray1 = ByteArray(DialogUtils.checkBytesLen)
                        val byteArray2 = ByteArray(DialogUtils.checkBytesLen)
                        raf.seek(checkVal)
                        var ln = 0
                        while (raf.read(byteArray1, ln, 1) > 0) {
                            ln++
                            if (ln >= 4) {
                                break
                            }
                        }
                        ln = 0
                        while (inputStream.read(byteArray2, ln, 1) > 0) {
                            ln++
                            if (ln >= 4) {
                                break
                            }
                        }
                        var x = 0
                        while (x < DialogUtils.checkBytesLen) {
                            if (byteArray1[x].toInt() != byteArray2[x].toInt()) {
                                setUserAgent2.b = ("MISMATCHED_ERROR")
                                // On a mismatch nothing is written. The finally block still closes
                                // the stream and disconnects.
                                return setUserAgent2
                            }
                            x++
                        }
                    }
                    val bytes = ByteArray(DialogUtils.readTimeOut)
                    while (true) {
                        val rc = inputStream.read(bytes)
                        if (rc == -1 || runnable.cancelled) {
                            break
                        }
                        raf.write(bytes, 0, rc)
                    }
                } else {
                    // Without a file to write to, this request only learns the total size from the
                    // part after "/" in Content-Range. For example, "bytes 0-0/5000" gives 5000.
                    if (download!!.totalSize == -1L) {
                        val contentRange = urlConnectionX.getHeaderField("content-range")
                        if (contentRange != null) {
                            val i = contentRange.lastIndexOf("/")
                            if (i != -1) {
                                var length: Long
                                val size = contentRange.substring(i + 1)
                                try {
                                    if (size.toLong().also { length = it } > 0) {
                                        download.totalSize = (length)
                                        FileOps.saveTotalSize(context, MediaScanner.keyOf(download.downloadId), length)
                                    }
                                } catch (e2: NumberFormatException) {
                                    e2.printStackTrace()
                                }

                            }
                        }
                    }
                    // The download is marked completed here only once the total size is known.
                    if (download.totalSize != -1L) {
                        download.completed = (true)
                    }
                }
            }
        }
    } catch (e: MalformedURLException) {
        setUserAgent2.b = "Error - MalformedURLException"
    } catch (e: IOException) {
        setUserAgent2.b = "Error - IOException"
    } finally {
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
    return setUserAgent2
}

@JvmStatic
fun fetchFollowingRedirects(runx: m4_2, runner: DownloadTask, raf: RandomAccessFile?): sg {
    // The counter starts at -1, so six Location hops are followed after the first request. The
    // seventh hop stops the loop and records the redirect error in b.
    var c = -1
    var setUserAgentX = fetchRange(runx, runner, raf)
    while (true) {
        val followCounts = setUserAgentX.c as String?
        if (followCounts == null || runner.cancelled) {
            break
        }
        c++
        if (c > 5) {
            setUserAgentX.b = "Too many URL redirections detected"
            break
        }
        runx.c = followCounts
        setUserAgentX = fetchRange(runx, runner, raf)
    }
    return setUserAgentX
}

@JvmStatic
fun File.uniqueFileName(name: String?): File {
    // Trimming drops every leading and trailing char up to and including space. A blank or null
    // name becomes "file".
    var name = name?.trim { it <= ' ' }
    if (name == null || name == "") name =
        "file"
    var ext = ""
    val dotPos = name.lastIndexOf(".")
    // Only the last dot splits the name. "a.tar.gz" keeps ".gz" as the extension, and ".rc" gives
    // an empty base name.
    if (dotPos != -1) {
        ext = name.substring(dotPos)
        name = name.substring(0, dotPos)
    }
    // A trailing "(n)" is stripped so the numbering restarts from (1). For example, "a(3).txt"
    // tries "a(1).txt", then "a(2).txt", and so on until a name is free. The plain name is never
    // returned.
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
fun hasEnoughSpace(appDir: File, path: String): Boolean {
    var t: File? = null
    for (p in PathUtils.intDir) {
        if (path.startsWith(p)) {
            t = File(p)
            break
        }
    }
    // The result is false when path lies under none of the PathUtils.intDir roots.
    return t != null && t.usableSpace < appDir.length()
}

@JvmStatic
fun DeferredValue.asListenableFuture(): SafeFuture {
    val deferred = this
    // The completer is wired up by hand; its tag is replaced once the callback is registered.
    val completer = Completer()
    completer.cancellationFuture = ResolvableFuture()
    val future = SafeFuture(completer)
    completer.future = future
    completer.tag = DeferredResolver::class.java
    try {
        // If registering the callback throws, the returned future fails with that exception
        // instead of leaking it to the caller.
        deferred.invokeOnCompletion(CompletionCallback(1, completer, deferred))
        completer.tag = "Deferred.asListenableFuture"
    } catch (t: Exception) {
        future.delegate.setException(t)
    }
    return future
}

    @JvmStatic
    suspend fun PendingTask.awaitTask(): Any? {
        val task = this
        // On the fast path a stored exception is rethrown before the cancelled state is checked. A
        // result is returned only when neither applies.
        if (task.isComplete()) {
            task.getException()?.let { throw it }
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            }
            return task.getResult()
        }

        // The listener runs on DirectExecutor, so the coroutine resumes on whatever thread
        // completes the task.
        return suspendCancellableCoroutine { continuation ->
            task.addOnCompleteListener(DirectExecutor.INSTANCE, CallbackHandler(continuation))
        }
    }

@JvmStatic
fun checkTrue(
    errorMessage: String,
    expression: Boolean
) {
    if (!expression) {
        StateChecks.fail(errorMessage)
    }
}

@JvmStatic
fun checkNonNegative(size: Int) {
    if (size < 0) {
        SizeChecks.failNegative()
    }
}

@JvmStatic
fun requireNotNullValue(value: Any?, message: String) {
    if (value == null) {
        ErrorHandler.reportNull(message)
    }
}

@JvmStatic
fun requireNotNullArg(value: Any?, argumentName: String) {
    if (value == null) {
        ErrorHandler.reportNull(argumentName)
    }
}

@JvmStatic
fun startCopyOrMove(t: File, a: StorageAdapter, s: String, whatFrom: Int, treeUri2: Uri?) {
    val actCall = a.activity
    val copyMoveMode = FileqwertFolderActivityQw.copyMoveMode
    // The options dialog is shown only outside whatsappMode, and only when no mode 0..2 is stored
    // or the call comes from whatFrom 1. Otherwise the paste starts at once with the stored mode.
    if (!actCall.whatsappMode && (copyMoveMode != 0 && copyMoveMode != 1 && copyMoveMode != 2 || whatFrom == 1)) {
        val title = if (s.endsWith("copy")) "Copy Options" else "Move Options"
        val cb = arrayOfNulls<CheckBox>(3)
        val cm_diag = LayoutInflater.from(actCall).inflate(R.layout.fileqwert_cm_dia_qw, null)
        val cmTitle = cm_diag.findViewById<TextView>(R.id.lxfm_fol_act_cm_title)
        cmTitle.text = title
        cb[0] = cm_diag.findViewById<CheckBox>(R.id.lxfm_fol_act_cm_replace)
        cb[1] = cm_diag.findViewById<CheckBox>(R.id.lxfm_fol_act_cm_keep)
        cb[2] = cm_diag.findViewById<CheckBox>(R.id.lxfm_fol_act_cm_none)
        val requestCheckBox = cm_diag.findViewById<CheckBox>(R.id.lxfm_fol_act_cm_ask)
        // A stored mode of 0, 1 or 2 pre-checks the matching box. Other values leave all three
        // unchecked.
        when (FileqwertFolderActivityQw.copyMoveMode) {
            0 -> cb[0]!!.isChecked = true
            1 -> cb[1]!!.isChecked = true
            2 -> cb[2]!!.isChecked = true
        }
        if (FileqwertFolderActivityQw.copyMoveAsk == 1) {
            requestCheckBox.isChecked = true
        }

        val builder = DialogBuilder(actCall).setView(cm_diag)
        builder.setNegativeButton("Cancel", DialogCloser(19))
        // The positive button has no listener here. ConfirmDialogListener attaches its handling
        // when the dialog is shown.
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
        val pasteCallback = TransferState(3, 0.toByte())
        val pasteCallback1 =
            TransferCallback(actCall, t, s, pasteCallback)
        val pasteTask = PasteTask(a, pasteCallback1, pasteCallback)
        val dest = t
        val cmm = FileqwertFolderActivityQw.copyMoveMode
        val isCP = s == "cp_copy" || s == "cp_move"
        // A mode name ending in "copy" renames on conflict. Any other value is treated as a move.
        // "cp_" names read from the cache.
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
        if (actCall.whatsappMode) {
            // whatsappMode always overrides the stored mode with 2.
            pasteTask.operationMode = (2)
        }
        // The paste runs on its own thread to keep file work off the UI thread.
        Thread(pasteTask).start()
    }
}

@JvmStatic
@Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
)
fun getWebViewProviderFactory(): InvocationHandler? {
    var classLoader: ClassLoader? = null
    // From P the WebView class loader is public. Before P it is taken from the private
    // WebView.getFactory by reflection. Reflection failures are reported and give null, not an
    // exception.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        classLoader = WebViewLoader.getWebViewClassLoader()
    } else {
        // There's no way to avoid Reflection here.
        try {
            @SuppressLint("PrivateApi") val getFactoryMethod =
                WebView::class.java.getDeclaredMethod("getFactory")
            getFactoryMethod.setAccessible(true)

            @Suppress("BlockingMethodInNonBlockingContext")
            val factoryObj = getFactoryMethod.invoke(null)
            classLoader = factoryObj!!.javaClass.classLoader
        } catch (e: NoSuchMethodException) {
            ErrorHandler.report(e)
            return null
        } catch (e: InvocationTargetException) {
            ErrorHandler.report(e)
            return null
        } catch (e: IllegalAccessException) {
            ErrorHandler.report(e)
            return null
        }
    }

    // There's no way to avoid Reflection here.
    @SuppressLint("PrivateApi") val providerFactoryClass =
        Class.forName(
            "org.chromium.support_lib_glue.SupportLibReflectionUtil",
            false,
            classLoader
        )
    return providerFactoryClass.getDeclaredMethod("createWebViewProviderFactory")
        .invoke(null) as InvocationHandler?
}

@JvmStatic
fun TypeInfo.findRootDelegate(): kotlin.jvm.internal.f? {
    return when (this) {
        is WrappedTypeInfo -> inner.findRootDelegate()
        else -> null
    }
}

@JvmStatic
fun Bundle.getParcelableCompat(key: String): Any? {
    // From API 34 the lookup is delegated. Below it the value is returned only when it is a
    // ResultData, and anything else yields null.
    return if (Build.VERSION.SDK_INT >= 34) {
        androidx.activity.i.d(this, key)
    } else {
        val value = getParcelable<Parcelable>(key)
        if (ResultData::class.java.isInstance(value)) {
            value
        } else {
            null
        }
    }
}

@JvmStatic
fun doubleToMantissa(value: Double): Long {
    com.bumptech.glide.d_2.q(
        "not a normal value",
        isNormalDouble(value)
    )
    val e = Math.getExponent(value)
    val bits = java.lang.Double.doubleToRawLongBits(value)

    // This keeps the 52-bit stored fraction. For exponent -1023 (zero or subnormal), the fraction
    // is shifted left by one. Otherwise the implicit leading bit 2^52 is added. For example, 1.0
    // gives 0x10000000000000.
    val m = bits and 0xfffffffffffffL
    return when {
        e == -1023 -> m shl 1
        else -> m or 0x10000000000000L
    }
}

@JvmStatic
fun isGetsockNameFailure(e: AssertionError): Boolean {
    // The message is only checked when the error has a cause. A missing message gives false.
    return if (e.cause != null) {
        e.message?.let { TextMatcher.contains(it, "getsockname failed", false) } ?: false
    } else false
}

@JvmStatic
fun isNormalDouble(d: Double): Boolean {
    // Math.getExponent returns 1024 for NaN and infinities, so only those fail. Zero and
    // subnormals pass.
    return Math.getExponent(d) <= 1023
}

@JvmStatic
fun roundSafely(f3: Float): Int {
    // NaN cannot be rounded. If StateChecks.fail returns, 0 is used.
    if (java.lang.Float.isNaN(f3)) {
        StateChecks.fail("Cannot round NaN value.")
        return 0
    }
    return Math.round(f3)
}

@JvmStatic
@Throws(FileNotFoundException::class)
fun openFileSource(file: File): InputStreamSource {
    // File sources use Timeout.NONE, while generic streams get a fresh Timeout.
    return InputStreamSource(FileInputStream(file), Timeout.NONE)
    }

@JvmStatic
fun openSource(i: InputStream): InputStreamSource {
    return InputStreamSource(i, Timeout())
    }
    }
}
