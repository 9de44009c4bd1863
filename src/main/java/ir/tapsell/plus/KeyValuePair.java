/*
 * Mutable pair of two strings, both null until they are set.
 */
package ir.tapsell.plus;

public final class KeyValuePair {
    public String key;
    public String value;

}
