/*
 * Declares a pair of start and stop notifications for an object that follows a lifecycle.
 */
package ir.tapsell.plus;

public interface LifecycleCallback {
    void onStart();

    void onStop();
}
