/*
 * Wraps an iterator and passes each element through transform as next is called.
 */
package ir.tapsell.plus;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator {
    public final Iterator iterator;

    public TransformingIterator(final Iterator iterator) {
        // Dereferences the argument so that a null iterator throws at construction, not on first
        // use.
        iterator.getClass();
        this.iterator = iterator;
    }

    public abstract Object transform(Object obj);

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.transform(this.iterator.next());
    }

    @Override
    public final void remove() {
        // Removal goes to the wrapped iterator, so it changes the underlying source.
        this.iterator.remove();
    }
}
