/*
 * Wraps a ThreadLocal so it can act as a key compared by value. Two keys are equal when
 * ClassUtils.areEqual holds for their ThreadLocals, and the hash is the ThreadLocal's own hash.
 */
package ir.tapsell.plus;

public final class ThreadLocalKey implements ValueHolder2 {
    public final ThreadLocal threadLocal;

    public ThreadLocalKey(ThreadLocal threadLocal) {
        this.threadLocal = threadLocal;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThreadLocalKey)) {
            return false;
        }
        ThreadLocalKey that = (ThreadLocalKey) other;
        if (!ClassUtils.areEqual(this.threadLocal, that.threadLocal)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null threadLocal, since a null one throws NullPointerException here.
        return this.threadLocal.hashCode();
    }

    @Override
    public final String toString() {
        return "ThreadLocalKey(threadLocal=" + this.threadLocal + ')';
    }
}
