/*
 * Links a cancellable child continuation to its job. invoke, which receives the job's cause,
 * cancels the child through its parent job. tryCancel passes a child's cancellation cause to the
 * job and returns the job's answer.
 */
package ir.tapsell.plus;

public final class CancellableContinuationHandler extends JobCompletionNode implements CancellationHandle {

    public final CancellableChild continuation;

    public CancellableContinuationHandler(CancellableChild continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean tryCancel(Throwable cause) {
        return this.getJob().onChildCancelled(cause);
    }

    @Override
    public final void onCancelled(Throwable cause) {
        this.continuation.cancelByParent(this.getJob());
    }

    @Override
    public final Object invoke(Object object) {
        this.onCancelled((Throwable) object);
        // The unit value is returned because the handler is called as a function.
        return KotlinUnit.INSTANCE;
    }

}
