/*
 * Declares the ready, error and completion notifications of a session; the error callback may
 * throw SessionParseException.
 */
package ir.tapsell.plus;

public interface SessionCallback {
    void onSessionComplete();

    void onSessionError(int messageType, SessionMessage message) throws SessionParseException;

    void onSessionReady(SessionSource source, SessionConfig config, SessionState state);
}
