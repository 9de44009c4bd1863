/*
 * Final implementation of CallbackListener that declares no members of its own.
 */
package ir.tapsell.plus;

public final class NoOpListener implements CallbackListener {
}
