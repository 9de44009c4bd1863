/*
 * Checked exception carrying an ErrorReason together with either a message or a wrapped
 * CauseException.
 */
package ir.tapsell.plus;

public final class ReasonedException extends Exception {
    public final ErrorReason reason;

    public ReasonedException(ErrorReason reason, String message) {
        super(message);
        this.reason = reason;
    }

    public ReasonedException(CauseException cause, ErrorReason reason) {
        super(cause);
        this.reason = reason;
    }
}
