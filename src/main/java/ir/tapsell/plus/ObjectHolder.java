/*
 * Holds a StoredValue in a final field typed as plain Object.
 */
package ir.tapsell.plus;

public final class ObjectHolder {
    public final Object value;

    public ObjectHolder(StoredValue storedValue) {
        this.value = storedValue;
    }
}
