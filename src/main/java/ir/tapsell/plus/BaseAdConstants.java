/*
 * Abstract component base that adds one shared constant, DEFAULT_MODE, equal to zero.
 */
package ir.tapsell.plus;

public abstract class BaseAdConstants extends BaseComponent implements ComponentInterface {
    public static final int DEFAULT_MODE = 0;
}
