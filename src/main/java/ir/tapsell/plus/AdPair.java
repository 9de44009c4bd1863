/*
 * Immutable pair of one AdEntry and one Item, each stored as given without checks.
 */
package ir.tapsell.plus;

public final class AdPair {
    public final AdEntry first;
    public final Item second;

    public AdPair(AdEntry entry, Item item) {
        this.first = entry;
        this.second = item;
    }
}
