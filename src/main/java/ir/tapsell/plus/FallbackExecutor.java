/*
 * Runs tasks on a wrapped executor, and when that executor refuses a task, hands the
 * RejectedExecutionException to a failure handler instead of throwing it to the caller.
 */
package ir.tapsell.plus;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FallbackExecutor implements Executor {

    public final Executor primary;
    public final FailureHandler rejectionHandler;

    public FallbackExecutor(Executor executor, FailureHandler rejectionHandler) {
        this.primary = executor;
        this.rejectionHandler = rejectionHandler;
    }

    @Override
    public final void execute(Runnable runnable) {
        try {
            this.primary.execute(runnable);
        } catch (RejectedExecutionException e) {
            // The rejected task is neither run nor retried here.
            rejectionHandler.handleFailure(e);
        }
    }

}
