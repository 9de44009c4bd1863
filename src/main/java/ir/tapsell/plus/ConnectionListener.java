/*
 * Callback contract for named connection events, keeping ordinary messages separate from errors
 * and passing ConnectionInfo with each.
 */
package ir.tapsell.plus;

public interface ConnectionListener extends BaseListener, StateListener {
    void onMessage(String event, ConnectionInfo info);

    void onError(String event, ConnectionInfo info);
}
