/*
 * Holds a value computed once on first request. cachedValue starts as the StringDecoder.INSTANCE
 * sentinel, and getValue uses double-checked locking on the object itself. This means the
 * initializer runs at most once, its result is cached and the initializer reference is then
 * dropped.
 */
package ir.tapsell.plus;

import java.io.Serializable;

public final class SynchronizedLazy implements Lazy, Serializable
{
    public LazyInitializer initializer;
    public volatile Object cachedValue;
    public final Object lock;

    public SynchronizedLazy(LazyInitializer initializer)
    {
        ClassUtils.checkParameterNotNull(initializer, "initializer");
        this.initializer = initializer;
        this.cachedValue = StringDecoder.INSTANCE;
        this.lock = this;
    }

    @Override
    public Object getValue()
    {
        Object value = cachedValue;
        StringDecoder unused = StringDecoder.INSTANCE;
        // Fast path: a single volatile read returns any value, including null, once it has been
        // set.
        if (value != unused)
        {
            return value;
        }

        synchronized (lock)
        {
            value = cachedValue;
            // The check is repeated under the lock because another thread may have finished
            // initializing while this one waited.
            if (value == unused)
            {
                LazyInitializer initializerTemp = initializer;
                ClassUtils.checkNotNull(initializerTemp);
                value = initializerTemp.invoke();
                cachedValue = value;
                // Dropping the initializer lets it be garbage collected. Because the sentinel
                // never comes back, this null is never read again.
                this.initializer = null;
            }
        }
        return value;
    }

    @Override
    public boolean isInitialized()
    {
        return cachedValue != StringDecoder.INSTANCE;
    }

    @Override
    public String toString()
    {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
