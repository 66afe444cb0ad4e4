package app.mlkit.runtime;

import java.util.concurrent.Executor;

/**
 * Executor that posts tasks to the ML handler thread.
 */
public enum MainThreadExecutor implements Executor {

  INSTANCE;

  @Override
  public final void execute(Runnable runnable) {
    // Each call posts to the single MLHandler thread, so tasks run in posting order.
    MlHandler.getInstance().handler.post(runnable);
  }
}
