/*
 * Supplies the current ListenerEvent through getSession.
 */
package ir.tapsell.plus;

public interface ResultProvider {

    ListenerEvent getSession();
}
