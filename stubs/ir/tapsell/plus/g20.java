// Stand-in for the Myket in-app billing helper's inventory (Inventory): owned purchases by product
// id. The stand-in's inventory is always empty.
package ir.tapsell.plus;

import java.util.HashMap;
import java.util.Map;

public class g20 {
    public final Map<String, ll0> b = new HashMap<>();

    /** getPurchase */
    public ll0 a(String sku) {
        return b.get(sku);
    }
}
