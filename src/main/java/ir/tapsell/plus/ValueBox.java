/*
 * Holds one BoxedValue reference, fixed at construction and stored as given.
 */
package ir.tapsell.plus;

public final class ValueBox {
    public final BoxedValue value;

    public ValueBox(BoxedValue value) {
        this.value = value;
    }
}
