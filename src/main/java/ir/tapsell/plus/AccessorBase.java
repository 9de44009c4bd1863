package ir.tapsell.plus;

/** Marker type that CombinedListener extends. */
public interface AccessorBase {
}
