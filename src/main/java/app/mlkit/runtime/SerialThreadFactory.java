package app.mlkit.runtime;

import java.util.concurrent.ThreadFactory;

/**
 * A wrapper {@link ThreadFactory} whose threads start with their own task queue.
 */
public final class SerialThreadFactory implements ThreadFactory {
  public final ThreadFactory delegate;

    public SerialThreadFactory(ThreadFactory threadFactory) {
      this.delegate = threadFactory;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Wrapping in mode 0 gives each new thread its own deque for SerialRunnable.
        SerialRunnable serialRunnable = new SerialRunnable(0, runnable);
        return this.delegate.newThread(serialRunnable);
    }
}
