/*
 * Starts the source's load at most once and exposes the outcome through a pending result kept in
 * future.
 */
package ir.tapsell.plus;

import com.google.common.util.concurrent.ListenableFuture;

public final class LazyFutureHolder {
    public ListenableFuture future;
    public final FutureSource source;

    public LazyFutureHolder(FutureSource futureSource) {
        this.source = futureSource;
    }

    public final void ensureStarted() {
        if (this.future == null) {
            // The pending result is stored before the callbacks are attached, so later calls see a
            // non-null future and return.
            PendingResult result = new PendingResult();
            this.future = result;
            this.source.load().addCallback(new ResultCallback(result), new ShowcaseConfig(result, 13));
        }
    }
}
