package ir.tapsell.plus;

/** Base of ConstantSpec; keeps the number it is built with. */
public abstract class BaseSpec {
    public final int value;

    public BaseSpec(int value) {
        this.value = value;
    }
}
