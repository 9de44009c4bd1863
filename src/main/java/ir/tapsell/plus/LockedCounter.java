/*
 * Pairs a mutable int count, starting at zero, with a reentrant lock; nothing here takes the lock
 * around count, so callers must guard it themselves.
 */
package ir.tapsell.plus;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {
    public int count;
    public final ReentrantLock lock;

    public LockedCounter() {
        ReentrantLock reentrantLock = new ReentrantLock();
        this.lock = reentrantLock;
        this.count = 0;
    }
}
