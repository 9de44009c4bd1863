/*
 * Holds one immutable String, stored as given without checks.
 */
package ir.tapsell.plus;

public final class NameHolder {
    public final String text;

    public NameHolder(String text) {
        this.text = text;
    }
}
