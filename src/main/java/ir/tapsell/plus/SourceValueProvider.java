/*
 * Returns the held ContextHolder's value field each time getValue is called, reading it at call
 * time.
 */
package ir.tapsell.plus;

public final class SourceValueProvider implements Supplier2 {
    public final ContextHolder source;

    public SourceValueProvider(final ContextHolder source) {
        this.source = source;
    }

    @Override
    public final Object getValue() {
        return this.source.value;
    }
}
