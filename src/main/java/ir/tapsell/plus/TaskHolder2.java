/*
 * Supplier that returns the SignalCache held by a ContextHolder, read again on each call and
 * passed through Checks.checkNotNull; getTask and get differ only in their declared return type.
 */
package ir.tapsell.plus;

public final class TaskHolder2 implements Supplier2 {
    public final ContextHolder holder;

    public TaskHolder2(ContextHolder contextHolder) {
        this.holder = contextHolder;
    }

    public final SignalCache getTask() {
        SignalCache signalCache = this.holder.signalCache;
        Checks.checkNotNull(signalCache);
        return signalCache;
    }

    @Override
    public final Object get() {
        SignalCache signalCache = this.holder.signalCache;
        Checks.checkNotNull(signalCache);
        return signalCache;
    }
}
