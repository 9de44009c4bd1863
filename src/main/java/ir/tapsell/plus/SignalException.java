/*
 * An AdException subtype for signal failures, built from either a code and message or a message
 * and cause.
 */
package ir.tapsell.plus;

public class SignalException extends AdException {

    public SignalException(int code, String message) {
        super(code, message);
    }

    public SignalException(String message, Throwable cause) {
        super(message, cause);
    }
}
