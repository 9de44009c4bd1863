package ir.tapsell.plus;

/**
 * Property read through a receiver, also usable as a one-argument function.
 */
public interface Accessor
        extends AccessorBase, Mapper {

    Object getDelegate(Object receiver);

    /**
     * Reads the property's value from the given receiver.
     */
    Object get(Object receiver);

    PropertyGetter getGetter();
}
