package ir.tapsell.plus;

import kotlin.Function;

/**
 * Marker type that adds no members beyond those of kotlin's Function.
 */
public interface BaseSink extends Function {
}
