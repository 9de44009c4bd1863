/*
 * Exception carrying an int code alongside either a message or a wrapped cause.
 */
package ir.tapsell.plus;

public final class ErrorWithCode extends Exception {
    public final int code;

    public ErrorWithCode(int i, String str) {
        super(str);
        this.code = i;
    }

    public ErrorWithCode(int i, Exception exc) {
        super(exc);
        this.code = i;
    }
}
