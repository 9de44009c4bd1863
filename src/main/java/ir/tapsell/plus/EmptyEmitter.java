/*
 * Stateless singleton whose emit returns KotlinUnit.INSTANCE without reading the value or the
 * completion.
 */
package ir.tapsell.plus;

/**
 * Emitter that ignores every value.
 */
public final class EmptyEmitter implements Emitter {
    public static final EmptyEmitter INSTANCE = new EmptyEmitter();

    @Override
    public final Object emit(Object value, Resumable completion) {
        return KotlinUnit.INSTANCE;
    }
}
