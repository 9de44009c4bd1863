// Stand-in for the Myket in-app billing helper's inventory listener
// (QueryInventoryFinishedListener).
package ir.tapsell.plus;

public interface n00 {
    void a(p00 result, g20 inventory);
}
