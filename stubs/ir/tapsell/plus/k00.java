// Stand-in for the Myket in-app billing helper's consume-finished listener
// (OnConsumeFinishedListener), with the app's parameter order (result, purchase).
package ir.tapsell.plus;

public interface k00 {
    void a(p00 result, ll0 purchase);
}
