package ir.tapsell.plus;

import kotlin.Function;

/**
 * Declares no members of its own; it only exposes kotlin's Function contract under this name.
 */
public interface MarkerInterface extends Function {
}
