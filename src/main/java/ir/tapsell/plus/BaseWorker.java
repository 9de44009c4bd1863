package ir.tapsell.plus;

/** Base of DefaultWorker. */
public abstract class BaseWorker {
}
