package ir.tapsell.plus;

import java.util.concurrent.RejectedExecutionException;

/** Told when an executor rejects a task. */
public interface FailureHandler {
    void handleFailure(RejectedExecutionException e);
}
