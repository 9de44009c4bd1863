// Stand-in for the Myket in-app billing helper's purchase-finished listener
// (OnIabPurchaseFinishedListener).
package ir.tapsell.plus;

public interface l00 {
    void a(p00 result, ll0 purchase);
}
