/*
 * Checked exception that carries only a message, with no cause.
 */
package ir.tapsell.plus;

public final class ScopeException extends Exception {
    public ScopeException(String message) {
        super(message);
    }
}
