/*
 * Abstract base that passes its int constructor argument unchanged to Feature2.
 */
package ir.tapsell.plus;

public abstract class AbstractIntBase extends Feature2 {

    public AbstractIntBase(int value) {
        super(value);
    }

}
