/*
 * Rejected-execution handler for a ThreadPoolExecutor that does nothing when a task is rejected. A
 * task refused because the pool is saturated or shut down is therefore dropped without an
 * exception, unlike the executor's default abort policy, and the caller of execute gets no sign
 * that it did not run.
 */
package brivelin.app.main;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RejectionHandler implements RejectedExecutionHandler
{
	public final int policy;
	
	public RejectionHandler (int policy) {
		this.policy = policy;
	}

	@Override
 public void rejectedExecution (Runnable runnable, ThreadPoolExecutor executor)
	{
		// Rejected tasks are silently dropped.
	}
	
	private void abortTask (Runnable _runnable, ThreadPoolExecutor _executor) {
	}
	
	private void discardTask (Runnable _runnable, ThreadPoolExecutor _executor) {
	}
	
	private void logRejection (Runnable _runnable, ThreadPoolExecutor _executor) {
	}
	
	private void queueTask (Runnable _runnable, ThreadPoolExecutor _executor) {
	}
	
	private void retryTask (Runnable _runnable, ThreadPoolExecutor _executor) {
	}
}
