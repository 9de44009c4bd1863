package ir.tapsell.plus;

/** Base of AbstractIntBase; keeps the number it is built with. */
public abstract class Feature2 {
    public final int value;

    public Feature2(int value) {
        this.value = value;
    }
}
