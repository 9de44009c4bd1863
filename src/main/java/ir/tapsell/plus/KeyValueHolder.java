/*
 * Immutable pair of a string key and an object value; the constructor takes the value first.
 */
package ir.tapsell.plus;

public final class KeyValueHolder {
    public final String key;
    public final Object value;

    public KeyValueHolder(Object value, String key) {
        this.key = key;
        this.value = value;
    }
}
