/*
 * Lazily creates one process-wide handler on a background HandlerThread named "MLHandler".
 * callAsync wraps a Callable and a TaskCompletionSource in an l3, runs it on that thread through
 * MainThreadExecutor, and returns the source's Task at once.
 */
package app.mlkit.runtime;

import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.internal.measurement.l3;
import com.google.android.gms.internal.mlkit_common.zza;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import tasks.Task;

/** Runs tasks on a dedicated "MLHandler" thread. */
public final class MlHandler {

  /**
   * Guards lazy creation, so concurrent first calls start only one thread.
   */
  public static final Object LOCK = new Object();
  public static MlHandler instance;
  public final zza handler;

  public MlHandler(Looper looper) {
    zza handler = new zza(looper);
    Looper mainLooper = Looper.getMainLooper();
      this.handler = handler;
  }

  public static MlHandler getInstance() {
    synchronized (LOCK) {
      if (instance == null) {
        // The thread is started before its looper is read, since HandlerThread.getLooper returns
        // null for a thread that is not alive.
        HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        instance = new MlHandler(looper);
      }
      return instance;
    }
  }

  public static Task callAsync(Callable callable) {
    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
    l3 l3Var = new l3(14, callable, taskCompletionSource);
    Executor executor = MainThreadExecutor.INSTANCE;
    executor.execute(l3Var);
    return taskCompletionSource.a;
  }
}
