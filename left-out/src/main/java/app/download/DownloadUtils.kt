// Moved unchanged from src/main/java/app/download/DownloadUtils.kt (companion object of abstract class DownloadUtils):
// copies of library code (emoji2/protobuf/transition/coroutines-guava/kotlinx-coroutines-play-services/okio/Guava/webkit
// internals) that no app code calls and that cannot compile against the served packages. Never compiled.
package app.download

import android.annotation.SuppressLint
import android.opengl.Matrix
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.webkit.WebView
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import async.DeferredValue
import callbacks.CompletionCallback
import checks.StateChecks
import errors.ErrorHandler
import executors.DirectExecutor
import futures.Completer
import futures.ResolvableFuture
import futures.SafeFuture
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import resolvers.DeferredResolver
import result.ResultData
import source.InputStreamSource
import source.SizeChecks
import source.Timeout
import callbacks.CallbackHandler
import tasks.PendingTask
import text.TextMatcher
import typeinfo.TypeInfo
import typewrap.WrappedTypeInfo
import viewutil.MatrixChecks
import viewutil.ViewGroupHelper
import webview.WebViewLoader
import android.content.Context
import android.os.Build
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeBytes(
        data: ByteArray,
        offset: Int,
        length: Int,
    ): String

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

