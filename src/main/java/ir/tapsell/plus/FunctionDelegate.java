package ir.tapsell.plus;

/** Marker type that BaseSink and MarkerInterface extend. */
public interface FunctionDelegate {
}
