/*
 * Base Runnable carrying a mutable deadline and the TaskContext it works with.
 */
package ir.tapsell.plus;

public abstract class TimedTask implements Runnable {
    public long deadline;
    public TaskContext handler;

    public TimedTask( long deadline, TaskContext handler) { this.deadline = deadline;
        this.handler = handler;
    }
}
