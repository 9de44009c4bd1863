/*
 * dispatch and dispatchYield both give the block to the default scheduler's core with the task
 * kind from TaskSettings. The only difference is the last flag, which is true for the yield
 * variant. Neither method uses the context argument.
 */
package ir.tapsell.plus;

/**
 * Hands tasks to the shared scheduler; a parallelism limit at or above the
 * scheduler's maximum returns this dispatcher unchanged.
 */
public final class ScheduledDispatcher extends DispatcherBase {

    public static final ScheduledDispatcher instance = new ScheduledDispatcher();

    @Override
    public final void dispatch(ExecutionContext context, Runnable block) {
        SchedulerDispatcher scheduler = SchedulerRegistry.defaultScheduler;
        TaskKind kind = TaskSettings.dispatchKind;
        scheduler.core.dispatchTask(block, kind, false);
    }

    @Override
    public final void dispatchYield(ExecutionContext context, Runnable block) {
        SchedulerDispatcher scheduler = SchedulerRegistry.defaultScheduler;
        TaskKind kind = TaskSettings.dispatchKind;
        scheduler.core.dispatchTask(block, kind, true);
    }

    @Override
    public final DispatcherBase limitedParallelism(int parallelism) {
        // The parallelism check runs before the comparison. With a maximum of 64, for example, a
        // limit of 64 or 100 returns this dispatcher, while 8 is handled by the base class.
        AdRequestUtils.checkParallelism(parallelism);
        return parallelism >= TaskSettings.maxParallelism ? this : super.limitedParallelism(parallelism);
    }
}
