/*
 * Delegates to the wrapped task when one is set, discards its result, and returns null either way.
 */
package app.convert;

import java.util.concurrent.Callable;

public final class CallableWrapper implements Callable {
    public Callable task;

    public int delayMs;
    public int repeatCount;

    @Override
    public final Object call() throws Exception {
        if (this.task != null) {
            this.task.call();
        }

        return null;
    }
}
