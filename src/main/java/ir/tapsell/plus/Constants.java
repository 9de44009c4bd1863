/*
 * Abstract holder of a zero DEFAULT_VALUE; its static block only fetches the class loader.
 */
package ir.tapsell.plus;

public abstract class Constants {
    public static final int DEFAULT_VALUE = 0;

    static {
        Constants.class.getClassLoader();
    }

    public Constants() {
    }
}
