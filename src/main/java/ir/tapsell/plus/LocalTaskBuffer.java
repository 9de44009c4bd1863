/*
 * addTask writes at producerIndex masked to a slot and then advances that index. removeTask
 * advances consumerIndex by compare-and-set and empties the claimed slot. stealTask empties one
 * given slot by compare-and-set without moving either index. A task counts as blocking when its
 * handler's kind is 1, and blockingTasksInBuffer is raised on add and lowered on remove or steal.
 */
package ir.tapsell.plus;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// Ring buffer of 128 task slots; the owner adds and removes, other threads may steal single slots.
public final class LocalTaskBuffer {
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(LocalTaskBuffer.class, Object.class, "lastScheduledTask");
    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(LocalTaskBuffer.class, "producerIndex");
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(LocalTaskBuffer.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(LocalTaskBuffer.class, "blockingTasksInBuffer");
    private volatile int blockingTasksInBuffer;
    private volatile int consumerIndex;
    private volatile Object lastScheduledTask;
    private volatile int producerIndex;
    public final AtomicReferenceArray slots = new AtomicReferenceArray(128);

    public final TimedTask addTask(TimedTask timedTask) {
        // Full at 127 outstanding tasks, one short of the 128 slots, and the task is handed back
        // instead of null to signal the rejection; e.g. producerIndex 200 and consumerIndex 73
        // reject the add.
        if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
            return timedTask;
        }
        boolean z = timedTask.handler.kind == 1;
        if (z) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        int i = producerIndexUpdater.get(this) & 127;
        // A remover claims an index before clearing its slot, so the slot can still be occupied
        // briefly; the loop yields until it is cleared.
        while (this.slots.get(i) != null) {
            Thread.yield();
        }
        this.slots.lazySet(i, timedTask);
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    public final TimedTask removeTask() {
        while (true) {
            int i = consumerIndexUpdater.get(this);
            if (i - producerIndexUpdater.get(this) == 0) {
                return null;
            }
            int i2 = i & 127;
            if (consumerIndexUpdater.compareAndSet(this, i, i + 1)) {
                TimedTask timedTask = (TimedTask) this.slots.getAndSet(i2, null);
                // A null slot was already emptied by stealTask, so that index is skipped and the
                // loop tries the next one.
                if (timedTask == null) {
                    continue;
                } else if (timedTask.handler.kind == 1) {
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                }
                return timedTask;
            }
        }
    }

    public final TimedTask stealTask(int i, boolean z) {
        int i2 = i & 127;
        AtomicReferenceArray atomicReferenceArray = this.slots;
        TimedTask timedTask = (TimedTask) atomicReferenceArray.get(i2);
        // Returns null when the slot is empty or its blocking state differs from z; the
        // compare-and-set is retried only while the slot still holds the same task.
        if (timedTask == null || (timedTask.handler.kind == 1) != z) {
            return null;
        }
        do {
            if (atomicReferenceArray.compareAndSet(i2, timedTask, null)) {
                if (z) {
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                }
                return timedTask;
            }
        } while (atomicReferenceArray.get(i2) == timedTask);
        return null;
    }
}
