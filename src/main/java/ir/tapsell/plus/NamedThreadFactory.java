/*
 * Creates threads with numbered names, either by building them directly with an ad-worker name
 * prefix or by renaming threads taken from a wrapped factory. One atomic counter per factory
 * starts at 1. It keeps names unique within that factory even when threads are created at the same
 * time.
 */
package ir.tapsell.plus;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final int mode;
    // a thread name prefix in modes 0 and 1, a wrapped ThreadFactory otherwise
    public final Object delegate;
    public final AtomicInteger threadCounter;

    /**
     * The no-argument form wraps the platform's default thread factory.
     */
    public NamedThreadFactory() {
        mode = 2;
        delegate = Executors.defaultThreadFactory();
        threadCounter = new AtomicInteger(1);
    }

    public final Thread newThread(Runnable runnable) {
        switch (mode) {
            case 0:
            case 1:
                int andIncrement = threadCounter.getAndIncrement();
                // Example: with prefix "Banner" the first thread is "AdWorker(Banner) #1" and the
                // next is "#2".
                return new Thread(runnable, "AdWorker(" + ((String) delegate) + ") #" + andIncrement);
            default:
                Thread thread = ((ThreadFactory) delegate).newThread(runnable);
                // The wrapped factory's own name is overwritten, so the third thread from this
                // factory is named gads-3.
                thread.setName("gads-" + threadCounter.getAndIncrement());
                return thread;
        }
    }

    /**
     * Modes 0 and 1 set up the same fields here and take the same path in newThread.
     */
    public NamedThreadFactory(String str, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                delegate = str;
                threadCounter = new AtomicInteger(1);
                return;
            case 1:
                delegate = str;
                threadCounter = new AtomicInteger(1);
                return;
            default:
                delegate = str;
                threadCounter = new AtomicInteger(1);
                return;
        }
    }

}
