package ir.tapsell.plus;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds an {@link Executor} and a {@link ScheduledExecutorService}.
 */
public final class ExecutorsHolder {
    public final Executor executor;
    public final ScheduledExecutorService scheduledExecutor;
    public volatile boolean running = true;

    /**
     * @param executor The executor.
     * @param scheduledExecutor The scheduled executor.
     * @param options Not used.
     */
    public ExecutorsHolder(TaskExecutor executor, ScheduledExecutorService scheduledExecutor, Options options) {
        this.executor = executor;
        this.scheduledExecutor = scheduledExecutor;
    }
}
