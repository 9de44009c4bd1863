/*
 * A final BaseWorker subclass that adds no members of its own.
 */
package ir.tapsell.plus;

public final class DefaultWorker extends BaseWorker {
}
