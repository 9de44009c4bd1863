/*
 * Couples a Glide SingleRequest with an Executor, with equality and hash based only on the
 * request. A hash set therefore keeps at most one pair per request, whatever its executor.
 */
package ir.tapsell.plus;

import com.bumptech.glide.request.SingleRequest;

import java.util.concurrent.Executor;

public final class RequestExecutorPair {

    public final SingleRequest request;
    public final Executor executor;

    public RequestExecutorPair(SingleRequest request, Executor executor) {
        this.request = request;
        this.executor = executor;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof RequestExecutorPair) {
            RequestExecutorPair other = (RequestExecutorPair) o;
            return request.equals(other.request);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return request.hashCode();
    }
}
