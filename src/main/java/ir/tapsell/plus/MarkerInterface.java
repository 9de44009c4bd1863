package ir.tapsell.plus;

/**
 * Declares no members of its own; it only exposes the FunctionDelegate contract under this name.
 */
public interface MarkerInterface extends FunctionDelegate {
}
