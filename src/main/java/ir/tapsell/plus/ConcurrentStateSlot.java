/*
 * Keeps a single state slot updated through an atomic field updater. accepts claims the empty slot
 * by storing NONE, and provide empties it again and returns the empty waiter array.
 */
package ir.tapsell.plus;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ConcurrentStateSlot extends FilterStrategy {
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(ConcurrentStateSlot.class, Object.class, "_state");
    private volatile Object _state;

    @Override
    public final boolean accepts(QueueNodeBase node) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = stateUpdater;
        // Once the slot holds any value, every further node is rejected until provide clears it.
        if (atomicReferenceFieldUpdater.get(this) != null) {
            return false;
        }
        atomicReferenceFieldUpdater.set(this, b20.NONE);
        return true;
    }

    @Override
    public final Waiter[] provide(QueueNodeBase node) {
        stateUpdater.set(this, null);
        return b20.EMPTY_WAITERS;
    }
}
