/*
 * Holds one thread given at construction and returns it from getThread.
 */
package ir.tapsell.plus;

public final class ThreadWrapper extends ThreadHolderBase {

    public ThreadWrapper(Thread thread) { this.thread = thread; }

    @Override
    public final Thread getThread() { return this.thread; }

    public final Thread thread;

}
