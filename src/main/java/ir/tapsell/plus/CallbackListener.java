package ir.tapsell.plus;

/** A callback with nothing to implement (NoOpListener). */
public interface CallbackListener {
}
