package ir.tapsell.plus;

/** Base of EmptyCallback. */
public abstract class CallbackBase {
}
