package ir.tapsell.plus;

/** Base of AbstractAdSlot. */
public abstract class BaseAdSlot {
}
