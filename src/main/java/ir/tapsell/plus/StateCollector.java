/*
 * FlowSink that delivers each value downstream inside a fixed context. The context state is
 * captured once at construction, and emit runs the buffered emit action through
 * FlowUtils.runUndispatched with that context and state.
 */
package ir.tapsell.plus;

public final class StateCollector implements FlowSink {

    public final uf context;
    public final Object contextState;
    public final ChannelBuffer emitAction;

    public StateCollector(FlowSink downstream, uf downstreamContext) {
        this.context = downstreamContext;
        this.contextState = CoroutineUtils.captureContextState(downstreamContext);
        this.emitAction = new ChannelBuffer(downstream, null, 2);
    }

    @Override
    public final Object emit(Object value, Waiter waiter) {
        Object result = FlowUtils.runUndispatched(this.context, value, this.contextState, this.emitAction, waiter);
        // COROUTINE_SUSPENDED is passed through so the caller suspends; any other result is
        // replaced with KotlinUnit.INSTANCE.
        return result == fg.COROUTINE_SUSPENDED ? result : KotlinUnit.INSTANCE;
    }
}
