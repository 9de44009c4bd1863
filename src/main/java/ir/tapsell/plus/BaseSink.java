package ir.tapsell.plus;

/**
 * Marker type that adds no members beyond those of FunctionDelegate.
 */
public interface BaseSink extends FunctionDelegate {
}
