/*
 * Checked exception that carries only a message string.
 */
package ir.tapsell.plus;

public final class ServiceException extends Exception {

    public ServiceException(String s) {
        super(s);
    }
}
