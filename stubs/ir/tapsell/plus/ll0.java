// Stand-in for the Myket in-app billing helper's purchase (Purchase). The stand-in keeps only the
// product id the app reads.
package ir.tapsell.plus;

public class ll0 {
    /** getSku */
    public final String b;

    public ll0(String sku) {
        this.b = sku;
    }
}
