package ir.tapsell.plus;

/**
 * Singleton whose instances all compare equal to each other.
 */
public final class EmptyContext extends ContextBase {

    public static final EmptyContext instance = new EmptyContext();

    @Override
    public final boolean equals(Object other) {
        return other instanceof EmptyContext;
    }

    @Override
    public final int hashCode() {
        // The hash is class-based so it agrees with equals: all instances share one hash.
        return EmptyContext.class.hashCode();
    }
}
