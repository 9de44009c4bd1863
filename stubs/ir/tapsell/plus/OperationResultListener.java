// Stand-in for the Myket in-app billing helper's setup-finished listener (OnIabSetupFinishedListener),
// under the name the readable DispatchListener gives it.
package ir.tapsell.plus;

public interface OperationResultListener {
    void a(p00 result);
}
