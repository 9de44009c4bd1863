/*
 * Declares a single no-argument onResult callback.
 */
package ir.tapsell.plus;

public interface ResultCallback2 {
    void onResult();
}
