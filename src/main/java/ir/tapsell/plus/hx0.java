package ir.tapsell.plus;

/** Base of AbstractTask. */
public abstract class hx0 {
}
