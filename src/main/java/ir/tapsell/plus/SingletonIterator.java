/*
 * Iterates over exactly one value: the first next returns it, and any later call throws
 * NoSuchElementException.
 */
package ir.tapsell.plus;

import java.util.NoSuchElementException;

public final class SingletonIterator extends BaseIterator {

    public final Object value;
    /**
     * Starts false and is set by next, never reset, so the iterator cannot be reused.
     */
    public boolean consumed;

    public SingletonIterator(Object obj) {
        // The 2 is passed unchanged to the base iterator.
        super(2);
        this.value = obj;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (this.consumed) {
            throw new NoSuchElementException();
        }
        this.consumed = true;
        return this.value;
    }

}
