/*
 * Declares callbacks for a start and a stop notification.
 */
package ir.tapsell.plus;

public interface LifecycleListener2 {
    void onStart();

    void onStop();
}
