package ir.tapsell.plus;

/** Base of AbstractSharedBase. */
public abstract class SharedBase {
}
