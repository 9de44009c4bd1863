/*
 * Completion handler that holds back a job's finishing step until its children are done. When it
 * fires, it tries to attach a copy of itself to the next child found by JobStateMachine.nextChild.
 * Only when no child accepts a copy does it let the owner finalize its state with the stored
 * handler and value and then run afterCompletion.
 */
package ir.tapsell.plus;

public final class ContinuationResumer extends CompletionHandlerNode {

    public final JobStateMachine owner;
    public final FinishingState handler;
    public final CancellableContinuationHandler node;
    public final Object value;

    public ContinuationResumer(JobStateMachine owner, FinishingState handler, CancellableContinuationHandler node, Object value) {
        super();
        this.owner = owner;
        this.handler = handler;
        this.node = node;
        this.value = value;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        CancellableContinuationHandler cancelledNode = JobStateMachine.nextChild(node);
        if (cancelledNode != null) {
            do {
                // Hand the same work on to the next child; stop once one accepts it.
                ContinuationResumer newHandlerNode = new ContinuationResumer(owner, handler, cancelledNode, value);
                // Any result other than EmptyHandle.INSTANCE means the copy was attached, so that
                // child's completion will resume the walk and this call ends.
                if (SlotTypeOne.attachCompletionHandler(cancelledNode.continuation, newHandlerNode, 1) != EmptyHandle.INSTANCE) {
                    return;
                }
                cancelledNode = JobStateMachine.nextChild(cancelledNode);
            } while (cancelledNode != null);
        }
        Object state = owner.finalizeState(handler, value);
        owner.afterCompletion(state);
    }

    @Override
    public final Object invoke(Object o) {
        onCancellation((Throwable) o);
        return KotlinUnit.INSTANCE;
    }
}
