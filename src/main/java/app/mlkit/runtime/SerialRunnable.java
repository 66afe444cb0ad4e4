/*
 * Runs tasks in two modes that share SerialTaskQueue's thread-local deque. Mode 0 installs a fresh
 * deque for the current thread, then runs the task. Any other mode queues the task, so tasks on
 * one thread run one at a time in order instead of nesting.
 */
package app.mlkit.runtime;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A generic runnable implementation that ensures non-concurrent behavior if needed.
 */
public final class SerialRunnable implements Runnable {
  public final int mode;
  public final Runnable task;

  public SerialRunnable(int i, Runnable runnable) {
    this.mode = i;
    this.task = runnable;
  }

  @Override
  public final void run() {
    switch (this.mode) {
        case 0:
            SerialTaskQueue.threadQueue.set(new ArrayDeque());
            this.task.run();
            break;
        default:
            Deque deque = (Deque) SerialTaskQueue.threadQueue.get();
            Preconditions.checkNotNull(deque);
            Runnable runnable = this.task;
            deque.add(runnable);
            // While a drain loop is running, a new task is only queued and runs after the current
            // one. checkNotNull fails if mode 0 never set up this thread.
            if (deque.size() > 1) {
                break;
            }
            do {
                runnable.run();
                deque.removeFirst();
                runnable = (Runnable) deque.peekFirst();
            } while (runnable != null);
            break;
    }
  }
}
