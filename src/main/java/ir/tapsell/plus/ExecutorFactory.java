/*
 * On each get, builds a new ExecutorBoundComponent that pairs a ComponentWrapper around the
 * holder's current source value with the Executor returned by the supplier.
 */
package ir.tapsell.plus;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements InstanceFactory
{
    public final ComponentHolder holder;
    public final ProviderList executorSupplier;
    
    public ExecutorFactory(final ComponentHolder holder, final LazyProvider2 executorSupplier) {
        this.holder = holder;
        this.executorSupplier = executorSupplier;
    }
    
    @Override
    public final Object get() {
        return new ExecutorBoundComponent(new ComponentWrapper(this.holder.source.get()), (Executor)this.executorSupplier.get());
    }
}
