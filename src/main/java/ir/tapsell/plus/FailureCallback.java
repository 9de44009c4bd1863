package ir.tapsell.plus;

/**
 * Callback for a failed operation; onFailure receives the exception that caused it.
 */
public interface FailureCallback {
    void onFailure(Exception e);
}
