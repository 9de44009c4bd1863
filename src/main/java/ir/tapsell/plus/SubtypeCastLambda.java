package ir.tapsell.plus;

/**
 * Returns the argument if it is a {@link Derived}, otherwise null.
 */
public final class SubtypeCastLambda extends BaseLambda implements Factory {
    public static final SubtypeCastLambda INSTANCE = new SubtypeCastLambda(1);

    @Override
    public final Object invoke(Object o) {
        Element it = (Element) o;
        if (it instanceof Derived) {
            return (Derived) it;
        }
        return null;
    }

    public SubtypeCastLambda(int arity) {
        super(arity);
    }
}
