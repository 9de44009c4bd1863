/*
 * Abstract strategy that decides whether a queue node is accepted and supplies its waiters.
 */
package ir.tapsell.plus;

public abstract class FilterStrategy {
    public abstract Waiter[] provide(QueueNodeBase node);
    public abstract boolean accepts(QueueNodeBase node);
}
