/*
 * Enum of three constants. A list of its entries is built once from values() and returned by every
 * getEntries call.
 */
package ir.tapsell.plus;

public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;
    
    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
